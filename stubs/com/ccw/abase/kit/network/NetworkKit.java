// Stand-in for the abase framework (not served here): whether the device has a connected network.
package com.ccw.abase.kit.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ccw.abase.kit.AppContext;

public class NetworkKit {
    public static boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
