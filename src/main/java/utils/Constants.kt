package utils

/** Screen titles and ids. Each *_SCREEN title equals the English string resource of the same name. */
object Constants {
    const val DASHBOARD_SCREEN = "Dashboard"
    const val LIVE_TRACKING_SCREEN = "Live Tracking"
    const val VEHICLE_STATUS_SCREEN = "Vehicle Status"
    const val TRAVEL_SUMMARY_SCREEN = "Travel Summary"
    const val TRIP_SUMMARY_SCREEN = "Trip Summary"
    const val DAILY_TRAVEL_DETAIL_SCREEN = "Daily Travel Detail"
    const val STOPPAGE_SUMMARY_SCREEN = "Stoppage Summary"
    const val DISTANCE_SUMMARY_SCREEN = "Distance Summary"
    const val ALERT_SCREEN = "Alert"
    const val SUPPORT_SCREEN = "Support"
    const val SYSTEM_LOG_SCREEN = "System Log"
    const val GPS_DEVICE_SCREEN = "GPS Device"
    const val FUEL_GRAPH_SCREEN = "Fuel Graph"
    const val WEAPON_TRACKING_SCREEN = "Weapon Tracking"
    const val RF_ID_REPORT_SCREEN = "RF ID Report"
    const val TEMPERATURE_REPORT_SCREEN = "Temperature Report"
    const val MACHINE_SUMMARY_SCREEN = "Machine Summary"
    const val DIGITAL_PORT_SUMMARY_SCREEN = "Digital Port Summary"
    const val PATROL_MAN_REPORT_SCREEN = "Patrol Man Report"
    const val RAILWAY_EMPLOYEE_REPORT_SCREEN = "Railway Employee Report"
    const val ESTIMATE_FUEL_SCREEN = "Estimate Fuel"
    const val GEOFENCE_TRIP_SUMMARY_SCREEN = "Geofence Trip Summary"
    const val VEHICLE_EXPIRY_SCREEN = "Vehicle Expiry"
    const val ANNOUNCEMENT_DETAIL_SCREEN = "Announcement"
    const val FUEL_SUMMARY_SCREEN = "Fuel Summary"
    const val WORK_HOUR_SUMMARY_SCREEN = "Work Hour Summary"
    const val PRIVACY_POLICY_SCREEN = "Privacy Policy"

    /** Intent extra that opens the announcement screen. */
    const val OPEN_ANNOUNCEMENT = "openAnnouncement"

    /** Bundle key of the vehicle expiry screen's filter. */
    const val EXPIRY_FILTER_KEY = "expiryFilter"

    /** Screen id to title, in drawer order. */
    val ALL_SCREEN_IDS_HASHTABLE: Map<String, String> = linkedMapOf(
        "1210" to DASHBOARD_SCREEN,
        "1475" to LIVE_TRACKING_SCREEN,
        "1211" to VEHICLE_STATUS_SCREEN,
        "1217" to TRAVEL_SUMMARY_SCREEN,
        "1218" to TRIP_SUMMARY_SCREEN,
        "1219" to DAILY_TRAVEL_DETAIL_SCREEN,
        "1243" to STOPPAGE_SUMMARY_SCREEN,
        "1228" to DISTANCE_SUMMARY_SCREEN,
        "1212" to ALERT_SCREEN,
        "1220" to GPS_DEVICE_SCREEN,
        "1448" to FUEL_GRAPH_SCREEN,
        "1221" to WEAPON_TRACKING_SCREEN,
        "1222" to RF_ID_REPORT_SCREEN,
        "1223" to TEMPERATURE_REPORT_SCREEN,
        "1224" to MACHINE_SUMMARY_SCREEN,
        "1225" to DIGITAL_PORT_SUMMARY_SCREEN,
        "1226" to PATROL_MAN_REPORT_SCREEN,
        "1227" to RAILWAY_EMPLOYEE_REPORT_SCREEN,
        "1229" to ESTIMATE_FUEL_SCREEN,
        "1780" to GEOFENCE_TRIP_SUMMARY_SCREEN,
        "1447" to FUEL_SUMMARY_SCREEN,
        "1230" to WORK_HOUR_SUMMARY_SCREEN,
        "1231" to PRIVACY_POLICY_SCREEN
    )

    /** The signed-in user's permitted screen ids. */
    var USER_SCREEN_IDS: List<String> = emptyList()
        private set

    fun setUserScreenIds(screenIds: ArrayList<String>) {
        USER_SCREEN_IDS = screenIds
    }
}
