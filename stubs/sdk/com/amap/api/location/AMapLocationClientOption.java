/**
 * Stand-in for the AMap location SDK's AMapLocationClientOption, written for this project; it is
 * not the real SDK. Of its settings this stand-in acts on the interval and on once-only location;
 * every mode uses the device's GPS, and the network settings have nothing to act on.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    public enum AMapLocationProtocol {
        HTTP, HTTPS
    }

    private static AMapLocationProtocol sLocationProtocol = AMapLocationProtocol.HTTP;

    AMapLocationMode mLocationMode = AMapLocationMode.Hight_Accuracy;
    /** Milliseconds between reports. */
    long mInterval = 2000;
    boolean mOnceLocation;
    boolean mOnceLocationLatest;
    boolean mGpsFirst;
    /**
     * Stored here but never read; in the real SDK, true asks for the fix to come back with address
     * details, whereas this stub's getAddress always gives an empty string.
     */
    boolean mNeedAddress = true;
    boolean mSensorEnable;
    boolean mLocationCacheEnable = true;
    long mHttpTimeOut = 30000;

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
        sLocationProtocol = protocol;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        mLocationMode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        mInterval = interval;
        return this;
    }

    /** true: report one fix, then stop. */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        mOnceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        mOnceLocationLatest = onceLocationLatest;
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        mGpsFirst = gpsFirst;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        mNeedAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setSensorEnable(boolean sensorEnable) {
        mSensorEnable = sensorEnable;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean locationCacheEnable) {
        mLocationCacheEnable = locationCacheEnable;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        mHttpTimeOut = httpTimeOut;
        return this;
    }
}
