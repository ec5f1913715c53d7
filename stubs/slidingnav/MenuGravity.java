// Stand-in for the sliding root-navigation drawer library: the side the menu sits on.
package slidingnav;

public enum MenuGravity {
    LEFT,
    RIGHT
}
