/*
 * Downloads a URL into a named file through one shared OkHttp client, with or without a Cookie
 * header. download and downloadAddCookie only build the request; start enqueues it, streams the
 * body to the file in 4096-byte chunks, and reports progress, success or failure to the listener.
 * Listeners that touch views must move to the main thread themselves.
 */
package com.wz.digital.wczd.util;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * File downloads into the app's download folder. Callbacks run on the OkHttp worker thread.
 */
public class DownloadUtils {

    /**
     * A single client is shared by all downloads, so they reuse its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The app's download folder, ending with "/"; created if missing.
     */
    public static String getFilePath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            // getExternalFilesDir returns null when external storage is unavailable, so the files
            // go to a folder of the same name in internal storage instead.
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing slash lets callers append a file name directly.
        return dir.getAbsolutePath() + "/";
    }

    /**
     * dir should already exist: FileOutputStream does not create folders, and a missing folder
     * ends in onDownloadFailed.
     */
    public static void download(String url, String dir, String name, onDownloadListener listener) {
        start(new Request.Builder().url(url).build(), dir, name, listener);
    }

    public static void downloadAddCookie(String url, String cookie, String dir, String name, onDownloadListener listener) {
        Request.Builder builder = new Request.Builder().url(url);
        // With a null cookie, the request is sent without the header.
        if (cookie != null) {
            builder.addHeader("Cookie", cookie);
        }
        start(builder.build(), dir, name, listener);
    }

    private static void start(Request request, final String dir, final String name, final onDownloadListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // A non-2xx status or a missing body counts as failure; the body is closed first
                // so the connection is released.
                if (!response.isSuccessful() || response.body() == null) {
                    if (response.body() != null) {
                        response.body().close();
                    }
                    listener.onDownloadFailed();
                    return;
                }
                File file = new File(dir, name);
                byte[] buf = new byte[4096];
                // contentLength is -1 when the server sends no length, so progress is reported
                // only when the length is known.
                long total = response.body().contentLength();
                long sum = 0;
                try (InputStream is = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Progress is a percentage of the running byte sum, for example 2048
                            // of 8192 bytes gives 25. Multiplying before dividing in long avoids
                            // rounding to 0.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    // The partial file is removed, so a failed download leaves nothing under that
                    // name.
                    file.delete();
                    listener.onDownloadFailed();
                    return;
                }
                // Success is reported only after both streams have closed without an IOException.
                listener.onDownloadSuccess();
            }
        });
    }

    public interface onDownloadListener {
        void onDownloading(int progress);

        void onDownloadSuccess();

        void onDownloadFailed();
    }
}
