/*
 * Hosts the signed-in main screen: a sliding drawer whose titles come from the user's permitted
 * screen codes, and one frame_container into which navigateToScreen swaps tracking and report
 * fragments, each tagged with its screen title so a later call with the same title can find it.
 * onCreate runs setupUi once, and setupUi works in a fixed order: it stores the screen codes in
 * Constants before the drawer is filled and the first screen is chosen, and it reads the intent
 * extras before loadInitialFragment uses them. A drawer tap goes through onItemClick, which maps
 * the localized title to a screen constant for navigateToScreen or directly opens an activity, a
 * dialog or an unnamed fragment. The activity also runs a flexible in-app update flow (check,
 * prompt, install-state listener, install snackbar), an on-demand language download, a password
 * change and a logout; a successful password change and a logout both clear the stored preferences
 * and hand over to LoginActivity.
 */
package com.taltator.flitrack.vts.main

import adapters.DrawerAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import announcement.AnnouncementDetailFragment
import api.ApiResponse
import api.EmptyResponse
import api.FilterState
import base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.GsonBuilder
import com.taltator.flitrack.vts.R
import com.taltator.flitrack.vts.models.DrawerItem
import com.taltator.flitrack.vts.models.GeofenceDataBean
import com.taltator.flitrack.vts.reports.AlertReport
import databinding.ActivityMainBinding
import databinding.DialogChangePasswordBinding
import dialogs.AlertDialogHelper
import digitalport.DigitalPortSummaryFragment
import expiry.VehicleExpiryFragment
import fragments.CardDashboardFragment
import fragments.ChartDashboardFragment
import fragments.ClassicDashboardFragment
import fragments.CompactDashboardFragment
import fragments.DashboardFragment
import fragments.GpsDeviceFragment
import fragments.GridDashboardFragment
import fragments.ListDashboardFragment
import fragments.LiveTrackingFragment
import fragments.ModernDashboardFragment
import fragments.NearbyVehicleFragment
import fragments.ReportsFragment
import fragments.SimpleDashboardFragment
import fragments.StandardDashboardFragment
import fragments.StatusDashboardFragment
import fragments.SummaryDashboardFragment
import fragments.TileDashboardFragment
import fragments.VehicleStatusFragment
import fragments.WeaponTrackingFragment
import fuel.EstimateFuelFragment
import fuel.FuelSummaryFragment
import geofence.GeofenceTripSummaryFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import observers.ApiObserver
import patrolman.PatrolManReportFragment
import railwayemployee.RailwayEmployeeReportFragment
import report.DailyTravelDetailFragment
import report.FuelGraphFragment
import report.RfidReportFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import slidingnav.MenuGravity
import slidingnav.SlidingNav
import slidingnav.SlidingNavBuilder
import stoppage.StoppageSummaryFragment
import temperature.TemperatureReportFragment
import travelsummary.TravelSummaryFragment
import tripsummary.TripSummaryFragment
import utils.Constants
import utils.LocaleHelper
import utils.SharedViewModel
import utils.Utils
import workhour.WorkHourSummaryFragment
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

/**
 * Acts as the click listener for the drawer's logout, change-password and overlay views, as the
 * drawer adapter's item listener, and as the Play install-state listener that showNewVersionDialog
 * registers once an update flow starts.
 */
class MainActivity : BaseActivity<ActivityMainBinding>(ActivityMainBinding::inflate), View.OnClickListener,
    DrawerAdapter.OnItemClickListener, InstallStateUpdatedListener {
    /**
     * Set from the intent by handleIntentExtras; when true, that method opens AlertReport, or
     * finishes the activity if there is no connection.
     */
    private var openFromNotificationBar = false
    private var openAnnouncement = false
    /**
     * The current logout dialog, kept so clearSessionAndLogout can dismiss it before finishing;
     * showLogoutDialog replaces it on each call.
     */
    private var disconnectDialog: AppCompatDialog? = null
    /**
     * Title picked by loadInitialFragment for the first screen; a null result there means the user
     * holds no listed screen code, and the welcome view is shown instead.
     */
    private var currentScreenTitle: String? = null
    private var phoneNumber: String? = null
    /**
     * Created in setupUi; onItemClick reads its items with a non-null assertion, so drawer taps
     * rely on setupUi having run.
     */
    private var drawerAdapter: DrawerAdapter? = null
    private var dialIntent: Intent? = null
    private lateinit var fragmentManager: FragmentManager
    /**
     * The fragment most recently placed in frame_container by most navigation paths; it is
     * lateinit, so it can be read only after one of those paths has assigned it.
     */
    private lateinit var fragment: Fragment
    /**
     * Activity-scoped SharedViewModel created in setupUi and handed to fragments through
     * getViewModel.
     */
    private var viewModel: SharedViewModel? = null
    /**
     * True for two seconds after a back press on the root screen; a second press inside that
     * window reaches the default back handling.
     */
    private var doubleBackToExitPressedOnce = false
    private lateinit var slidingRootNav: SlidingNav
    /**
     * Rebuilt by every showChangePasswordDialog call; changePasswordApi dismisses it after a
     * successful change.
     */
    private var changePasswordDialog: AppCompatDialog? = null
    private var disposable: Disposable? = null
    /**
     * Read by loadInitialFragment, which opens the vehicle expiry screen with filter "0" when it
     * is set, so handleIntentExtras has to run before that method.
     */
    private var openExpiryLogReport = false
    private lateinit var bindDialogChangePassword: DialogChangePasswordBinding
    private lateinit var mSplitInstallManager: SplitInstallManager
    /**
     * Language code returned by the change-password response; it only decides whether the server's
     * local message replaces its default message.
     */
    private var language = "en"
    /**
     * When true, the toolbar navigation icon acts as back instead of toggling the drawer;
     * setNavigationIconMode sets it together with the icon.
     */
    private var toolbarBackMode = false
    private var lastScreenTitle: String? = null

    /**
     * Created only by checkForAppUpdate, and only when a connection exists, so it stays null after
     * an offline launch.
     */
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Set in onCreate when the stored language code is not yet an installed language; a failed or
     * cancelled download then makes splitInstallListener run setupUi again.
     */
    private var languageDownloadPending = false
    // Notification permission launcher
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (!granted) {
            // A denial leads to the settings prompt, and that prompt appears only if the system
            // reports notifications as disabled for the app.
            showNotificationDisabledDialog()
        }
    }
    /**
     * onItemClick launches this only for SettingActivity; an OK result is the only trigger for the
     * live-tracking rebuild below, and any other result leaves the current screen as it is.
     */
    private val intentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // lastScreenTitle is the title last passed to navigateToScreen. Live tracking is
                // rebuilt only if it was the screen shown before settings opened.
                lastScreenTitle?.let { screenTitle ->
                    if (screenTitle.equals(Constants.LIVE_TRACKING_SCREEN, ignoreCase = true)) {
                        navigateToScreen(Constants.LIVE_TRACKING_SCREEN, null, false)
                    }
                }
            }
        }
    /**
     * Pairs each title with the drawable chosen by getDrawerIcon and hands the whole list to the
     * adapter in the order the titles arrive.
     */
    private fun populateDrawer(menuItems: Array<out String?>) {
        val drawerItem = ArrayList<DrawerItem>()
        for (item in menuItems) {
            drawerItem.add(DrawerItem(item, getDrawerIcon(item)))
        }
        // set data on the list adapter
        drawerAdapter?.setItems(drawerItem)
    }
    /**
     * Checks the three fields in a fixed order and shows only the first failure: empty old, empty
     * new, empty retype, a mismatch after trimming, then a space in either new field. For example,
     * old "a", new "pass1" and retype "pass2" stop at the mismatch message and send nothing.
     */
    private fun submitChangePassword() {
        val oldPassword = bindDialogChangePassword.txtOldPass.text.toString().trim()
        val newPassword = bindDialogChangePassword.txtNewPass.text.toString().trim()
        val retypeNewPassword = bindDialogChangePassword.reyTypeNewPass.text.toString().trim()

        if (oldPassword == "") {
            showMessage(getString(R.string.please_enter_old_password))
        } else if (bindDialogChangePassword.txtNewPass.text.toString() == "")
            showMessage(getString(R.string.please_enter_new_password))
        else if (bindDialogChangePassword.reyTypeNewPass.text.toString() == "")
            showMessage(getString(R.string.please_retype_new_password))
        else if (newPassword.trim() != retypeNewPassword.trim())
            showMessage(getString(R.string.retype_password_doesn_match))
        else if (Utils.hasSpace(bindDialogChangePassword.txtNewPass))
            showMessage(getString(R.string.space_not_allowed_in_password))
        else if (Utils.hasSpace(bindDialogChangePassword.reyTypeNewPass))
            showMessage(getString(R.string.space_not_allowed_in_password))

        else {
            // Hiding the keyboard is wrapped so that a failure there does not stop the request
            // from being sent.
            try {
                Utils.hideKeyboard(applicationContext, bindDialogChangePassword.txtOldPass)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (isInternetAvailable())
                // The retyped value goes out as the new password; the mismatch check above has
                // already made it equal to the trimmed new value.
                changePasswordApi(
                    bindDialogChangePassword.txtOldPass.text.toString().trim(),
                    bindDialogChangePassword.reyTypeNewPass.text.toString().trim()
                )
            else
                showNoInternet()
        }
    }

    /**
     * Enqueues the logout call and ignores both outcomes. Its arguments are read from
     * appPreferences when the call is built, so it has to run before clearSessionAndLogout clears
     * those preferences.
     */
    private fun callLogoutApi() {
        try {
            apiService.logout(
                "doLogout",
                appPreferences.projectId,
                "VTS",
                appPreferences.logId,
                "Logout",
                "0",
                "Overview",
                0,
                appPreferences.deviceId
            ).enqueue(object : Callback<EmptyResponse> {
                override fun onResponse(call: Call<EmptyResponse>, response: Response<EmptyResponse>) {
                }

                override fun onFailure(call: Call<EmptyResponse>, t: Throwable) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun showChangePasswordDialog() {
        try {
            // Each call builds a new non-cancelable full-screen dialog and a new binding, so the
            // fields that submitChangePassword reads always belong to the dialog currently shown.
            changePasswordDialog = AppCompatDialog(this, R.style.FullScreenDialogUpDownAnimation)
            changePasswordDialog!!.window?.setBackgroundDrawableResource(android.R.color.transparent)
            bindDialogChangePassword = DialogChangePasswordBinding.inflate(LayoutInflater.from(this))
            changePasswordDialog!!.setContentView(bindDialogChangePassword.root)
            changePasswordDialog!!.setCancelable(false)

            if (bindDialogChangePassword.txtOldPass.length() > 0 || bindDialogChangePassword.txtNewPass.length() > 0 || bindDialogChangePassword.txtNewPass.length() > 0) {
                bindDialogChangePassword.txtOldPass.setCursorVisible(true)
                bindDialogChangePassword.txtOldPass.setText("")
                bindDialogChangePassword.txtNewPass.setText("")
                bindDialogChangePassword.reyTypeNewPass.setText("")
            }

            // Because the dialog is not cancelable, this button and a successful change are the
            // only paths that close it.
            bindDialogChangePassword.btnCancel.setOnClickListener {
                Utils.hideKeyboard(applicationContext, bindDialogChangePassword.txtOldPass)
                changePasswordDialog!!.dismiss()
            }
            bindDialogChangePassword.btnSubmit.setOnClickListener { submitChangePassword() }
            changePasswordDialog!!.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun changePasswordApi(oldPassword: String, newPassword: String) {
        try {
            // The loader stays up until one of the two callbacks below hides it.
            setLoading(true)
            apiService.changePassword(
                "changePassword",
                appPreferences.userId,
                appPreferences.userName,
                oldPassword,
                newPassword,
                "Update",
                "0",
                "Detail",
                appPreferences.userId,
                appPreferences.deviceId,
                appPreferences.projectId
            ).enqueue(object : Callback<EmptyResponse> {
                override fun onResponse(call: Call<EmptyResponse>, response: Response<EmptyResponse>) {
                    setLoading(false)
                    try {
                        // Starts as the generic server error text, which is what is shown when the
                        // response body is null.
                        var message: String? = getString(R.string.oops_something_wrong_server)
                        val changePassword = response.body()
                        if (changePassword != null) {
                            // Remembers the language sent by the server so the regional-language
                            // check below can use it.
                            changePassword.language?.let {
                                language = it
                            }
                            // Only the exact string SUCCESS counts as success; any other value,
                            // including one in different letter case, takes the error branch.
                            if (changePassword.result == "SUCCESS") {
                                if (changePasswordDialog != null && changePasswordDialog!!.isShowing) {
                                    changePasswordDialog!!.dismiss()
                                }
                                // A successful change ends the session: the locale returns to the
                                // system language, the preferences are wiped, and LoginActivity
                                // replaces this activity.
                                try {
                                    LocaleHelper().setLocale(applicationContext,
                                        Resources.getSystem().configuration.locale.language
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                appPreferences.clear()
                                finish()
                                startNewActivity(LoginActivity::class.java)
                                // The success text is shown last, after the activity has been
                                // finished and LoginActivity started.
                                message = getString(R.string.password_change_successfully)
                            } else {
                                message = changePassword.message
                                // For a regional language, the server's localMessage is used
                                // instead of message whenever it is non-null.
                                if (Utils.isRegionalLanguage(language)) {
                                    changePassword.localMessage?.let { message = it }
                                }
                            }
                        }
                        showMessage(message)
                    } catch (e: Exception) {
                        // Any exception while reading the response ends in the literal text
                        // "error".
                        showMessage("error")
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<EmptyResponse>, t: Throwable) {
                    // A network failure shows the same generic server message as a null body does.
                    setLoading(false)
                    showMessage(getString(R.string.oops_something_wrong_server))
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Because appUpdateManager is created only here and only when online, onResume, onDestroy and
     * the snackbar action skip their update calls after an offline launch.
     */
    private fun checkForAppUpdate() {
        if (isInternetAvailable()) {
            // Initialize appUpdateManager and check for update
            appUpdateManager = AppUpdateManagerFactory.create(this@MainActivity)
            appUpdateManager?.getAppUpdateInfo()?.addOnSuccessListener { appUpdateInfo ->
                Log.e("kp", "" + appUpdateInfo.updateAvailability()) // Log update availability
                // The dialog appears only when an update is available and the flexible type is
                // allowed for it; an update that allows only the immediate type is ignored.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    showNewVersionDialog(appUpdateInfo)
                }
            }
        }
    }



    private fun showNotificationDisabledDialog() {
        try {
            // Checks the system setting again, so after a denied permission the prompt is still
            // skipped if notifications are already on.
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                AlertDialogHelper.show(
                    this@MainActivity,
                    "Notification is Disabled",
                    "We detect that notification is disable,to enable click on Enable button",
                    getString(R.string.enable),
                    true,
                    object : AlertDialogHelper.OnPositiveClickListener {
                        override fun onPositiveClick() {
                            openNotificationSettings()
                        }
                    })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Called from setupUi with the launch intent and from onNewIntent. All three flags are stored
     * before any action, so loadInitialFragment can read openExpiryLogReport afterwards.
     */
    private fun handleIntentExtras(intent: Intent) {
        openFromNotificationBar = intent.getBooleanExtra("openFromNotificationBar", false)
        openExpiryLogReport = intent.getBooleanExtra("isOpenExpiryLogReport", false)
        openAnnouncement = intent.getBooleanExtra(Constants.OPEN_ANNOUNCEMENT, false)

        // When both flags are set, the notification path wins and the announcement flag is not
        // acted on here.
        if (openFromNotificationBar) {
            if (isInternetAvailable()) {

                    // The alert report opens only if code 1212 is among the user's screen codes;
                    // without it, the activity continues with its normal first screen.
                    if (appPreferences.screenIds.contains("1212")) {
                        startNewActivity(AlertReport::class.java)
                    }

            } else {
                // Without a connection, the activity closes instead of opening the alert report.
                showMessage(getString(R.string.no_internet))
                finish()
            }
        } else if (openAnnouncement) {
            navigateToScreen(Constants.ANNOUNCEMENT_DETAIL_SCREEN, null, false)
        }
    }

    private fun deleteFirebaseInstance() {
        try {
            // The instance-ID deletion blocks, so clearSessionAndLogout runs this method on an io
            // thread; only IOException is caught here.
            FirebaseInstanceId.getInstance().deleteInstanceId()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun closeDrawer() {
        // The overlay follows the drawer: it is visible while the drawer is open, and a tap on it
        // closes the drawer through onClick.
        slidingRootNav.closeMenu()
        binding.viewDashboardOverlay.visibility = View.GONE
    }

    private fun openDrawer() {
        slidingRootNav.openMenu()
        binding.viewDashboardOverlay.visibility = View.VISIBLE
    }
    /**
     * Compares the localized title with each drawer string resource in turn and returns the first
     * matching icon. Titles are compared after localization, so they must be the same getString
     * values the drawer lists are built from.
     */
    private fun getDrawerIcon(drawerName: String?): Int {
        return  when (drawerName) {
            getString(R.string.DASHBOARD) -> {
                R.drawable.dashboard
            }
            getString(R.string.LIVE_TRACKING) -> {
                R.drawable.live_tracking
            }
            getString(R.string.VEHICLE_STATUS) -> {
                R.drawable.status
            }
            getString(R.string.TRAVEL_SUMMARY) -> {
                R.drawable.travel_summary
            }
            getString(R.string.TRIP_SUMMARY) -> {
                R.drawable.tripl_summary
            }
            getString(R.string.DAILY_TRAVEL_DETAIL) -> {
                R.drawable.daily_travel_detail
            }
            getString(R.string.STOPPAGE_SUMMARY) -> {
                R.drawable.stopage_summary
            }
            getString(R.string.ALERT) -> {
                R.drawable.drawer_alert
            }
            getString(R.string.DISTANCE_SUMMARY) -> {
                R.drawable.distance_summary
            }
            getString(R.string.SUPPORT) -> {
                R.drawable.support
            }
            getString(R.string.GPS_DEVICE) -> {
                R.drawable.gps_device
            }
            getString(R.string.SYSTEM_LOG) -> {
                R.drawable.system_log
            }
            getString(R.string.SETTINGS) -> {
                R.drawable.setting_drawer
            }
            getString(R.string.DEVICE_SETTINGS) -> {
                // Device settings shares the GPS device icon, and weapon tracking further down
                // shares the live tracking icon.
                R.drawable.gps_device
            }
            getString(R.string.PRIVACY_POLICY) -> {
                R.drawable.privacy_policy
            }
            getString(R.string.WEAPON_TRACKING) -> {
                R.drawable.live_tracking
            }
            getString(R.string.RF_ID_REPORT) -> {
                R.drawable.rfid_report
            }
            getString(R.string.TEMPERATURE_REPORT) -> {
                R.drawable.temprature_report
            }
            getString(R.string.FUEL_GRAPH) -> {
                R.drawable.fuel_drawer
            }
            getString(R.string.log_out) -> {
                R.drawable.logout
            }
            getString(R.string.near_by_vehicle) -> {
                R.drawable.nearby_vehicles
            }
            getString(R.string.reports) -> {
                R.drawable.reports
            }
                getString(R.string.DIGITAL_PORT_SUMMARY) -> {
                    R.drawable.digital_port
                }
            else -> {
                // The version row that getTrackNSyncDrawerTitles adds contains this version number
                // and gets the dashboard icon; a title that matches nothing at all also gets the
                // dashboard icon.
                if (drawerName!!.contains("2.18.0"))
                    R.drawable.dashboard
                else if (drawerName ==  getString(R.string.MACHINE_SUMMARY))
                    R.drawable.daily_travel_detail
                else if (drawerName ==  getString(R.string.PATROL_MAN_REPORT))
                    R.drawable.drawer_petrolman
                else if (drawerName ==  getString(R.string.RAILWAY_EMPLOYEE_REPORT))
                    R.drawable.drawer_rail_employee
                else if (drawerName ==  getString(R.string.GEOFENCE_TRIP_SUMMARY))
                    R.drawable.drawer_geofence_trip
                else if (drawerName ==  getString(R.string.vehicle_expiry))
                    R.drawable.ic_vehicle_expiry
                else if (drawerName ==  getString(R.string.ESTIMATE_FUEL))
                    R.drawable.ic_estimate_fuel
                else if (drawerName ==  getString(R.string.work_hour_summary))
                    R.drawable.work_hour_summary
                else
                    R.drawable.dashboard
            }
        }
    }
    private fun fetchGeofenceData() {
        if (isInternetAvailable()) {
            // setupUi calls this only when the stored geofence JSON is exactly "[]".
            apiService.fetchGeofences("getGeofenceData", appPreferences.userId, "", "", "", 0, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<ApiResponse<ArrayList<GeofenceDataBean>>>(this@MainActivity) {
                    override fun onSuccess(geofenceResponse: ApiResponse<ArrayList<GeofenceDataBean>>) {
                        // The response data is turned back into JSON with Gson and stored as is.
                        // If the server returns an empty list, it is stored as "[]" again, and the
                        // fetch repeats on the next launch.
                        val geofenceData =
                            GsonBuilder().create().toJson(geofenceResponse.data)
                        appPreferences.saveGeofenceJson(geofenceData)
                    }
                })
        } else {
            showNoInternet()
        }
    }
    /**
     * Walks the full screen table in its key order and keeps the titles whose codes the user
     * holds. The LinkedHashSet keeps that order and drops repeats, so a table title equal to one
     * of the fixed entries below is listed only once.
     */
    private fun getDefaultDrawerTitles(): Array<String?> {
        val drawerMenu: MutableSet<String?> = LinkedHashSet()
        try {
            for (code in Constants.ALL_SCREEN_IDS_HASHTABLE.keys) {
                if (Constants.USER_SCREEN_IDS.contains(code)) {

                    drawerMenu.add(Constants.ALL_SCREEN_IDS_HASHTABLE[code])
                }
            }
            // Code 1228 adds distance summary; announcement, vehicle expiry and settings are
            // appended after it without any condition.
            if (Constants.USER_SCREEN_IDS.contains("1228"))
                drawerMenu.add(getString(R.string.DISTANCE_SUMMARY))
            drawerMenu.add(getString(R.string.ANNOUNCEMENT_DETAIL))
            drawerMenu.add(getString(R.string.vehicle_expiry))
            drawerMenu.add(getString(R.string.SETTINGS))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return drawerMenu.toTypedArray()

    }
    /**
     * Unlike the set-based builders, this one fills a list, so the same title can appear twice;
     * screenCount counts only the titles actually added.
     */
    private fun getRouteInfoDrawerTitles(): Array<String?> {
        var screenCount = 1
        val drawerMenu: MutableList<String?> = ArrayList()
        var positionToSwap = -1
        try {
            for (code in Constants.ALL_SCREEN_IDS_HASHTABLE.keys) {
                if (Constants.USER_SCREEN_IDS.contains(code)) {
                    drawerMenu.add(Constants.ALL_SCREEN_IDS_HASHTABLE[code])
                    // Only the position of code 1780 is recorded; its title is added like any
                    // other held code.
                    if (code == "1780") {
                        positionToSwap = screenCount // Store index to swap later
                    }
                    screenCount++
                }
            }
            // Holding any one of codes 1228, 1217, 1475, 1212 or 1243 adds a single reports entry.
            if ((Constants.USER_SCREEN_IDS.contains("1228") || Constants.USER_SCREEN_IDS
                    .contains("1217") || Constants.USER_SCREEN_IDS.contains("1475") || Constants.USER_SCREEN_IDS
                    .contains("1212") || Constants.USER_SCREEN_IDS.contains("1243"))
            ) drawerMenu.add(getString(R.string.reports))

            // The swap runs after the reports title is appended, so that title can be the one that
            // moves. screenCount starts at 1 while list indices start at 0, so positionToSwap is
            // the index just after the "1780" title. For example, if that title was added third it
            // sits at index 2, positionToSwap is 3, and indices 3 and 2 trade places. When no title
            // follows it, nothing is swapped.
            if (positionToSwap != -1 && positionToSwap < drawerMenu.size) { Collections.swap(drawerMenu, positionToSwap, positionToSwap - 1) }

            // Nearby vehicles, settings and logout are added after the swap, so none of them is
            // ever moved by it.
            if (Constants.USER_SCREEN_IDS.contains("1292")) drawerMenu.add(getString(R.string.near_by_vehicle))

            drawerMenu.add(getString(R.string.SETTINGS))
            drawerMenu.add(getString(R.string.log_out))

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return drawerMenu.toTypedArray()
    }
    /**
     * Filters the screen table the same way as getDefaultDrawerTitles, then ends the list with
     * logout and a version row stamped with today's date as two-digit day, two-digit month and
     * four-digit year, joined by dots in the default locale.
     */
    private fun getTrackNSyncDrawerTitles(): Array<String?> {
        val  timeStamp = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(
            System.currentTimeMillis()
        )
        val drawerMenu: MutableSet<String?> = LinkedHashSet()
        try {
            for (code in Constants.ALL_SCREEN_IDS_HASHTABLE.keys) {
                if (Constants.USER_SCREEN_IDS.contains(code)) {

                    drawerMenu.add(Constants.ALL_SCREEN_IDS_HASHTABLE[code])
                }
            }
            if (Constants.USER_SCREEN_IDS.contains("1228"))
                drawerMenu.add(getString(R.string.DISTANCE_SUMMARY))
            drawerMenu.add(getString(R.string.vehicle_expiry))
            drawerMenu.add(getString(R.string.SETTINGS))
            drawerMenu.add(getString(R.string.log_out))
            // getDrawerIcon recognizes this row by the version number in it and gives it the
            // dashboard icon.
            drawerMenu.add("V 2.18.0 | $timeStamp")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return  drawerMenu.toTypedArray()


    }
    /**
     * Works on whichever view has focus; when no view has focus, nothing is hidden.
     */
    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = currentFocus
        view?.let {
            imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
    /**
     * Ends the session in a fixed order and finishes this activity before starting LoginActivity;
     * deleting the Firebase instance is started on an io thread and not awaited.
     */
    private fun clearSessionAndLogout() {
        disconnectDialog?.dismiss()
        // The preferences are cleared here; callLogoutApi has already built its request from them
        // before this point.
        appPreferences.clear()

        // Cancel notifications
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Removes every notification this app has posted, so none is left from the signed-out
        // account.
        manager.cancelAll()

        // Reset locale to device default
        try {
            // Moves the app locale back to the system language, so LoginActivity is not shown in
            // the language of the user who just signed out.
            LocaleHelper().setLocale(applicationContext,
                Resources.getSystem().configuration.locale.language
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Delete Firebase Instance in background
        try {
            // deleteFirebaseInstance runs off the main thread and nothing waits for it, so
            // LoginActivity starts at once.
            Completable.fromAction { deleteFirebaseInstance() }
                .subscribeOn(Schedulers.io())
                .subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        finish()
        startActivity(Intent(applicationContext, LoginActivity::class.java))
    }

    private fun showLogoutDialog() {
        // A new dialog is made on each call and kept in disconnectDialog so clearSessionAndLogout
        // can dismiss it.
        disconnectDialog = AppCompatDialog(this, R.style.FullScreenDialogUpDownAnimation)

        disconnectDialog?.apply {
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            val dialogView = View.inflate(this@MainActivity, R.layout.dialog_disconnect, null)
            setContentView(dialogView)
            setCancelable(false)

            val btnCancel = dialogView.findViewById<AppCompatTextView>(R.id.btnCancel)
            val btnApply = dialogView.findViewById<AppCompatTextView>(R.id.btnApply)
            val tvTitle = dialogView.findViewById<AppCompatTextView>(R.id.tvTitle)
            val tvSubTitle = dialogView.findViewById<AppCompatTextView>(R.id.tvSubTitle)
            val logoutIcon = dialogView.findViewById<AppCompatImageView>(R.id.ivIcon)
            // The shared dialog_disconnect layout is filled here with the logout icon, title and
            // question.
            logoutIcon.setImageResource(R.drawable.ic_logout)

            tvTitle.text = getString(R.string.log_out)
            tvSubTitle.text = getString(R.string.are_you_sure_want_to_log_out)

            btnCancel.setOnClickListener { disconnectDialog?.dismiss() }

            btnApply.setOnClickListener {
                // Logout needs a connection. The server call is only enqueued, so the local
                // session is cleared without waiting for its answer.
                if (isInternetAvailable()) {
                    callLogoutApi()
                    clearSessionAndLogout()
                } else {
                    showMessage(getString(R.string.no_internet))
                }
            }
        }

        disconnectDialog?.show()
    }
    /**
     * Runs from onCreate, and again from splitInstallListener after a failed language download.
     * Later steps depend on earlier ones: the drawer views are looked up only after the sliding
     * nav is built, and the screen codes are stored before the drawer and the first screen are
     * chosen.
     */
    private fun setupUi() {
        fragmentManager = supportFragmentManager
        // The ViewModel is scoped to this activity, so fragments that call getViewModel share one
        // instance.
        viewModel = ViewModelProvider(this).get(SharedViewModel::class.java)

        // The drag listener feeds the drawer's open ratio into setDrawerRadius, so the content
        // card's corners round as the drawer opens.
        slidingRootNav = SlidingNavBuilder(this)
            .withToolbarMenuToggle(binding.layToolbar.toolbar)
            .withMenuOpened(false)        // Initially, the menu is closed
            .withMenuLayout(R.layout.lay_drawer)  // Using the layout for the menu
            .addDragListener { screenRatio  ->
                setDrawerRadius( screenRatio)
            }
            .inject()

        // Set the gravity of the drawer based on the locale (RTL support)
        val currentLocale = resources.configuration.locale
        // Locale equality also compares country and variant, so only bare language locales match;
        // for example, ar-EG is not equal to Locale("ar") and gets the left-hand drawer.
        if (currentLocale == Locale("ar") || currentLocale == Locale("iw") || currentLocale == Locale("fa")) {
            slidingRootNav.layout.setGravity(MenuGravity.RIGHT) // RTL
        } else {
            slidingRootNav.layout.setGravity(MenuGravity.LEFT) // LTR
        }

        // Initialize views from the drawer layout
        val tvUserName = findViewById<TextView>(R.id.tvUserName) // TextView for the username
        val tvLogout = findViewById<TextView>(R.id.txtLogout) // TextView for logout

        // The lookups come after the sliding nav is built, and the builder is given the drawer
        // layout that holds these views.
        tvUserName.text = appPreferences.userName

        // Set listener for logout action
        tvLogout.setOnClickListener(this)

        val tvChangePass = findViewById<TextView>(R.id.tvChangePass)
        val groupChangePassword = findViewById<Group>(R.id.groupChangePass)
        tvChangePass.setOnClickListener(this)
        binding.viewDashboardOverlay.setOnClickListener(this)

        // Visibility toggle for group with "Change Password"
        if (appPreferences.isPasswordChangeDisabled) {
            // The whole change-password group is hidden, not only its text, when the stored flag
            // disables password changes.
            groupChangePassword.visibility = View.GONE
        } else {
            groupChangePassword.visibility = View.VISIBLE
        }

        // Set up the RecyclerView for drawer menu
        val recyclerView = findViewById<RecyclerView>(R.id.rv_drawer)

        // Grid layout for one build, linear layout otherwise
        if ("com.example.tracker".contains("client15")) {
            val layoutManager = GridLayoutManager(this, 3)  // Grid layout with 3 columns
            recyclerView.layoutManager = layoutManager
        } else {
            val linearLayoutManager = LinearLayoutManager(this) // Linear layout
            recyclerView.layoutManager = linearLayoutManager
        }

        // Initialize the adapter and set it to the RecyclerView
        drawerAdapter = DrawerAdapter(appPreferences.userName, this, this)
        recyclerView.adapter = drawerAdapter

        val txtCallDial = findViewById<TextView>(R.id.txttollfree)

        // The support label is colored across its full length and can later be joined with a
        // build-specific number.
        val sb = SpannableStringBuilder()
        val blue =
            SpannableString(getString(R.string.contact_support))
        blue.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(this, R.color.colorFlitrackBlue)
            ),
            0,
            blue.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sb.append(blue)
        // Show the contact text depending on the build
        when ("tracker") {
            "partner01" -> {
                sb.append(" : +1-555-0100 ")
                txtCallDial.text = sb
                txtCallDial.visibility = View.VISIBLE
            }

            "partner02" -> {
                sb.append(" : 555-0101 ")
                txtCallDial.text = sb
                txtCallDial.visibility = View.VISIBLE
            }

            "partner03" -> {
                txtCallDial.text = getString(R.string.avtrackpro_contact)
                txtCallDial.visibility = View.VISIBLE
            }

            "partner04" -> {
                txtCallDial.text =
                    "${getString(R.string.hl_ttrack_1)}\n${getString(R.string.hl_ttrack_2)}"
                txtCallDial.visibility = View.VISIBLE
            }

            "partner05" -> {
                txtCallDial.text =
                    getString(R.string.trackindiatectronix_contact)
                txtCallDial.visibility = View.VISIBLE
            }
        }

        // Just below, the user's screen codes are copied into Constants, before setupDrawerItems
        // and loadInitialFragment read USER_SCREEN_IDS.
        val toolbar = binding.layToolbar.toolbar
        // Save supported screen codes from user preferences
        Constants.setUserScreenIds(ArrayList<String>(appPreferences.screenIds))

        setupToolbar()

        // Set up the navigation icon (back mode initially off)
        setNavigationIconMode(false)

        // Set the toolbar title text color
        toolbar.setTitleTextColor(ContextCompat.getColor(applicationContext, R.color.colorEditText))

        // Set the dial action for two builds
        when ("tracker") {
            "partner01", "partner02" -> txtCallDial.setOnClickListener {
                phoneNumber = "+1-555-0100"
                dialIntent = Intent(Intent.ACTION_DIAL)
                dialIntent!!.data = Uri.parse("tel:$phoneNumber")
                startActivity(dialIntent)
            }
        }

        // Navigation click goes back in back mode, otherwise toggles the drawer
        binding.layToolbar.toolbar.setNavigationOnClickListener {
            if (toolbarBackMode) {
                onBackPressed()
            } else {
                // The open or closed state comes from the sliding nav itself, so a drawer opened
                // by dragging is closed by this tap.
                if (slidingRootNav.isMenuClosed()) openDrawer()
                else closeDrawer()
            }

            // Always hide keyboard when drawer action is triggered
            hideKeyboard()
        }

        initObservers()
        initListeners()
        // The drawer items and the intent flags are handled before loadInitialFragment, which
        // reads openExpiryLogReport and may be followed by the announcement screen opened from the
        // intent.
        setupDrawerItems()
        handleIntentExtras(intent)

        // Load initial screen (fragment or activity)
        loadInitialFragment()

        // Only an exact "[]" counts as having no stored geofences; any other stored value skips
        // the fetch.
        if (appPreferences.geofenceJson.equals("[]"))
            fetchGeofenceData()

        // Start update check for the app
        checkForAppUpdate()

        Utils(this).initialize()

        // Runs when the stored visit count is at least 10; for example, 9 skips the call and 10
        // makes it.
        if (appPreferences.visitCount >= 10)
            Utils.onVisitCountReached(this)
        // Ask for the notification permission when it is missing
        if (!hasPermission("android.permission.POST_NOTIFICATIONS")) {
            // The answer goes to permissionLauncher, which shows the settings prompt on denial.
            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        }
    }

    // setupUi calls these two hooks. SharedViewModel holds no state for this screen to observe yet,
    // and every listener of the screen is set in setupUi itself.
    private fun initObservers() {
    }

    private fun initListeners() {
    }

    private fun setDrawerRadius(screenRatio: Float) {
        // The drag ratio is multiplied by 100, so a ratio of 0.5 gives a corner radius of 50.
        binding.cardContainer.setRadius(screenRatio * 100)
    }

    /**
     * Chooses the first screen. The build-specific branches commit their fragment and return
     * early. The last branch yields the title of the stored default screen if the user holds its
     * code, otherwise the title of the first held code in table order, or null.
     */
    private fun loadInitialFragment() {
        val currentScreen = when {
            "com.example.tracker" == "com.example.client01" -> {
                fragment = LiveTrackingFragment()
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit()
                return
            }
            "com.example.tracker".equals("com.example.client02", ignoreCase = true) -> {
                fragment = WeaponTrackingFragment()
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit()
                return
            }
            "com.example.tracker".contains("client04") -> {
                fragment = LiveTrackingFragment()
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit()
                return
            }
            "com.example.tracker".equals("com.example.client03", ignoreCase = true) &&
                    Constants.USER_SCREEN_IDS.contains("1475") -> {

                // In this branch, a stored default screen the user still holds wins; otherwise the
                // default is reset to 1475 and live tracking opens.
                if (Constants.USER_SCREEN_IDS.contains(appPreferences.defaultScreenId.toString())) {
                    val defaultScreenTitle = Constants.ALL_SCREEN_IDS_HASHTABLE[appPreferences.defaultScreenId.toString()]
                    currentScreenTitle = defaultScreenTitle
                    navigateToScreen(defaultScreenTitle, null, false)
                    return
                } else {
                    appPreferences.setDefaultScreenId("1475")
                    fragment = LiveTrackingFragment()
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit()
                }
                return
            }

            else -> {
                if (Constants.USER_SCREEN_IDS.contains(appPreferences.defaultScreenId.toString())) {
                    currentScreenTitle = Constants.ALL_SCREEN_IDS_HASHTABLE[appPreferences.defaultScreenId.toString()]
                } else {
                    // The first held code in the table's key order becomes the screen, and the
                    // loop stops there.
                    for (itemId in Constants.ALL_SCREEN_IDS_HASHTABLE.keys) {
                        if (Constants.USER_SCREEN_IDS.contains(itemId)) {
                            currentScreenTitle = Constants.ALL_SCREEN_IDS_HASHTABLE[itemId]
                            break
                        }
                    }
                }
                currentScreenTitle
            }
        }

        when (currentScreen) {
            // null means the user holds no listed screen, so the welcome text and background are
            // shown instead of a fragment.
            null -> {
                binding.tvWelcome.text = getString(R.string.welcome)
                binding.layBackground.setBackgroundResource(R.drawable.background)
                binding.tvWelcome.visibility = View.VISIBLE
            }
            getString(R.string.TEMPERATURE_REPORT) -> {
                // The temperature report opens with isTempReport set to true and status TOTAL.
                val bundle = Bundle().apply {
                    putBoolean("isTempReport", true)
                    putString("status", "TOTAL")
                }
                navigateToScreen(Constants.TEMPERATURE_REPORT_SCREEN, bundle, false)
            }
            else -> {
                // An expiry flag from the intent overrides the default screen and opens the expiry
                // list with filter "0".
                if (openExpiryLogReport) {
                    currentScreenTitle = Constants.VEHICLE_EXPIRY_SCREEN
                    val bundle = Bundle().apply { putString(Constants.EXPIRY_FILTER_KEY, "0") }
                    navigateToScreen(currentScreenTitle, bundle, false)
                } else {
                    navigateToScreen(currentScreenTitle, null, false)
                }
            }
        }
    }
    private fun showUpdateSnackbar() {
        // The snackbar is indefinite, so it stays until the user taps install; that tap asks Play
        // to finish the install and stops listening for install states.
        val snackbar = Snackbar.make(
            binding.contentLayout,
            getString(R.string.update_app_download),
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            setAction(getString(R.string.install)) {
                // Prompt the user to install the downloaded update
                appUpdateManager?.completeUpdate()
                appUpdateManager?.unregisterListener(this@MainActivity)
            }
            setActionTextColor(
                ContextCompat.getColor(
                    this@MainActivity,
                    R.color.ActionBar
                )
            )
        }
        snackbar.show()
    }
    private fun requestOnDemandLanguage() {
        Log.e("app bundle", "app bundle: requestOnDemandLanguage ")
        // Requests the language split for the stored language code. The listener is registered
        // after the install starts, and later states reach splitInstallListener.
        val request = SplitInstallRequest.newBuilder()
            .addLanguage(Locale.forLanguageTag(appPreferences.languageCode)).build()

        mSplitInstallManager
            .startInstall(request)
        mSplitInstallManager.registerListener(splitInstallListener)
    }
    /**
     * Only the installed state and the failed or cancelled states are handled; downloading and all
     * other states are ignored.
     */
    private val splitInstallListener = SplitInstallStateUpdatedListener { state ->
        when (state.status()) {
            // language pack installed
            SplitInstallSessionStatus.INSTALLED -> {
                hideProgress()
                // The new language takes effect only if the user taps apply, which recreates the
                // activity so its resources load again.
                Snackbar.make(
                    binding.root,
                    getString(R.string.language_installed_message),
                    Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.apply)) { recreate() }
                    .show()
            }
            SplitInstallSessionStatus.FAILED, SplitInstallSessionStatus.CANCELED, SplitInstallSessionStatus.CANCELING -> {
                hideProgress()
                // After a pending download fails or is cancelled, setupUi runs again and rebuilds
                // the screen.
                if (languageDownloadPending) {
                    setupUi()
                }
            }
        }
    }

    private fun setupDrawerItems() {
        // Chooses the drawer titles by comparing the build's package string with fixed
        // identifiers. One identifier uses a fixed array when groupType is 100, and the route-info
        // and track builders apply their own ordering.
        val drawerItems = when ("com.example.tracker") {
            "com.example.client04" -> resources.getStringArray(R.array.drawer_findme)
            "com.example.client01" -> resources.getStringArray(R.array.drawer_gps_desk_retail)
            "com.example.client02" -> resources.getStringArray(R.array.drawer_weapon)
            "com.example.client05" -> if (appPreferences.groupType == 100) resources.getStringArray(R.array.drawer_vender_special_group) else getDefaultDrawerTitles()
            "com.example.client06" -> getRouteInfoDrawerTitles()
            "com.example.client07" -> getTrackNSyncDrawerTitles()
            else -> getDefaultDrawerTitles().also { populateDrawer(it) }
        }
        populateDrawer(drawerItems)
    }
    private fun showNewVersionDialog(appUpdateInfo: AppUpdateInfo) {
        val builder = AlertDialog.Builder(this, R.style.MyDialogStyle)
        builder.setTitle(getString(R.string.new_version_title))
        builder.setMessage(getString(R.string.new_version_message))

        // on below line we are setting icon for our dialog box.
        builder.setIcon(R.mipmap.ic_launcher)

        // on below line we are setting a positive button for our dialog box.
        builder.setPositiveButton(R.string.ok) { dialog, _ ->
            // start the update flow
            try {
                // Starts a flexible update with request code 1001, then registers this activity
                // for install states, so onStateUpdate can show the install snackbar when the
                // download finishes.
                appUpdateInfo.let { appUpdateManager?.startUpdateFlowForResult(it, AppUpdateType.FLEXIBLE, this@MainActivity, 1001) }
                appUpdateManager?.registerListener(this@MainActivity)

            } catch (e: Exception) {
                e.printStackTrace()
                // If starting the flow throws, the listener registered for it is removed again.
                appUpdateManager?.unregisterListener(this@MainActivity)
            }
            // on below line we are simply dismissing our dialog.
            dialog.dismiss()
        }
        builder.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
        val dialog = builder.create()
        dialog.show()
    }
    /**
     * Public so hosted fragments can switch the icon; the flag set here decides what a tap on the
     * toolbar navigation icon does.
     */
    fun setNavigationIconMode(isBackMode: Boolean) {
        toolbarBackMode = isBackMode
        if (isBackMode) {
            binding.layToolbar.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        } else {
            binding.layToolbar.toolbar.setNavigationIcon(R.drawable.ic_navigation)
        }
    }

    /**
     * Returns null until setupUi has created the shared ViewModel.
     */
    fun getViewModel(): SharedViewModel? {
        return viewModel
    }
    /**
     * Maps the tapped localized title to a screen constant and navigates without a back stack
     * entry. Titles that open activities, dialogs or untagged fragments leave the run block early,
     * and an unknown title does nothing. Without a connection, only the no-internet message
     * appears. The drawer closes in every case.
     */
    override fun onItemClick(position: Int) {
        val selectedItem: String? = drawerAdapter!!.getItem(position)
        if (isInternetAvailable()) {
            // A filter other than 16 is reset to 16 together with FilterState, so each drawer
            // navigation starts from that filter; when the filter is already 16, the state is left
            // as it is.
            if (appPreferences.filterId != "16") {
                appPreferences.setFilterId("16")
                FilterState.reset()
            }

            run {
                val fragmentToSelect: String? = when {
                    selectedItem == getString(R.string.DASHBOARD) -> Constants.DASHBOARD_SCREEN
                    selectedItem == getString(R.string.LIVE_TRACKING) -> Constants.LIVE_TRACKING_SCREEN
                    selectedItem == getString(R.string.VEHICLE_STATUS) -> Constants.VEHICLE_STATUS_SCREEN
                    selectedItem == getString(R.string.TRAVEL_SUMMARY) -> Constants.TRAVEL_SUMMARY_SCREEN
                    selectedItem == getString(R.string.TRIP_SUMMARY) -> Constants.TRIP_SUMMARY_SCREEN
                    selectedItem == getString(R.string.DAILY_TRAVEL_DETAIL) -> Constants.DAILY_TRAVEL_DETAIL_SCREEN
                    selectedItem == getString(R.string.STOPPAGE_SUMMARY) -> Constants.STOPPAGE_SUMMARY_SCREEN
                    selectedItem == getString(R.string.DISTANCE_SUMMARY) -> Constants.DISTANCE_SUMMARY_SCREEN
                    selectedItem == getString(R.string.ALERT) -> {
                        startNewActivity(AlertReport::class.java)
                        return@run
                    }
                    selectedItem == getString(R.string.SUPPORT) -> Constants.SUPPORT_SCREEN
                    selectedItem == getString(R.string.SYSTEM_LOG) -> Constants.SYSTEM_LOG_SCREEN
                    selectedItem == getString(R.string.GPS_DEVICE) -> Constants.GPS_DEVICE_SCREEN
                    selectedItem == getString(R.string.FUEL_GRAPH) -> Constants.FUEL_GRAPH_SCREEN
                    selectedItem == getString(R.string.SETTINGS) -> {
                        // Settings opens through intentLauncher, so returning with an OK result
                        // can rebuild live tracking.
                        intentLauncher.launch(Intent(applicationContext, SettingActivity::class.java))
                        return@run
                    }
                    selectedItem == getString(R.string.PRIVACY_POLICY) -> {
                        startActivity(Intent(applicationContext, PrivacyPolicy::class.java))
                        return@run
                    }
                    selectedItem == getString(R.string.WEAPON_TRACKING) -> {
                        // These direct replacements carry no tag, so navigateToScreen never finds
                        // them by title, and a later call creates a fresh fragment.
                        fragment = WeaponTrackingFragment()
                        fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit()
                        return@run
                    }
                    selectedItem == getString(R.string.RF_ID_REPORT) -> {
                        fragment = RfidReportFragment()
                        fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit()
                        return@run
                    }
                    selectedItem == getString(R.string.TEMPERATURE_REPORT) -> Constants.TEMPERATURE_REPORT_SCREEN
                    selectedItem == getString(R.string.reports) -> {
                        fragmentManager.beginTransaction().replace(R.id.frame_container, ReportsFragment()).commit()
                        return@run
                    }
                    selectedItem == getString(R.string.near_by_vehicle) -> {
                        fragmentManager.beginTransaction().replace(R.id.frame_container, NearbyVehicleFragment()).commit()
                        return@run
                    }
                    selectedItem == getString(R.string.MACHINE_SUMMARY) -> {
                        startNewActivity(MachineSummary::class.java)
                        return@run
                    }
                    selectedItem == getString(R.string.log_out) -> {
                        // Logout from the list shows the confirmation dialog; unlike the footer
                        // link, this path has already checked the connection above.
                        showLogoutDialog()
                        return@run
                    }
                    selectedItem == getString(R.string.DIGITAL_PORT_SUMMARY) -> Constants.DIGITAL_PORT_SUMMARY_SCREEN
                    selectedItem == getString(R.string.PATROL_MAN_REPORT) -> Constants.PATROL_MAN_REPORT_SCREEN
                    selectedItem == getString(R.string.RAILWAY_EMPLOYEE_REPORT) -> Constants.RAILWAY_EMPLOYEE_REPORT_SCREEN
                    selectedItem == getString(R.string.ESTIMATE_FUEL) -> Constants.ESTIMATE_FUEL_SCREEN
                    selectedItem == getString(R.string.GEOFENCE_TRIP_SUMMARY) -> Constants.GEOFENCE_TRIP_SUMMARY_SCREEN
                    selectedItem == getString(R.string.vehicle_expiry) -> Constants.VEHICLE_EXPIRY_SCREEN
                    selectedItem == getString(R.string.ANNOUNCEMENT_DETAIL) -> Constants.ANNOUNCEMENT_DETAIL_SCREEN
                    selectedItem == getString(R.string.FUEL_SUMMARY) -> Constants.FUEL_SUMMARY_SCREEN
                    selectedItem == getString(R.string.work_hour_summary) -> Constants.WORK_HOUR_SUMMARY_SCREEN
                    else -> return@run
                }
                // A null title can reach navigateToScreen only through a branch that yields null;
                // every branch shown returns a constant or leaves the block.
                navigateToScreen(fragmentToSelect, null, false)
            }
            // Runs after navigateToScreen, so it overrides the empty source that navigateToScreen
            // stores for vehicle status. It is also set for titles that only open an activity or
            // dialog.
            appPreferences.setNavigationSource("From Tree")
        } else {
            showNoInternet()
        }

        // Closes the drawer even without a connection, so the no-internet message is not hidden
        // behind an open drawer.
        closeDrawer()
    }

    fun setActionBarVisible(show: Boolean) {
        // Both calls use safe access, so nothing happens when no support action bar is set.
        val actionBar = supportActionBar
        if (show) {
            actionBar?.show()
        } else {
            actionBar?.hide()
        }
    }

   override fun onBackPressed() {
        try {
            // Back first closes an open drawer. It then defers to the default handling when backStackEntryCount
            // is above zero or the flag is already set; otherwise it sets the flag and shows a
            // hint.
            if (slidingRootNav.isMenuOpened()) {
                closeDrawer()
            } else if (fragmentManager.backStackEntryCount > 0 || doubleBackToExitPressedOnce)
            {
                super.onBackPressed()
            } else {
                doubleBackToExitPressedOnce = true
                Toast.makeText(this, getString(R.string.back_again_exit), Toast.LENGTH_SHORT).show()
                // The flag is cleared 2000 ms later, so a second press within two seconds reaches
                // super.onBackPressed and leaves the screen.
                Handler(Looper.getMainLooper()).postDelayed({ doubleBackToExitPressedOnce = false }, 2000)            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvChangePass -> showChangePasswordDialog()
            R.id.txtLogout -> {
                // Logout from the drawer footer needs a connection; without one, the tap does
                // nothing and shows no message.
                if (isInternetAvailable()) {
                    showLogoutDialog()
                }
            }
            R.id.viewDashboardOverlay -> closeDrawer()
        }
    }

   override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // instance is set before setupUi so code reached during setup can already use
        // MainActivity.instance.
        instance = this
        // Created before setupUi because onDestroy and the language listener use this lateinit
        // field.
        mSplitInstallManager = SplitInstallManagerFactory.create(this)
        setupUi()
        if ("apk" != "apk") {
            // check whether the language pack is installed
            if (!mSplitInstallManager
                    .getInstalledLanguages()
                    .contains(appPreferences.languageCode)
            ) {
                languageDownloadPending = true
                requestOnDemandLanguage()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        // Removes the listener that requestOnDemandLanguage registers.
        mSplitInstallManager.unregisterListener(splitInstallListener)
        // And this with the one in showNewVersionDialog, for an update not yet installed.
        appUpdateManager?.unregisterListener(this)

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent gets the same flag handling as the launch intent; the activity's stored
        // intent is not replaced here, so getIntent still returns the original one.
        handleIntentExtras(intent)
        if (slidingRootNav.isMenuOpened()) {
            closeDrawer()
        }
    }

    override fun onResume() {
        super.onResume()

        // Covers an update that finished downloading while the activity was paused; without an
        // update manager from checkForAppUpdate, this does nothing.
        appUpdateManager?.getAppUpdateInfo()?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateSnackbar()
            }
        }
    }

    override fun onStateUpdate(state: InstallState) {
        // Called for every install state while registered; only DOWNLOADED shows the snackbar.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar()
        }
    }
    /**
     * Shows the screen for a title and uses the title as the fragment tag. An added fragment with
     * that tag is replaced by a new instance for vehicle status and live tracking, and is
     * otherwise detached and attached again, which rebuilds its view without a new instance. In
     * all other cases a fresh fragment is created. Some titles start an activity instead and
     * return before the drawer is closed.
     */
    fun navigateToScreen(title: String?, bundle: Bundle?, addToBackStack: Boolean) {
        var selectedFragment: Fragment? = null
        val transaction: FragmentTransaction

        val existingFragment = fragmentManager.findFragmentByTag(title)
        // Stored before any branch, so the settings result handler knows the last requested screen
        // even when no fragment ends up shown.
        lastScreenTitle = title

        // When the tagged fragment is added, vehicle status and live tracking get a new
        // instance that replaces it, and every other screen reuses the existing fragment.
        if (existingFragment != null && existingFragment.isAdded) {
            // Only vehicle status and live tracking get new instances here; every other title
            // reuses the fragment already in the container.
            when (title) {
                Constants.VEHICLE_STATUS_SCREEN -> {
                    fragment = VehicleStatusFragment()
                    appPreferences.setNavigationSource("")
                    transaction = if (addToBackStack) {
                        fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, fragment, title)
                            .addToBackStack(null)
                    } else {
                        fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, fragment, title)
                    }

                }

                // In this branch, live tracking ignores addToBackStack and commits without a back
                // stack entry.
                Constants.LIVE_TRACKING_SCREEN -> {
                    appPreferences.resetTrackingState()
                    fragment = LiveTrackingFragment().apply {
                        bundle?.let { arguments = it }
                    }
                    transaction = fragmentManager.beginTransaction()
                        .replace(R.id.frame_container, fragment, title)

                }

                else -> {
                    // Reattaching ignores both bundle and addToBackStack, so the existing fragment
                    // keeps the arguments it already had.
                    transaction = fragmentManager.beginTransaction()
                        .detach(existingFragment)
                        .attach(existingFragment)

                }
            }
            transaction.commit()
        } else {
            if (existingFragment != null && existingFragment.isDetached) {
                // A detached fragment with this tag is removed before a new one is created under
                // the same tag, so two fragments do not share the tag.
                fragmentManager.beginTransaction().remove(existingFragment).commit()
            }

            when {
                title == Constants.DASHBOARD_SCREEN -> {
                    // Chooses the dashboard variant by comparing the build's package string with
                    // the listed identifiers; a string that matches none of them gets
                    // DashboardFragment.
                    selectedFragment = when {
                        "com.example.tracker" == "com.example.client08" -> CardDashboardFragment()
                        "com.example.tracker" in listOf("com.example.client09", "com.example.client10", "com.example.client11") -> CompactDashboardFragment()
                        "com.example.tracker" == "com.example.client12" -> ListDashboardFragment()
                        "com.example.tracker" == "com.example.client13" -> ClassicDashboardFragment()
                        "com.example.tracker" == "com.example.client14" -> ModernDashboardFragment()
                        "com.example.tracker" == "com.example.client15" -> GridDashboardFragment()
                        "com.example.tracker" in listOf("com.example.client16", "com.example.client17", "com.example.client18", "com.example.client19",
                            "com.example.client20", "com.example.client21", "com.example.client22",
                            "com.example.client23", "com.example.client24", "com.example.client25") -> TileDashboardFragment()
                        "com.example.tracker" in listOf(
                            "com.example.client26", "com.example.client27", "com.example.client28", "com.example.client29", "com.example.client30", "com.example.client31",
                            "com.example.client32", "com.example.client33", "com.example.client34", "com.example.client35", "com.example.client36",
                            "com.example.client37", "com.example.client38", "com.example.client39", "com.example.client40", "com.example.client41",
                            "com.example.client42", "com.example.client43", "com.example.client44", "com.example.client45", "com.example.client46",
                            "com.example.client47", "com.example.client48", "com.example.client49", "com.example.client50", "com.example.client51",
                            "com.example.client52", "com.example.client53", "com.example.client54", "com.example.client55", "com.example.client56",
                            "com.example.client57", "com.example.client58", "com.example.client59", "com.example.client60",
                            "com.example.client61", "com.example.client62", "com.example.client63", "com.example.client64", "com.example.client65",
                            "com.example.client66", "com.example.client67", "com.example.client68", "com.example.client69", "com.example.client70",
                            "com.example.client71", "com.example.client72", "com.example.client73", "com.example.client74", "com.example.client75",
                            "com.example.client76", "com.example.client77", "com.example.client78", "com.example.client79",
                            "com.example.client80", "com.example.client81", "com.example.client82", "com.example.client83", "com.example.client84",
                            "com.example.client85", "com.example.client86", "com.example.client87", "com.example.client88", "com.example.client89",
                            "com.example.client90", "com.example.client91") || "com.example.tracker" == "com.example.client92" -> StandardDashboardFragment()
                        "com.example.tracker" == "com.example.client06" -> SummaryDashboardFragment()
                        "com.example.tracker" == "com.example.client93" -> SimpleDashboardFragment()
                        "com.example.tracker" == "com.example.client07" -> StatusDashboardFragment()
                        "com.example.tracker" == "com.example.client94" -> ChartDashboardFragment()
                        else -> DashboardFragment()
                    }
                }

                title == Constants.LIVE_TRACKING_SCREEN -> {
                    // The tracking state in preferences is reset each time a live tracking
                    // fragment is created, in both branches.
                    appPreferences.resetTrackingState()
                    selectedFragment = LiveTrackingFragment().apply {
                        bundle?.let { arguments = it }
                    }
                }

                title == Constants.VEHICLE_STATUS_SCREEN -> {
                    selectedFragment = VehicleStatusFragment()
                    appPreferences.setNavigationSource("")
                    // Vehicle status applies the bundle only on this creation path; the replace
                    // path above ignores it.
                    bundle?.let { selectedFragment.arguments = it }
                }

                title == Constants.TRAVEL_SUMMARY_SCREEN -> {
                    selectedFragment = TravelSummaryFragment()
                }

                title == Constants.DAILY_TRAVEL_DETAIL_SCREEN -> {
                    selectedFragment = DailyTravelDetailFragment()
                }

                title == Constants.STOPPAGE_SUMMARY_SCREEN -> {
                    selectedFragment = StoppageSummaryFragment().apply {
                        bundle?.let { arguments = it }
                    }
                }

                title == Constants.WEAPON_TRACKING_SCREEN -> {
                    selectedFragment = WeaponTrackingFragment()
                }

                title == Constants.DISTANCE_SUMMARY_SCREEN -> {
                    // Titles that open activities return here, before closeDrawer; onItemClick
                    // closes the drawer itself when the call came from the drawer.
                    startNewActivity(DistanceSummary::class.java)
                    return
                }

                title == Constants.ALERT_SCREEN -> {
                    startNewActivity(AlertReport::class.java)
                    return
                }

                title == Constants.RF_ID_REPORT_SCREEN -> {
                    selectedFragment = RfidReportFragment()
                }

                title == Constants.GPS_DEVICE_SCREEN -> {
                    selectedFragment = GpsDeviceFragment()
                }

                title == Constants.FUEL_GRAPH_SCREEN -> {
                    selectedFragment = FuelGraphFragment()
                }

                title == Constants.TEMPERATURE_REPORT_SCREEN -> {
                    selectedFragment = TemperatureReportFragment().apply {
                        bundle?.let { arguments = it }
                    }
                }

                title == Constants.MACHINE_SUMMARY_SCREEN -> {
                    startNewActivity(MachineSummary::class.java)
                    return
                }

                title == Constants.DIGITAL_PORT_SUMMARY_SCREEN -> {
                    selectedFragment = DigitalPortSummaryFragment()
                }

                title == Constants.RAILWAY_EMPLOYEE_REPORT_SCREEN -> {
                    selectedFragment = RailwayEmployeeReportFragment()
                }

                title == Constants.PATROL_MAN_REPORT_SCREEN -> {
                    selectedFragment = PatrolManReportFragment()
                }

                title == Constants.ESTIMATE_FUEL_SCREEN -> {
                    selectedFragment = EstimateFuelFragment()
                }

                title == Constants.GEOFENCE_TRIP_SUMMARY_SCREEN -> {
                    selectedFragment = GeofenceTripSummaryFragment()
                }
                title == Constants.VEHICLE_EXPIRY_SCREEN -> {
                    selectedFragment = VehicleExpiryFragment().apply {
                        bundle?.let { arguments = it }
                    }
                }
                title == Constants.ANNOUNCEMENT_DETAIL_SCREEN -> {
                    selectedFragment = AnnouncementDetailFragment()
                }
                title == Constants.FUEL_SUMMARY_SCREEN -> {
                    selectedFragment = FuelSummaryFragment()
                }

                title == Constants.TRIP_SUMMARY_SCREEN -> {
                    selectedFragment = TripSummaryFragment()
                }
                title == Constants.WORK_HOUR_SUMMARY_SCREEN -> {
                    selectedFragment = WorkHourSummaryFragment()
                }
            }
            // Keep the current fragment, under its own tag, when no new one was created
            if (selectedFragment == null) {
                closeDrawer()
                return
            }
            // Example: a first call with TRAVEL_SUMMARY_SCREEN commits a tagged
            // TravelSummaryFragment here; a second call finds it added and takes the detach and
            // attach path.
            fragment = selectedFragment

            // Add the fragment with optional back stack
            transaction = if (addToBackStack) {
                fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment, title)
                    .addToBackStack(null)
            }
            else {
                fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment, title)

            }
            // Unlike the reuse path, this commit is allowed after the activity state is saved, at
            // the cost that the change can be lost if the activity is recreated.
            transaction.commitAllowingStateLoss()
        }

        // Reached after both the reuse and the creation paths, so a successful navigation always
        // leaves the drawer closed.
        closeDrawer()
    }



    companion object {
        /**
         * Set to each MainActivity in onCreate; it is lateinit, so reading it before any onCreate
         * throws.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: MainActivity

    }


}
