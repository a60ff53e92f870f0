/*
 * Ties a caller-supplied receiver to "OFFLINE_PACK_UPDATE" intents sent through
 * LocalBroadcastManager, so it only hears broadcasts from within this app. registerReceiver must
 * run first for unregisterReceiver to have any effect.
 */
package com.wellebex.jsnative;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class OfflineUpadteBroadcastManager {
    private BroadcastReceiver mSyncOfflinePackReceiver;
    private LocalBroadcastManager syncOfflinePackBroadcastManager;
    private Context                 mContext;

    OfflineUpadteBroadcastManager(Context context, BroadcastReceiver broadcastReceiver) {
        this.mContext = context;
        this.mSyncOfflinePackReceiver = broadcastReceiver;
    }

    /**
     * Looks up the LocalBroadcastManager from the stored context only at this point, which sets
     * the field that unregisterReceiver checks.
     */
    public void registerReceiver() {
        syncOfflinePackBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter filter = new IntentFilter();
        filter.addAction("OFFLINE_PACK_UPDATE");
        syncOfflinePackBroadcastManager.registerReceiver(mSyncOfflinePackReceiver, filter);
    }

    public void unregisterReceiver() {
        // Null until registerReceiver has run, so unregistering first does nothing.
        if (syncOfflinePackBroadcastManager != null) {
            syncOfflinePackBroadcastManager.unregisterReceiver(mSyncOfflinePackReceiver);
        }
    }
}
