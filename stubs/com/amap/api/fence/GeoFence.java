// Stand-in for the AMap location SDK (com.amap.api:location): one round fence, the side of it the device was last found on, and that
// location; the bundle keys and statuses of the fence broadcast.
package com.amap.api.fence;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.DPoint;

public class GeoFence implements Parcelable {
    public static final String BUNDLE_KEY_CUSTOMID = "customId";
    public static final String BUNDLE_KEY_FENCESTATUS = "event";
    public static final String BUNDLE_KEY_FENCE = "fence";
    public static final int STATUS_IN = 1;
    public static final int STATUS_OUT = 2;
    final String customId;
    final DPoint center;
    final float radius;
    int status;
    AMapLocation currentLocation;

    GeoFence(String customId, DPoint center, float radius) {
        this.customId = customId;
        this.center = center;
        this.radius = radius;
    }

    public AMapLocation getCurrentLocation() {
        return currentLocation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customId);
    }
}
