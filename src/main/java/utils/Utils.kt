/*
 * Holds a visit counter kept in AppPreferences and a few small UI helpers: a space check for text
 * fields, hiding the soft keyboard for a view's window, a non-English language test, and a rating
 * prompt. initialize adds one to the stored count on each call. onVisitCountReached sets the count
 * back to zero and then shows an AlertDialog. The dialog's positive button opens the market
 * details page for this package.
 */
package utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.taltator.flitrack.vts.R
import preferences.AppPreferences

class Utils(private val context: Context) {
    /** Counts this visit of the main screen. */
    fun initialize() {
        val preferences = AppPreferences(context)
        // Reads the stored count and writes it back one higher, so a stored 8 becomes 9.
        preferences.visitCount = preferences.visitCount + 1
    }

    companion object {
        /**
         * Any plain space counts, including a leading or trailing one. Tabs and other whitespace
         * do not.
         */
        fun hasSpace(editText: EditText): Boolean = editText.text.toString().contains(" ")

        fun hideKeyboard(context: Context, view: View) {
            val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /** True for a language other than English. */
        fun isRegionalLanguage(languageCode: String?): Boolean =
            !languageCode.isNullOrEmpty() && !languageCode.equals("en", ignoreCase = true)

        /** Asks the user to rate the app on its store page, and starts the count again. */
        fun onVisitCountReached(activity: Activity) {
            // The count is reset before the dialog appears, so counting starts again whether the
            // user accepts or cancels.
            AppPreferences(activity).visitCount = 0
            AlertDialog.Builder(activity)
                .setTitle(R.string.rate_app_title)
                .setMessage(R.string.rate_app_message)
                .setPositiveButton(R.string.ok) { _, _ ->
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }
}
