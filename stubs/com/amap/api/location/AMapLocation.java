// Stand-in for the AMap location SDK (com.amap.api:location): a fix of the device's location (error code 0) with the address the
// platform Geocoder gives for it, or a failure (error code and info). City code and detail stay empty. Like AMap it gives positions
// inside China in GCJ-02 (the datum of AMap's maps and fences), shifted from the device's WGS-84 by the published formula.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "success";
    String address = "";

    public AMapLocation(Location location) {
        super(location);
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return;
        }
        double a = 6378245.0, ee = 0.00669342162296594323, x = lon - 105.0, y = lat - 35.0, pi = Math.PI;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        double rad = lat / 180.0 * pi, magic = 1 - ee * Math.sin(rad) * Math.sin(rad), sqrt = Math.sqrt(magic);
        setLatitude(lat + dLat * 180.0 / ((a * (1 - ee)) / (magic * sqrt) * pi));
        setLongitude(lon + dLon * 180.0 / (a / sqrt * Math.cos(rad) * pi));
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return "";
    }

    public String getLocationDetail() {
        return "";
    }
}
