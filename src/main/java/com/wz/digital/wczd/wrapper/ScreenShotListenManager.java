/*
 * Detects screenshots by observing the external images table of the media store. Each change
 * triggers a query for the newest image. That image is reported to the listener only if it was
 * added after startListen, differs from the last reported path, and has a lower-cased path
 * containing one of the keywords. startListen must be called before any events arrive, and
 * stopListen unregisters the observer. The instance keeps the start time and the last reported
 * path between changes.
 */
package com.wz.digital.wczd.wrapper;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the media store for new images whose path names a screenshot and reports them.
 */
public class ScreenShotListenManager {

    /**
     * Matched as substrings of the lower-cased file path, so a name like "Screenshot_1.png" in any
     * folder counts.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏"};

    private final Context mContext;
    private OnScreenShotListener mListener;
    private ContentObserver mObserver;
    private long mStartTime;
    private String mLastPath;

    private ScreenShotListenManager(Context context) {
        mContext = context;
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    public void startListen() {
        // The start time is recorded before registering, so images added earlier are ignored. The
        // handler uses the main looper, so handleChange runs on the main thread.
        mStartTime = System.currentTimeMillis();
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                handleChange();
            }
        };
        // notifyForDescendants is true, so changes to individual image URIs under the table also
        // fire.
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mObserver);
    }

    public void stopListen() {
        if (mObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }

    private void handleChange() {
        Cursor cursor = null;
        try {
            // Sorting by DATE_ADDED descending and reading only the first row checks just the
            // newest image.
            cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED},
                    null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            // DATE_ADDED is in seconds; multiplying by 1000 makes it comparable with the
            // millisecond start time. For example, 1,000 s becomes 1,000,000 ms.
            long added = cursor.getLong(1) * 1000;
            // Checking mLastPath stops one screenshot firing repeatedly when the media store sends
            // several changes for the same file.
            if (path == null || added < mStartTime || path.equals(mLastPath)) {
                return;
            }
            String lower = path.toLowerCase();
            for (String keyword : KEYWORDS) {
                if (lower.contains(keyword)) {
                    mLastPath = path;
                    if (mListener != null) {
                        mListener.onShot(path);
                    }
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure, such as the query being refused for lack of storage permission, is
            // printed and that change is dropped. The cursor is closed in finally either way.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }
}
