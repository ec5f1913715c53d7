// Stand-in for the sliding root-navigation drawer library: the handle the app keeps.
package slidingnav;

public interface SlidingNav {
    boolean isMenuOpened();

    boolean isMenuClosed();

    void openMenu();

    void closeMenu();

    SlidingNavLayout getLayout();
}
