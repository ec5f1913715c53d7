package start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import api.ApiClient
import backend.BackendServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Starts the app as its host would: the stand-in backend on this machine, the app's base-URL
 * setting pointed at it, then the manifest's launcher activity, whose visible texts are printed.
 * With -Dstart.signIn=user:password it also types that account into the sign-in screen, taps
 * Sign in, starts the screen that the app asks for and opens its drawer.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val backend = BackendServer.start(0)
        System.setProperty(ApiClient.BASE_URL_SETTING, backend.baseUrl)
        val context = ApplicationProvider.getApplicationContext<Context>()
        val activity = launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        System.getProperty("start.signIn")?.split(":", limit = 2)?.let { (userName, password) ->
            val fields = views(activity.window.decorView).filterIsInstance<EditText>()
            fields[0].setText(userName)
            fields[1].setText(password)
            println("== typed $userName / ${"*".repeat(password.length)}, tapped Sign in")
            views(activity.window.decorView).filterIsInstance<Button>().first().performClick()
            val deadline = System.currentTimeMillis() + 10_000
            while (shadowOf(activity).peekNextStartedActivity() == null && ShadowToast.getTextOfLatestToast() == null &&
                System.currentTimeMillis() < deadline) idle()
            ShadowToast.getTextOfLatestToast()?.let { println("== message: $it") }
            shadowOf(activity).nextStartedActivity?.let { next ->
                val screen = launch(next)
                views(screen.window.decorView).filterIsInstance<Toolbar>().firstOrNull()
                    ?.let { toolbar -> views(toolbar).first { it is ImageButton }.performClick() }
                print(screen, "with its drawer open")
            }
        }
        backend.stop()
    }

    private fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { print(it, "") }
    }

    private fun print(activity: Activity, note: String) {
        repeat(50) { idle() }
        println("== ${activity.javaClass.simpleName} shows $note")
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.forEach { println("  (screen ${it.javaClass.simpleName})") }
        views(activity.window.decorView).filter { it is TextView && it.isShown }.forEach {
            println("  " + if (it is EditText) "[${it.text.ifEmpty { it.hint }}]" else (it as TextView).text)
        }
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
