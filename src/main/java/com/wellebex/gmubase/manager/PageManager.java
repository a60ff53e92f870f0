/*
 * Holds the most recently set foreground activity through a weak reference, and a map of cached
 * page fragments keyed by page id that stay referenced until they are removed.
 */
package com.wellebex.gmubase.manager;

import androidx.fragment.app.FragmentActivity;

import com.wellebex.gmubase.widget.PageBaseFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 记录当前显示的框架页面与按页面id缓存的页面
 */
public class PageManager {

	private final Map<String, PageBaseFragment> mPages = new HashMap<String, PageBaseFragment>();
	/**
	 * Weak, so a finished activity can be collected, and getCurrentActivity then returns null.
	 */
	private WeakReference<FragmentActivity> mCurrent = new WeakReference<FragmentActivity>(null);

	public FragmentActivity getCurrentActivity() {
		return mCurrent.get();
	}

	public void setCurrentActivity(FragmentActivity activity) {
		mCurrent = new WeakReference<FragmentActivity>(activity);
	}

	public synchronized void addPage(String pageId, PageBaseFragment page) {
		mPages.put(pageId, page);
	}

	public synchronized void removePage(String pageId) {
		mPages.remove(pageId);
	}
}
