/*
 * Covers jobs MainActivity runs around its screens, against the Backend rule. These are the
 * geofence list kept in preferences and not fetched again, the flexible in-app update driven
 * through FakeAppUpdateManager, and refusal of the notification permission. They also include the
 * Settings screen's result rebuilding Live Tracking, and the visit count that brings up a rating
 * prompt. texts gathers the text of every TextView under a view, so a prompt can be found without
 * knowing its layout.
 */
package com.taltator.flitrack.vts.main

import android.app.Activity
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import api.ApiClient
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.gson.JsonParser
import com.taltator.flitrack.vts.R
import fragments.LiveTrackingFragment
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import preferences.AppPreferences
import testing.Backend
import testing.ShadowAppUpdateManagerFactory
import testing.idle
import testing.nextStartedScreen
import testing.nextStartedScreenForResult
import testing.signInAndStartMain
import testing.waitUntil

/** Geofence cache, in-app update, notification permission, settings result and visit count. */
@RunWith(RobolectricTestRunner::class)
class MainJobsTest {
    @get:Rule
    val backend = Backend()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun geofencesAreFetchedOnceAndSavedWithTheirFields() {
        val main = signInAndStartMain().get()
        val preferences = AppPreferences(main)
        // The fetch runs in the background, so the test waits until something other than an empty
        // array is stored.
        waitUntil { preferences.geofenceJson != "[]" }
        val first = JsonParser.parseString(preferences.geofenceJson).asJsonArray[0].asJsonObject
        assertEquals("Depot", first["geofenceName"].asString)
        assertEquals(250.0, first["radius"].asDouble, 0.0)

        // A second server with nothing enqueued takes over the base URL, so any request the next
        // screen makes is counted there.
        val server = MockWebServer()
        System.setProperty(ApiClient.BASE_URL_SETTING, server.url("/").toString())
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The sleep and idle give a background fetch time to reach the server. Zero requests shows
        // the saved list was reused.
        Thread.sleep(500)
        idle()
        assertEquals(0, server.requestCount)
        server.shutdown()
    }

    @Test
    @Config(shadows = [ShadowAppUpdateManagerFactory::class])
    fun downloadedFlexibleUpdateIsInstalledFromTheSnackbar() {
        val play = FakeAppUpdateManager(ApplicationProvider.getApplicationContext())
        // The shadow factory hands out this fake, so the activity's update calls reach it.
        ShadowAppUpdateManagerFactory.fake = play
        // Reports version code 2 as available.
        play.setUpdateAvailable(2)
        val main = signInAndStartMain().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(main.getString(R.string.new_version_message), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        // Accepting the app's own dialog starts the update flow, which shows the fake's
        // confirmation dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(play.isConfirmationDialogVisible)

        // These calls move the fake to a finished download. After that, a prompt with
        // update_app_download appears in contentLayout.
        play.userAcceptsUpdate()
        play.downloadStarts()
        play.downloadCompletes()
        idle()
        assertTrue(texts(main.findViewById(R.id.contentLayout)).contains(main.getString(R.string.update_app_download)))
        // A finished download also shows the prompt when a screen resumes.
        val resumed = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }.get()
        val content = resumed.findViewById<ViewGroup>(R.id.contentLayout)
        assertTrue(texts(content).contains(main.getString(R.string.update_app_download)))

        // Searches depth first for the first Button whose text is the install string.
        fun button(view: View): Button? = (view as? Button)?.takeIf { it.text.toString() == main.getString(R.string.install) }
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { button(group.getChildAt(it)) } }
        button(content)!!.performClick()
        idle()
        // The install splash becomes visible only once the install button has asked the fake to
        // complete the update.
        assertTrue(play.isInstallSplashScreenVisible)
    }

    @Test
    fun refusedNotificationPermissionOffersTheAppsNotificationSettings() {
        val main = signInAndStartMain().get()
        shadowOf(main.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val request = shadowOf(main).lastRequestedPermission
        assertEquals("android.permission.POST_NOTIFICATIONS", request.requestedPermissions.single())
        // Replays the recorded request code with a denial, as if the user had refused.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val settings = main.nextStartedScreen()!!
        // The dialog's positive button opens this app's notification settings page.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(main.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    @Test
    fun savedSettingsReturnOkAndRebuildLiveTracking() {
        val main = signInAndStartMain().get()
        val tracking = main.supportFragmentManager.findFragmentById(R.id.frame_container)
        assertTrue(tracking is LiveTrackingFragment)
        // The last drawer item is Settings, which is started for a result.
        main.onItemClick(main.findViewById<RecyclerView>(R.id.rv_drawer).adapter!!.itemCount - 1)
        val request = main.nextStartedScreenForResult()!!

        // SettingActivity is built with the very intent the main screen sent.
        val settings = Robolectric.buildActivity(SettingActivity::class.java, request).setup().get()
        assertTrue(settings.findViewById<CheckBox>(R.id.cbShowGeofence).isChecked)
        settings.findViewById<CheckBox>(R.id.cbShowVehicleLabel).performClick()
        settings.findViewById<Button>(R.id.btnSave).performClick()
        waitUntil { settings.isFinishing }
        // Saving finishes Settings with RESULT_OK and stores the toggled label setting.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
        assertTrue(AppPreferences(settings).isShowVehicleLabel)

        // Delivering RESULT_OK back puts a new LiveTrackingFragment instance in place of the old
        // one.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent())
        idle()
        val rebuilt = main.supportFragmentManager.findFragmentById(R.id.frame_container)
        assertTrue(rebuilt is LiveTrackingFragment)
        assertNotSame(tracking, rebuilt)
    }

    @Test
    fun tenthVisitAsksForARatingAndStartsTheCountAgain() {
        val main = signInAndStartMain().get()
        // Signing in counts as the first visit.
        assertEquals(1, AppPreferences(main).visitCount)
        // From 8, the next MainActivity makes it 9, and the one after reaches the rating point,
        // resets the count to 0 and shows the dialog.
        AppPreferences(main).visitCount = 8
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(9, AppPreferences(main).visitCount)
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(0, AppPreferences(main).visitCount)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The dialog's OK button opens the market details page for this package.
        assertEquals("market://details?id=" + main.packageName, again.nextStartedScreen()!!.dataString)
    }
}
