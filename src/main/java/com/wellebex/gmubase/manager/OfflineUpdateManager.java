/*
 * Copies the bundled offline package tree from assets into the directory that GmuManager reports,
 * on a new background thread, and then notifies listeners with a local broadcast. copyAssets walks
 * the asset tree recursively, creating directories and streaming each file.
 */
package com.wellebex.gmubase.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.wellebex.gmubase.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 离线包更新：全量更新把随应用发布的离线包(assets/gmu)复制到离线包目录，完成后发送本地广播OFFLINE_PACK_UPDATE
 */
public class OfflineUpdateManager {

	public void fullPackUpdate(Activity activity) {
		final Context context = activity.getApplicationContext();
		final String target = GmuManager.getInstance().getGmuFilePath();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					copyAssets(context.getAssets(), "gmu", new File(target));
				} catch (IOException e) {
					LogUtils.e("OfflineUpdateManager", "full pack update failed: " + e);
				}
				// Sent after the try block, so receivers are notified even when the copy stopped
				// on an IOException and the target may be incomplete.
				LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("OFFLINE_PACK_UPDATE"));
			}
		}).start();
	}

	private void copyAssets(AssetManager assets, String path, File target) throws IOException {
		String[] children = assets.list(path);
		// A path with children is a directory; a file or an empty directory lists as empty and
		// falls through to the open below, where an unopenable path is skipped silently.
		if (children != null && children.length > 0) {
			target.mkdirs();
			for (String child : children) {
				copyAssets(assets, path + "/" + child, new File(target, child));
			}
			return;
		}
		InputStream in;
		try {
			in = assets.open(path);
		} catch (IOException e) {
			return;
		}
		try {
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
