/*
 * Shows a downloaded file inside an embedded TbsReaderView and can share a link to it. The file
 * name and share url come from intent extras. The file is looked up in the directory from
 * DownloadUtils.getFilePath, with a TbsReaderTemp subfolder passed as the temp path. The text
 * after the last dot selects the reader type; if preOpen returns false, a toast appears instead of
 * the file. The share button is hidden when no share url was supplied.
 */
package com.wz.digital.wczd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.smtt.sdk.TbsReaderView;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.util.DownloadUtils;

public class ReadFileActivity extends BaseActivity implements TbsReaderView.ReaderCallback {

    public NBSTraceUnit _nbs_trace;
    private RelativeLayout tbsView;
    private TbsReaderView mTbsReaderView;
    private String mFileName;
    private String mShareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        isPhoneNeedRotate = true;
        setContentView(R.layout.activity_read_file);
        Intent intent = getIntent();
        // Either extra may be absent. A null name makes getFileType return "", and string
        // concatenation then puts the literal "null" in the path.
        mFileName = intent.getStringExtra("filename");
        mShareUrl = intent.getStringExtra("shareUrl");

        // initview must run first, because displayFile uses the reader view it creates.
        initview();
        displayFile();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initview() {
        // This activity is both the context and the reader callback.
        mTbsReaderView = new TbsReaderView(this,this);
        tbsView = findViewById(R.id.tbsView);
        tbsView.addView(mTbsReaderView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // INVISIBLE keeps the button's layout space, whereas GONE would remove it.
        if (TextUtils.isEmpty(mShareUrl)){
            FloatingActionButton shareBtn = findViewById(R.id.share_btn);
            shareBtn.setVisibility(View.INVISIBLE);
        }
    }

    private void displayFile() {
        String filePath = DownloadUtils.getFilePath(this);
        String bsReaderTemp = filePath+"/TbsReaderTemp";
        // For example, a base of "/x/files" and the name "report.pdf" give "/x/files/report.pdf",
        // with a temp path of "/x/files/TbsReaderTemp".
        String mFilePath = filePath+"/"+mFileName;
        Bundle bundle = new Bundle();
        bundle.putString("filePath",mFilePath);
        bundle.putString("tempPath",bsReaderTemp);
        String fileType = getFileType(mFileName);
        boolean bRet = mTbsReaderView.preOpen(fileType,false);
        // The file is opened only when preOpen returns true for this type; otherwise the user is
        // asked to retry.
        if (bRet){
            mTbsReaderView.openFile(bundle);
        }else {
            Toast.makeText(this, "组件初始化失败，请重新尝试", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the reader view when the screen is destroyed.
        mTbsReaderView.onStop();
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
    }

    /**
     * Uses lastIndexOf, so "archive.tar.gz" gives "gz". "README" (no dot) and null or "" give "",
     * and "file." also gives "".
     */
    private String getFileType(String paramString) {
        String str = "";

        if (TextUtils.isEmpty(paramString)) {
            return str;
        }
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            return str;
        }
        str = paramString.substring(i + 1);
        return str;
    }

    /**
     * Sends the share url as plain text through a system chooser; the button is hidden when the
     * url is empty.
     */
    public void onShare(View view){
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, mShareUrl);
        startActivity(Intent.createChooser(shareIntent, "分享"));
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
