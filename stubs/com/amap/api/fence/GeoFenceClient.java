// Stand-in for the AMap location SDK (com.amap.api:location): round fences watched with the device's location from Android's
// LocationManager. On each fix it measures the distance to each fence's centre; when the device is first found inside, or crosses
// the edge, it fires the pending intent of createPendingIntent (the callers' broadcast) with the status, custom id and fence, if
// the activated actions include that status. Being outside at the first fix raises nothing.
package com.amap.api.fence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.List;

public class GeoFenceClient {
    public static final int GEOFENCE_IN = 1;
    public static final int GEOFENCE_OUT = 2;
    private final Context context;
    private final LocationManager manager;
    private final List<GeoFence> fences = new ArrayList<>();
    private int activateAction = GEOFENCE_IN;
    private PendingIntent pendingIntent;
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            for (GeoFence fence : new ArrayList<>(fences)) {
                float[] distance = new float[1];
                Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                        fence.center.getLatitude(), fence.center.getLongitude(), distance);
                int status = distance[0] <= fence.radius ? GeoFence.STATUS_IN : GeoFence.STATUS_OUT;
                boolean first = fence.status == 0;
                if (status == fence.status) {
                    continue;
                }
                fence.status = status;
                fence.currentLocation = new AMapLocation(location);
                int wanted = status == GeoFence.STATUS_IN ? GEOFENCE_IN : GEOFENCE_OUT;
                // Only the in and out bits (1 and 2) of the activated actions are tested here, so
                // a stay action, which the AMap client also offers, never raises an event in this
                // stub.
                if (pendingIntent != null && (activateAction & wanted) != 0 && !(first && status == GeoFence.STATUS_OUT)) {
                    Intent event = new Intent();
                    event.putExtra(GeoFence.BUNDLE_KEY_FENCESTATUS, status);
                    event.putExtra(GeoFence.BUNDLE_KEY_CUSTOMID, fence.customId);
                    event.putExtra(GeoFence.BUNDLE_KEY_FENCE, fence);
                    try {
                        pendingIntent.send(context, 0, event);
                    } catch (PendingIntent.CanceledException e) {
                        pendingIntent = null;
                    }
                }
            }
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

    public GeoFenceClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setActivateAction(int action) {
        activateAction = action;
    }

    public PendingIntent createPendingIntent(String action) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        return pendingIntent;
    }

    public void addGeoFence(DPoint center, float radius, String customId) {
        fences.add(new GeoFence(customId, center, radius));
        if (fences.size() == 1) {
            try {
                for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    if (manager.isProviderEnabled(provider)) {
                        manager.requestLocationUpdates(provider, 2000, 0, updates, Looper.getMainLooper());
                    }
                }
            } catch (SecurityException e) {
                // no location: no fence events
            }
        }
    }

    public void removeGeoFence() {
        fences.clear();
        manager.removeUpdates(updates);
    }
}
