/*
 * Drives change password and logout from MainActivity's drawer under Robolectric, with the Backend
 * rule answering requests. It checks toasts, the stored session and which screen starts next. Each
 * test begins from the main screen returned by signInAndStartMain. changePassword fills in and
 * submits the drawer's dialog, then returns it so a test can see whether it stayed open.
 * signInWith builds a fresh LoginActivity and waits until it shows a toast or finishes.
 */
package com.taltator.flitrack.vts.main

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.taltator.flitrack.vts.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import preferences.AppPreferences
import testing.Backend
import testing.idle
import testing.nextStartedScreen
import testing.signIn
import testing.signInAndStartMain
import testing.waitUntil

/** Change password and logout, from the drawer to the backend and back to sign-in. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule
    val backend = Backend()

    private fun MainActivity.changePassword(old: String, new: String, retyped: String): android.app.Dialog {
        findViewById<TextView>(R.id.tvChangePass).performClick()
        // Relies on the click showing the dialog at once, so the latest dialog is the one just
        // opened.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.txtOldPass).setText(old)
        dialog.findViewById<EditText>(R.id.txtNewPass).setText(new)
        dialog.findViewById<EditText>(R.id.reyTypeNewPass).setText(retyped)
        dialog.findViewById<Button>(R.id.btnSubmit).performClick()
        return dialog
    }

    private fun signInWith(password: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Reset so that a toast from before this sign-in cannot end the wait below.
        ShadowToast.reset()
        login.signIn("demo", password)
        // A refused sign-in ends the wait with a toast, and an accepted one by finishing.
        waitUntil { ShadowToast.getTextOfLatestToast() != null || login.isFinishing }
        return login
    }

    @Test
    fun changedPasswordClearsTheSessionAndOnlyTheNewOneSignsIn() {
        val main = signInAndStartMain().get()
        // demo123 has to be the current password for the backend to accept the change.
        main.changePassword("demo123", "secret9", "secret9")
        waitUntil { main.isFinishing }
        assertEquals(main.getString(R.string.password_change_successfully), ShadowToast.getTextOfLatestToast())
        assertEquals(LoginActivity::class.java.name, main.nextStartedScreen()!!.component!!.className)
        // An empty userId shows the stored session was cleared.
        assertEquals("", AppPreferences(main).userId)

        // The old password is refused afterwards and only the new one signs in, so the change
        // reached the backend.
        signInWith("demo123")
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast())
        assertTrue(signInWith("secret9").isFinishing)
    }

    @Test
    fun checksRunInOrderAndStopBeforeTheBackend() {
        val main = signInAndStartMain().get()
        // An empty old password, a spaced new one and a mismatched retype all at once. Only the
        // old-password message shows, so that check runs first.
        val dialog = main.changePassword("", "a b", "x")
        assertEquals(main.getString(R.string.please_enter_old_password), ShadowToast.getTextOfLatestToast())
        main.changePassword("demo123", "secret9", "secret8")
        assertEquals(main.getString(R.string.retype_password_doesn_match), ShadowToast.getTextOfLatestToast())
        val spaced = main.changePassword("demo123", "se cret", "se cret")
        assertEquals(main.getString(R.string.space_not_allowed_in_password), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing || spaced.isShowing)
        // None of these refusals finishes the screen.
        assertFalse(main.isFinishing)
    }

    @Test
    fun refusedChangeShowsTheBackendsMessageAndKeepsTheDialog() {
        val main = signInAndStartMain().get()
        // Reset so that only the backend's answer can end the wait.
        ShadowToast.reset()
        val dialog = main.changePassword("wrong", "secret9", "secret9")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // The backend's own text is shown, not one of the app's strings.
        assertEquals("Old password is incorrect", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // "101" is the signed-in user's id, so a refused change keeps the session.
        assertEquals("101", AppPreferences(main).userId)
    }

    @Test
    fun logoutEndsTheLogOnTheBackendAndReturnsToSignIn() {
        val main = signInAndStartMain().get()
        // Read before logout, which clears the session.
        val logId = AppPreferences(main).logId
        main.findViewById<TextView>(R.id.txtLogout).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.are_you_sure_want_to_log_out), dialog.findViewById<TextView>(R.id.tvSubTitle).text)
        dialog.findViewById<TextView>(R.id.btnApply).performClick()
        idle()
        assertTrue(main.isFinishing)
        assertEquals(LoginActivity::class.java.name, main.nextStartedScreen()!!.component!!.className)
        assertEquals("", AppPreferences(main).userId)
        // Waits instead of asserting at once, because the log is closed on the backend only after
        // the screen has finished.
        waitUntil { !backend.server.isLogActive(logId) }
    }
}
