// Stand-in for the sliding root-navigation drawer library: told how far the menu is open (0..1).
package slidingnav;

public interface DragListener {
    void onDrag(float progress);
}
