// Stand-in for the AMap location SDK (com.amap.api:location, whose client gives no dependable fix here without AMap's servers).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
