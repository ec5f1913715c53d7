package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.taltator.flitrack.vts.R

/** A titled message with a positive action and Cancel. */
object AlertDialogHelper {
    interface OnPositiveClickListener {
        fun onPositiveClick()
    }

    fun show(context: Context, title: String, message: String, positiveText: String, cancelable: Boolean, listener: OnPositiveClickListener) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(positiveText) { _, _ -> listener.onPositiveClick() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
