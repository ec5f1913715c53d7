package preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltator.flitrack.vts.models.LoginDetail;

import java.util.HashSet;
import java.util.Set;

/** The signed-in user's session and the app's stored state, kept in SharedPreferences. */
public class AppPreferences {
    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    /** Stores the session that sign-in returned, with this device's id. */
    public void saveSession(LoginDetail detail, String deviceId) {
        prefs.edit()
                .putString("userId", detail.userId)
                .putString("userName", detail.userName)
                .putString("projectId", detail.projectId)
                .putString("logId", detail.logId)
                .putString("deviceId", deviceId)
                .putStringSet("screenIds", detail.screenIds == null ? null : new HashSet<>(detail.screenIds))
                .putString("defaultScreenId", detail.defaultScreenId)
                .putInt("groupType", detail.groupType)
                .putBoolean("passwordChangeDisabled", detail.passwordChangeDisabled)
                .putString("languageCode", detail.languageCode)
                .putBoolean("showGeofence", detail.showGeofence)
                .putBoolean("showLabel", detail.showLabel)
                .apply();
    }

    public String getUserId() {
        return prefs.getString("userId", "");
    }

    public String getUserName() {
        return prefs.getString("userName", "");
    }

    public String getProjectId() {
        return prefs.getString("projectId", "");
    }

    public String getLogId() {
        return prefs.getString("logId", "");
    }

    public String getDeviceId() {
        return prefs.getString("deviceId", "");
    }

    public Set<String> getScreenIds() {
        return prefs.getStringSet("screenIds", new HashSet<>());
    }

    public boolean isPasswordChangeDisabled() {
        return prefs.getBoolean("passwordChangeDisabled", false);
    }

    public String getDefaultScreenId() {
        return prefs.getString("defaultScreenId", "");
    }

    public void setDefaultScreenId(String screenId) {
        prefs.edit().putString("defaultScreenId", screenId).apply();
    }

    public int getGroupType() {
        return prefs.getInt("groupType", 0);
    }

    public String getLanguageCode() {
        return prefs.getString("languageCode", "en");
    }

    public boolean isShowGeofence() {
        return prefs.getBoolean("showGeofence", false);
    }

    public boolean isShowVehicleLabel() {
        return prefs.getBoolean("showLabel", false);
    }

    public void setMapDisplaySettings(boolean showGeofence, boolean showVehicleLabel) {
        prefs.edit().putBoolean("showGeofence", showGeofence).putBoolean("showLabel", showVehicleLabel).apply();
    }

    public int getVisitCount() {
        return prefs.getInt("visitCount", 0);
    }

    public void setVisitCount(int count) {
        prefs.edit().putInt("visitCount", count).apply();
    }

    /** The user's geofences as JSON; "[]" until they are saved. */
    public String getGeofenceJson() {
        return prefs.getString("geofenceJson", "[]");
    }

    public void saveGeofenceJson(String json) {
        prefs.edit().putString("geofenceJson", json).apply();
    }

    public String getFilterId() {
        return prefs.getString("filterId", "");
    }

    public void setFilterId(String filterId) {
        prefs.edit().putString("filterId", filterId).apply();
    }

    /** Where the screen being opened was chosen from, e.g. "From Tree" for the drawer. */
    public void setNavigationSource(String source) {
        prefs.edit().putString("navigationSource", source).apply();
    }

    /** Forgets the vehicle that live tracking followed, so it starts afresh. */
    public void resetTrackingState() {
        prefs.edit().remove("trackedVehicleId").apply();
    }

    /** Removes the session and everything stored with it. */
    public void clear() {
        prefs.edit().clear().apply();
    }
}
