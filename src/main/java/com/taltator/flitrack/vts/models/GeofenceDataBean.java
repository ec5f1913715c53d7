package com.taltator.flitrack.vts.models;

/** One geofence of the user, as the backend sends it. */
public class GeofenceDataBean {
    public int geofenceId;
    public String geofenceName;
    public String geofenceType;
    public double latitude;
    public double longitude;
    public double radius;
}
