// Hand-written view binding over layout activity_main (no build-time generator here).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.taltator.flitrack.vts.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayToolbarBinding layToolbar;

  @NonNull
  public final View viewDashboardOverlay;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final LinearLayout layBackground;

  @NonNull
  public final CoordinatorLayout contentLayout;

  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull LayToolbarBinding layToolbar, @NonNull View viewDashboardOverlay,
      @NonNull CardView cardContainer, @NonNull TextView tvWelcome,
      @NonNull LinearLayout layBackground, @NonNull CoordinatorLayout contentLayout) {
    this.rootView = rootView;
    this.layToolbar = layToolbar;
    this.viewDashboardOverlay = viewDashboardOverlay;
    this.cardContainer = cardContainer;
    this.tvWelcome = tvWelcome;
    this.layBackground = layBackground;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_main, null, false);
    return new ActivityMainBinding(
        (FrameLayout) root,
        LayToolbarBinding.bind(root.findViewById(R.id.layToolbar)),
        root.findViewById(R.id.viewDashboardOverlay),
        (CardView) root.findViewById(R.id.cardContainer),
        (TextView) root.findViewById(R.id.tvWelcome),
        (LinearLayout) root.findViewById(R.id.layBackground),
        (CoordinatorLayout) root.findViewById(R.id.contentLayout));
  }
}
