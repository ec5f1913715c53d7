package com.taltator.flitrack.vts.models;

import java.util.List;

/** The signed-in user's session, as the backend sends it on sign-in. */
public class LoginDetail {
    public String userId;
    public String userName;
    public String projectId;
    public String logId;
    public List<String> screenIds;
    public String defaultScreenId;
    public int groupType;
    public boolean passwordChangeDisabled;
    public String languageCode;
    public boolean showGeofence;
    public boolean showLabel;
}
