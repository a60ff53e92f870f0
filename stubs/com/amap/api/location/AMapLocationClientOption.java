// Stand-in for the AMap location SDK (com.amap.api:location): the interval and once-only setting the client uses; the mode and
// GPS-first choice change nothing (the device's LocationManager gives every fix).
package com.amap.api.location;

public class AMapLocationClientOption {
    long interval = 2000;
    boolean onceLocation;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
