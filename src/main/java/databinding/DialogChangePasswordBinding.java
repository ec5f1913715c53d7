// Hand-written view binding over layout dialog_change_password (no build-time generator here).
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.taltator.flitrack.vts.R;

public final class DialogChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText txtOldPass;

  @NonNull
  public final EditText txtNewPass;

  @NonNull
  public final EditText reyTypeNewPass;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmit;

  private DialogChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull EditText txtOldPass, @NonNull EditText txtNewPass,
      @NonNull EditText reyTypeNewPass, @NonNull Button btnCancel, @NonNull Button btnSubmit) {
    this.rootView = rootView;
    this.txtOldPass = txtOldPass;
    this.txtNewPass = txtNewPass;
    this.reyTypeNewPass = reyTypeNewPass;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.dialog_change_password, null, false);
    return new DialogChangePasswordBinding(
        (LinearLayout) root,
        (EditText) root.findViewById(R.id.txtOldPass),
        (EditText) root.findViewById(R.id.txtNewPass),
        (EditText) root.findViewById(R.id.reyTypeNewPass),
        (Button) root.findViewById(R.id.btnCancel),
        (Button) root.findViewById(R.id.btnSubmit));
  }
}
