// Stand-in for the AMap location callback: gets the place, or null when there is none.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
