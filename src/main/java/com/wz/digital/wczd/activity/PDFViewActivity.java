/*
 * Opens a downloaded file named by the "filename" extra. It strips double quotes, joins the name
 * to the download directory, and finishes at once if the resolved path lies outside that
 * directory. The extension after the last dot picks the handling. PDFs are rendered in this
 * activity's PDFView. Word, Excel, PowerPoint, image and all other types go to an outside app
 * through an ACTION_VIEW intent, after which this activity finishes.
 */
package com.wz.digital.wczd.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.lib_common.utils.StringUtils;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.util.DownloadUtils;

import java.io.File;
import java.io.IOException;

public class PDFViewActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    PDFView mPDFView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfview);
        mPDFView = findViewById(R.id.pdfView);
        String filename = getIntent().getStringExtra("filename");
        // Strips quotes from the name, so "\"a.pdf\"" becomes a.pdf.
        if (filename.contains("\"")){
            filename = filename.replace("\"", "");
        }
        String basePath = DownloadUtils.getFilePath(this);
        StringBuilder pathBuilder = new StringBuilder();
        // No separator is inserted between directory and name, so the joined path depends on
        // basePath already ending with one.
        pathBuilder.append(basePath)
                .append(filename);
        // Canonical paths resolve ".." and links, so with base /d/dl/ a name of ../a.pdf becomes
        // /d/a.pdf, fails the check and closes the activity.
        if (!isInsideDir(basePath, pathBuilder.toString())) {
            finish();
            // The create trace is closed on this early exit as well as on the normal one.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        openFileIntent(pathBuilder.toString(), getType(filename));
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The separator is appended before the prefix test so a sibling such as /d/dl2/a does
            // not match the base /d/dl.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside the directory.
            return false;
        }
    }

    private String getType(String filename) {
        // Takes the text after the last dot, case kept: "report.final.pdf" gives "pdf", and a name
        // with no dot gives the whole name because lastIndexOf returns -1.
        return filename.substring(filename.lastIndexOf(".") + 1);
    }

    private void openFileIntent(String path, String type) {

        Log.d("wczd---->","type = " + type);
        if (StringUtils.isEmpty(path)){
            return;
        }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String packageName = getApplicationContext().getPackageName();
                uri = FileProvider.getUriForFile(this,
                        packageName+".fileprovider",
                        new File(path));
            } else {
                uri = Uri.fromFile(new File(path));
            }
            // Lets the viewer start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            // Checks use substring matches in this order, so the first group whose text appears in
            // the type wins; "docx" already matches "doc".
            if (type.contains("doc") || type.contains("docx")) {
                intent.setDataAndType(uri, "application/msword");
                startActivity(intent);
                finish();
                return;
            }
            if (type.contains("xls") || type.contains("xlsx")) {
                intent.setDataAndType(uri, "application/vnd.ms-excel");
                startActivity(intent);
                finish();
                return;
            }
            if (type.contains("ppt") || type.contains("pptx")) {
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                startActivity(intent);
                finish();
                return;
            }
            if (type.contains("jpg") || type.contains("png") || type.contains("gif")
                    || type.contains("bmp") || type.contains("jpeg")) {
                intent.setDataAndType(uri, "image/*");
                startActivity(intent);
                finish();
                return;
            }
            // Only PDFs stay open in this activity; it is not finished so the rendered document
            // remains on screen.
            if (type.contains("pdf")) {
                mPDFView.fromFile(new File(path)).load();
                return;
            }
            // Any other type is offered to whichever app accepts any MIME type.
            intent.setDataAndType(uri, "*/*");
            startActivity(intent);
            finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
