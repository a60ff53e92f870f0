// Stand-in for the AMap location SDK (com.amap.api:location): a fix of the device's location (error code 0) with the address the
// platform Geocoder gives for it, or a failure (error code and info). City code and detail stay empty.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "success";
    String address = "";

    public AMapLocation(Location location) {
        super(location);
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
