package testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import api.ApiClient
import backend.BackendServer
import com.taltator.flitrack.vts.R
import com.taltator.flitrack.vts.main.LoginActivity
import com.taltator.flitrack.vts.main.MainActivity
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The stand-in backend on this machine for one test, with the app's base-URL setting pointed at it. */
class Backend : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        server = BackendServer.start(0)
        System.setProperty(ApiClient.BASE_URL_SETTING, server.baseUrl)
    }

    override fun after() {
        server.stop()
    }
}

/** Runs the main looper until the condition holds: backend answers arrive from other threads. */
fun waitUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "condition not met within 10 s" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Types the account into the sign-in screen and taps Sign in. */
fun LoginActivity.signIn(userName: String, password: String) {
    findViewById<EditText>(R.id.etUserName).setText(userName)
    findViewById<EditText>(R.id.etPassword).setText(password)
    findViewById<Button>(R.id.btnLogin).performClick()
}

/** Signs in with the demo account, then starts the main screen that sign-in opened. */
fun signInAndStartMain(): ActivityController<MainActivity> {
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    login.signIn("demo", "demo123")
    waitUntil { shadowOf(login).peekNextStartedActivity() != null }
    return Robolectric.buildActivity(MainActivity::class.java, shadowOf(login).nextStartedActivity).setup().also { idle() }
}

private const val REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"

/** The next screen that the app started, past the permission requests that the host answers. */
fun Activity.nextStartedScreen(): Intent? =
    generateSequence { shadowOf(this).nextStartedActivity }.firstOrNull { it.action != REQUEST_PERMISSIONS }

/** The next screen that the app started for a result, past the permission requests. */
fun Activity.nextStartedScreenForResult(): Intent? =
    generateSequence { shadowOf(this).nextStartedActivityForResult }.map { it.intent }.firstOrNull { it.action != REQUEST_PERMISSIONS }
