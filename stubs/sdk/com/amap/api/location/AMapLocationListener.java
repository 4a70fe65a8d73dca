/**
 * Stand-in for the AMap location SDK's AMapLocationListener, written for this project; it is not
 * the real SDK. Receives each fix or error that AMapLocationClient reports, on the main thread.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
