/*
 * Checks MainActivity's navigation under Robolectric with the Backend rule. It covers the drawer's
 * titles, icons and clicks, the start screen and screens opened from intent extras, the navigation
 * icon with the overlay and back handling, and a few public helpers. The private helpers read the
 * drawer adapter's titles and the fragment in frame_container. They treat the overlay's visibility
 * as the drawer being open. startMain builds another MainActivity with the given intent and idles.
 * A screen that is an Activity is checked through the next started intent, and a fragment through
 * the one shown.
 */
package com.taltator.flitrack.vts.main

import adapters.DrawerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import announcement.AnnouncementDetailFragment
import api.FilterState
import com.taltator.flitrack.vts.R
import com.taltator.flitrack.vts.models.LoginDetail
import com.taltator.flitrack.vts.reports.AlertReport
import digitalport.DigitalPortSummaryFragment
import expiry.VehicleExpiryFragment
import fragments.DashboardFragment
import fragments.GpsDeviceFragment
import fragments.LiveTrackingFragment
import fragments.VehicleStatusFragment
import fragments.WeaponTrackingFragment
import fuel.EstimateFuelFragment
import fuel.FuelSummaryFragment
import geofence.GeofenceTripSummaryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import patrolman.PatrolManReportFragment
import preferences.AppPreferences
import railwayemployee.RailwayEmployeeReportFragment
import report.DailyTravelDetailFragment
import report.FuelGraphFragment
import report.RfidReportFragment
import stoppage.StoppageSummaryFragment
import temperature.TemperatureReportFragment
import testing.Backend
import testing.idle
import testing.nextStartedScreen
import testing.signInAndStartMain
import travelsummary.TravelSummaryFragment
import tripsummary.TripSummaryFragment
import utils.Constants
import workhour.WorkHourSummaryFragment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val backend = Backend()

    private fun MainActivity.drawer() = findViewById<RecyclerView>(R.id.rv_drawer)

    private fun MainActivity.titles(): List<String?> {
        val adapter = drawer().adapter as DrawerAdapter
        return (0 until adapter.itemCount).map { adapter.getItem(it) }
    }

    private fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.frame_container)

    private fun MainActivity.drawerOpen() = findViewById<View>(R.id.viewDashboardOverlay).visibility == View.VISIBLE

    private fun MainActivity.tapNavigationIcon() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
    }

    private fun startMain(intent: Intent = Intent()) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { idle() }

    @Test
    fun drawerShowsTheUsersScreensWithIconsAndName() {
        val main = signInAndStartMain().get()
        assertEquals("demo", main.findViewById<TextView>(R.id.tvUserName).text.toString())
        // The titles are the hashtable's values in its iteration order, followed by three fixed
        // entries.
        assertEquals(
            Constants.ALL_SCREEN_IDS_HASHTABLE.values.toList() + listOf("Announcement", "Vehicle Expiry", "Settings"),
            main.titles()
        )
        // Position 2 opens VehicleStatusFragment, tagged with VEHICLE_STATUS_SCREEN.
        val row = main.drawer().findViewHolderForAdapterPosition(2)!!.itemView
        assertNotNull(row.findViewById<ImageView>(R.id.ivDrawerIcon).drawable)
        row.performClick()
        idle()
        assertTrue(main.shown() is VehicleStatusFragment)
        assertEquals(Constants.VEHICLE_STATUS_SCREEN, main.shown()!!.tag)
    }

    @Test
    fun everyDrawerItemOpensItsScreenAndClosesTheDrawer() {
        val main = signInAndStartMain().get()
        // Set before the walk so that the final assertNull shows the drawer clicks clear it.
        FilterState.companyId = "7"
        val screens = mapOf(
            "Dashboard" to DashboardFragment::class.java, "Live Tracking" to LiveTrackingFragment::class.java,
            "Vehicle Status" to VehicleStatusFragment::class.java, "Travel Summary" to TravelSummaryFragment::class.java,
            "Trip Summary" to TripSummaryFragment::class.java, "Daily Travel Detail" to DailyTravelDetailFragment::class.java,
            "Stoppage Summary" to StoppageSummaryFragment::class.java, "Distance Summary" to DistanceSummary::class.java,
            "Alert" to AlertReport::class.java, "GPS Device" to GpsDeviceFragment::class.java,
            "Fuel Graph" to FuelGraphFragment::class.java, "Weapon Tracking" to WeaponTrackingFragment::class.java,
            "RF ID Report" to RfidReportFragment::class.java, "Temperature Report" to TemperatureReportFragment::class.java,
            "Machine Summary" to MachineSummary::class.java, "Digital Port Summary" to DigitalPortSummaryFragment::class.java,
            "Patrol Man Report" to PatrolManReportFragment::class.java,
            "Railway Employee Report" to RailwayEmployeeReportFragment::class.java,
            "Estimate Fuel" to EstimateFuelFragment::class.java, "Geofence Trip Summary" to GeofenceTripSummaryFragment::class.java,
            "Fuel Summary" to FuelSummaryFragment::class.java, "Work Hour Summary" to WorkHourSummaryFragment::class.java,
            "Privacy Policy" to PrivacyPolicy::class.java, "Announcement" to AnnouncementDetailFragment::class.java,
            "Vehicle Expiry" to VehicleExpiryFragment::class.java, "Settings" to SettingActivity::class.java
        )
        // Each pass opens the drawer, clicks the position directly through onItemClick, and checks
        // the opened screen and that the drawer closed. A title missing from screens fails
        // getValue.
        main.titles().forEachIndexed { position, title ->
            main.tapNavigationIcon()
            assertTrue(main.drawerOpen())
            main.onItemClick(position)
            idle()
            val screen = screens.getValue(title!!)
            // An Activity screen does not replace the shown fragment, so the class of the started
            // intent is checked instead.
            if (Activity::class.java.isAssignableFrom(screen)) {
                assertEquals(title, screen.name, main.nextStartedScreen()!!.component!!.className)
            } else {
                assertTrue(title, screen.isInstance(main.shown()))
            }
            assertFalse(title, main.drawerOpen())
        }
        // Read straight from the app_preferences file: once the walk is done, filterId holds "16"
        // and navigationSource holds "From Tree".
        val preferences = main.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
        assertEquals("16", preferences.getString("filterId", null))
        assertEquals("From Tree", preferences.getString("navigationSource", null))
        assertNull(FilterState.companyId)

        // A title with no screen of its own leaves the shown one in place.
        main.navigateToScreen(Constants.SUPPORT_SCREEN, null, false)
        assertTrue(main.shown() is VehicleExpiryFragment)

        // With no active network, a drawer click only toasts no_internet and leaves the shown
        // screen in place.
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        main.onItemClick(0)
        assertEquals(main.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
        assertTrue(main.shown() is VehicleExpiryFragment)
    }

    @Test
    fun startScreenIsTheDefaultElseTheFirstPermittedElseTheWelcome() {
        val main = signInAndStartMain().get()
        // Without a default screen id, this account starts on Live Tracking.
        assertTrue(main.shown() is LiveTrackingFragment)

        val preferences = AppPreferences(main)
        preferences.setDefaultScreenId("9999")
        // With the default id "9999", Dashboard opens.
        assertTrue(startMain().get().shown() is DashboardFragment)

        // "1223" opens the temperature report with isTempReport true and status "TOTAL" in its
        // arguments.
        preferences.setDefaultScreenId("1223")
        val temperature = startMain().get().shown()!!
        assertTrue(temperature is TemperatureReportFragment)
        assertTrue(temperature.requireArguments().getBoolean("isTempReport"))
        assertEquals("TOTAL", temperature.requireArguments().getString("status"))

        // "1224" leads to an Activity, so MachineSummary is started instead of a fragment being
        // shown.
        preferences.setDefaultScreenId("1224")
        val machine = startMain().get()
        assertEquals(MachineSummary::class.java.name, machine.nextStartedScreen()!!.component!!.className)

        // A session with no screen ids shows no fragment and makes the welcome text visible.
        preferences.saveSession(LoginDetail().apply { userId = "101"; screenIds = emptyList() }, "device")
        val welcome = startMain().get()
        assertNull(welcome.shown())
        assertEquals(View.VISIBLE, welcome.findViewById<View>(R.id.tvWelcome).visibility)
    }

    @Test
    fun intentExtrasOpenExpiryAlertsAndOnANewIntentTheAnnouncement() {
        signInAndStartMain()
        val expiry = startMain(Intent().putExtra("isOpenExpiryLogReport", true)).get().shown()!!
        assertTrue(expiry is VehicleExpiryFragment)
        // Opened from this extra, the expiry filter argument is "0".
        assertEquals("0", expiry.requireArguments().getString(Constants.EXPIRY_FILTER_KEY))

        val alerts = startMain(Intent().putExtra("openFromNotificationBar", true))
        // The notification-bar extra starts AlertReport as an Activity.
        assertEquals(AlertReport::class.java.name, alerts.get().nextStartedScreen()!!.component!!.className)

        // A relaunch into the running screen reads the extras again.
        alerts.newIntent(Intent().putExtra(Constants.OPEN_ANNOUNCEMENT, true))
        idle()
        assertTrue(alerts.get().shown() is AnnouncementDetailFragment)

        shadowOf(alerts.get().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // Offline, the notification-bar path toasts no_internet and finishes instead of starting
        // AlertReport.
        val offline = startMain(Intent().putExtra("openFromNotificationBar", true)).get()
        assertEquals(offline.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
        assertTrue(offline.isFinishing)
    }

    @Test
    fun navigationIconOverlayAndBackDriveTheDrawerThenExitOnASecondBack() {
        val main = signInAndStartMain().get()
        main.tapNavigationIcon()
        assertTrue(main.drawerOpen())
        // Clicking the overlay closes the drawer.
        main.findViewById<View>(R.id.viewDashboardOverlay).performClick()
        assertFalse(main.drawerOpen())

        main.tapNavigationIcon()
        // While the drawer is open, back only closes it.
        main.onBackPressed()
        assertFalse(main.drawerOpen())
        assertFalse(main.isFinishing)

        // The first back with the drawer closed only warns. After more than 2 seconds the warning
        // no longer counts, so the third press warns again and the fourth, right after it,
        // finishes.
        main.onBackPressed()
        assertEquals(main.getString(R.string.back_again_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001))
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun backModeActionBarAndViewModel() {
        val main = signInAndStartMain().get()
        // In back mode the navigation icon acts as back: it does not open the drawer and gives the
        // exit warning instead.
        main.setNavigationIconMode(true)
        main.tapNavigationIcon()
        assertFalse(main.drawerOpen())
        assertEquals(main.getString(R.string.back_again_exit), ShadowToast.getTextOfLatestToast())

        main.setActionBarVisible(false)
        assertFalse(main.supportActionBar!!.isShowing)
        main.setActionBarVisible(true)
        assertTrue(main.supportActionBar!!.isShowing)
        assertNotNull(main.getViewModel())
    }
}
