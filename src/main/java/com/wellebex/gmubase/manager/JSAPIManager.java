/*
 * Keeps a process-wide set of page hosts registered through allowPage and allows a page URL to
 * call a JS API only when its host is in that set, so a page must be registered before it is
 * checked.
 */
package com.wellebex.gmubase.manager;

import android.net.Uri;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * JS API权限：只有经GmuManager.openGmu打开的轻应用所在的站点可以调用
 */
public class JSAPIManager {

	private static JSAPIManager sInstance;
	private final Set<String> mHosts = Collections.synchronizedSet(new HashSet<String>());

	public static synchronized JSAPIManager getInstance() {
		if (sInstance == null) {
			sInstance = new JSAPIManager();
		}
		return sInstance;
	}

	void allowPage(String startPage) {
		if (startPage != null) {
			String host = Uri.parse(startPage).getHost();
			if (host != null) {
				mHosts.add(host);
			}
		}
	}

	public boolean requestAction(String pageUrl, String module) {
		String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
		// Only the host is compared, so scheme, port and path do not matter, and the module
		// argument does not change the result; a null URL or one with no host is refused.
		return host != null && mHosts.contains(host);
	}
}
