/**
 * Stand-in for the AMap location SDK's AMapLocationClient, written for this project; it is not the
 * real SDK. It listens to the device's GPS provider through LocationManager and, once per option
 * interval after startLocation, reports the latest GPS fix to the listener on the main thread, or
 * an error AMapLocation when there is no permission, no GPS or no fix yet.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Context mContext;
    private final LocationManager mLocationManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private boolean mStarted;
    /** Error found when starting, reported at the first tick; 0 if none. */
    private int mStartError;
    private Location mLastFix;

    private final LocationListener mGpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            mLastFix = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            AMapLocation location;
            if (mStartError != 0) {
                location = startError();
            } else if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                location = new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "GPS is off",
                        "GPS is switched off");
            } else if (mLastFix == null) {
                location = new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES,
                        "no GPS fix", "GPS has no fix yet");
            } else {
                location = new AMapLocation(mLastFix);
            }
            boolean once = mOption.mOnceLocation && location.getErrorCode() == 0;
            if (once) {
                stopLocation();
            } else {
                mHandler.postDelayed(this, mOption.mInterval);
            }
            if (mListener != null) {
                mListener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Its interval applies from the next report on. */
    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    /** Starts (or restarts) listening; the first report comes one interval later. */
    public void startLocation() {
        stopLocation();
        mStarted = true;
        mStartError = 0;
        if (mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            mStartError = AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION;
        } else {
            try {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, mOption.mInterval, 0,
                        mGpsListener, Looper.getMainLooper());
                if (mLastFix == null) {
                    mLastFix = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
            } catch (IllegalArgumentException e) {
                // The device has no GPS provider.
                mStartError = AMapLocation.ERROR_CODE_FAILURE_LOCATION;
            }
        }
        mHandler.postDelayed(mReport, mOption.mInterval);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
        mLocationManager.removeUpdates(mGpsListener);
    }

    private AMapLocation startError() {
        if (mStartError == AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION) {
            return new AMapLocation(mStartError, "no location permission",
                    "the app lacks the location permission");
        }
        return new AMapLocation(mStartError, "no GPS", "the device has no GPS provider");
    }
}
