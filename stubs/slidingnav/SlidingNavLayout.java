// Stand-in for the sliding root-navigation drawer library: holds the menu underneath and the
// activity's content root on top; opening slides the content sideways (no animation).
package slidingnav;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingNavLayout extends FrameLayout implements SlidingNav {

    private static final float OPEN_FRACTION = 0.7f;

    private final List<DragListener> dragListeners = new ArrayList<>();
    private MenuGravity gravity = MenuGravity.LEFT;
    private View menuView;
    private View contentRoot;
    private boolean opened;

    public SlidingNavLayout(Context context) {
        super(context);
    }

    void setMenuView(View menu) {
        menuView = menu;
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        updatePosition();
    }

    void setContentRoot(View content) {
        contentRoot = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        updatePosition();
    }

    void addDragListener(DragListener listener) {
        dragListeners.add(listener);
    }

    public void setGravity(MenuGravity gravity) {
        this.gravity = gravity;
        updatePosition();
    }

    @Override
    public boolean isMenuOpened() {
        return opened;
    }

    @Override
    public boolean isMenuClosed() {
        return !opened;
    }

    @Override
    public void openMenu() {
        opened = true;
        updatePosition();
        // Listeners get only 1 here or 0 on closing; the library also reports the values in
        // between as the menu moves.
        notifyDrag(1f);
    }

    @Override
    public void closeMenu() {
        opened = false;
        updatePosition();
        notifyDrag(0f);
    }

    @Override
    public SlidingNavLayout getLayout() {
        return this;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePosition();
    }

    private void updatePosition() {
        if (menuView != null) {
            // Hidden while closed so it never shows through or takes touches behind the content.
            menuView.setVisibility(opened ? VISIBLE : INVISIBLE);
        }
        if (contentRoot != null) {
            // Content moves by 70% of this view's width; the library instead uses a drag distance
            // set on its builder.
            float shift = opened ? getWidth() * OPEN_FRACTION : 0f;
            contentRoot.setTranslationX(gravity == MenuGravity.RIGHT ? -shift : shift);
        }
    }

    private void notifyDrag(float progress) {
        for (DragListener listener : dragListeners) {
            listener.onDrag(progress);
        }
    }
}
