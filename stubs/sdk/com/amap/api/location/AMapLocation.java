/**
 * Stand-in for the AMap location SDK's AMapLocation, written for this project; it is not the real
 * SDK. A fix from the device's GPS, or an error when there is none: errorCode 0 means success.
 */
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {

    /** Location type of a GPS fix. */
    public static final int LOCATION_TYPE_GPS = 1;
    /** The app may not use location. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** The device has no GPS, or it is switched off. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;
    /** GPS is on but has no fix yet. */
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 14;

    private int mErrorCode;
    private String mErrorInfo = "success";
    private String mLocationDetail = "";

    /** A successful GPS fix. */
    AMapLocation(Location fix) {
        super(fix);
    }

    /** An error without position. */
    AMapLocation(int errorCode, String errorInfo, String locationDetail) {
        super(LocationManager.GPS_PROVIDER);
        mErrorCode = errorCode;
        mErrorInfo = errorInfo;
        mLocationDetail = locationDetail;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    public String getLocationDetail() {
        return mLocationDetail;
    }

    /** LOCATION_TYPE_GPS for a fix, 0 for an error. */
    public int getLocationType() {
        return mErrorCode == 0 ? LOCATION_TYPE_GPS : 0;
    }

    /** GPS fixes carry no address, so this is always empty. */
    public String getAddress() {
        return "";
    }
}
