// Stand-in for the sliding root-navigation drawer library: wraps the activity's content in a
// SlidingNavLayout with the menu layout underneath it.
package slidingnav;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class SlidingNavBuilder {

    private final Activity activity;
    private final List<DragListener> dragListeners = new ArrayList<>();
    private Toolbar toolbar;
    private boolean menuOpened;
    private int menuLayoutRes;

    public SlidingNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingNavBuilder withToolbarMenuToggle(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public SlidingNavBuilder withMenuOpened(boolean opened) {
        this.menuOpened = opened;
        return this;
    }

    public SlidingNavBuilder withMenuLayout(int layoutRes) {
        this.menuLayoutRes = layoutRes;
        return this;
    }

    public SlidingNavBuilder addDragListener(DragListener listener) {
        dragListeners.add(listener);
        return this;
    }

    public SlidingNav inject() {
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        View contentRoot = contentParent.getChildAt(0);
        contentParent.removeView(contentRoot);

        SlidingNavLayout layout = new SlidingNavLayout(activity);
        layout.setMenuView(LayoutInflater.from(activity).inflate(menuLayoutRes, layout, false));
        layout.setContentRoot(contentRoot);
        for (DragListener listener : dragListeners) {
            layout.addDragListener(listener);
        }
        contentParent.addView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (toolbar != null) {
            // Only a click listener is set here; the library's toolbar toggle also puts a menu
            // icon on the toolbar and keeps it in step with the menu.
            toolbar.setNavigationOnClickListener(v -> {
                if (layout.isMenuOpened()) {
                    layout.closeMenu();
                } else {
                    layout.openMenu();
                }
            });
        }
        if (menuOpened) {
            layout.openMenu();
        }
        return layout;
    }
}
