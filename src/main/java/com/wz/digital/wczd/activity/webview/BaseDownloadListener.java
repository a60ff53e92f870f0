/*
 * Handles WebView download requests by saving files into the app's download folder. Because the
 * constructor casts the context to AppCompatActivity, it must be built from one. When the storage
 * permission is missing, onDownloadStart saves a replay of itself in pendingDownload and launches
 * the permission request. On grant the request runs again; on a permanent denial the user is sent
 * to the settings dialog. A granted call picks and sanitises a file name, writes inline data:image
 * URLs straight to a PNG file, and hands other URLs to DownloadUtils behind a progress dialog.
 * mFileName and mSharedUrl carry the result to the PDF viewer.
 */
package com.wz.digital.wczd.activity.webview;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.wz.digital.wczd.activity.PDFViewActivity;
import com.wz.digital.wczd.activity.ReadFileActivity;
import com.wz.digital.wczd.util.DownloadUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class BaseDownloadListener implements  DownloadListener{

    private Context mContext;
    private ProgressDialog progressDialog;
    private String mFileName;
    private String mSharedUrl;
    private final String DEFAULT_FILE = "downFile";
    private AppCompatActivity activity;

    public BaseDownloadListener(Context context){
        mContext =context;
        // The cast throws ClassCastException for any context that is not an AppCompatActivity, and
        // every dialog, toast thread hop and permission call below goes through this field.
        activity=(AppCompatActivity)mContext;
        //初始化进度条
        initPorgressDialog();
        // 请求读写权限
        writePermissionLauncher = activity.getActivityResultRegistry().register("write_permission", new ActivityResultContracts.RequestPermission(),
                (isGranted) -> {
                    // On grant, startDownload replays the captured onDownloadStart call, which now
                    // passes the permission check and continues.
                    if (isGranted) {
                        startDownload();
                    } else {
                        // 禁止权限的情况
                        // 1. 不再请求勾选
                        boolean rationale = activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // After a denial, a false rationale means the system will not ask again,
                        // so the only remaining route is the app's settings page, and no toast is
                        // shown.
                        if (!rationale) {
                            startAppSetting(); // 手动打开权限设置页面
                            return;
                        }
                        // 2. 拒绝权限
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "读写权限被拒绝", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * Registered in the constructor under the key "write_permission"; its result callback consumes
     * pendingDownload below, which onDownloadStart fills just before launching.
     */
    private ActivityResultLauncher<String> writePermissionLauncher;
    // 授权后继续的下载
    private Runnable pendingDownload;


    /**
     * Max 100 matches the percentage passed to onDownloading. Making the dialog non-cancelable
     * means only the success or failure callbacks dismiss it.
     */
    private void initPorgressDialog(){
        progressDialog =new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置水平进度条
        progressDialog.setTitle("正在下载");
        progressDialog.setProgress(0); //进度
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);//设置进度条是否可以按退回键取消

    }

    @Override
    public void onDownloadStart(final String url, String userAgent, final String contentDisposition, final String mimetype, long contentLength) {
        //获取webview中cookie,部分文件需要cookie验证才能下载
        Log.d("wczd---->","onDownloadStart,url="+url+"，userAgent="+userAgent+"，contentDisposition="+contentDisposition+"，mimetype="+mimetype+",contentLength"+contentLength);
        // Read before the permission check because the replay recomputes it anyway; only the "dhr"
        // branch actually sends it.
        String cookie = CookieManager.getInstance().getCookie(url);
        //检查权限
        if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Captures every argument so that, once permission is granted, the whole method runs
            // again from the top rather than only the download step.
            pendingDownload = () -> onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            writePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        // Set only after permission is confirmed, together with mFileName, so the PDF viewer
        // intent always pairs the URL with the name of the file it produced.
        mSharedUrl=url;
        String fileDir = DownloadUtils.getFilePath(mContext);
        Log.d("wczd---->","fileDir="+fileDir);
        // Name precedence is the Content-Disposition header first, then the URL tail for
        // "red-poststation" links, then a numbered default built from the MIME type. For example,
        // ".../red-poststation/a/report.pdf" with no header gives "report.pdf".
        if(TextUtils.isEmpty(contentDisposition)){
            //contentDisposition为空时，通过mimetype来判断文件类型作为文件后缀
            if (url.contains("red-poststation")) {
                mFileName = url.substring(url.lastIndexOf("/") + 1);
            } else {
                mFileName = getDefaultFileName(fileDir, mimetype);
            }
        }else {
            mFileName = getFileName(contentDisposition);
        }
        // Headers often quote the name, e.g. filename="a.pdf", which getFileName returns with the
        // quotes still attached.
        if(mFileName.contains("\"")){
            mFileName=mFileName.replace("\"","");
        }
        // Keeps only the final path segment, so a name like "../x/y.pdf" is written as "y.pdf"
        // inside fileDir.
        mFileName = stripDirectories(mFileName);
        Log.d("wczd---->","fileName="+mFileName);
        //base64图片链接直接保存为png文件
        if (url.indexOf("data:image")!=-1){
            FileOutputStream fileOutputStream = null;
            byte[] decode = Base64.decode(url.replace("data:image/png;base64,", ""), Base64.DEFAULT);
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(decode, 0, decode.length);
            try {
                fileOutputStream = new FileOutputStream(fileDir + mFileName);
                // PNG is lossless, so the quality value of 100 has no effect on the written bytes.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                Toast.makeText(mContext, "文件下载成功!您可以去\'我的\'->\'我的下载\'查看及分享。", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }else{
            //带cookie下载
            if(url.indexOf("dhr")!=-1){
                progressDialog.show();
                DownloadUtils.downloadAddCookie(url, cookie, fileDir, mFileName, new DownloadUtils.onDownloadListener() {
                    @Override
                    public void onDownloading(int progress) {
                        progressDialog.setProgress(progress);
                    }

                    @Override
                    public void onDownloadSuccess() {
                        progressDialog.dismiss();
                        //默认打开pdf文件
                        openPDFViewActivity();
                        activity.runOnUiThread(() -> Toast.makeText(mContext, "文件下载成功!您可以去\'我的\'->\'我的下载\'查看及分享。", Toast.LENGTH_SHORT).show());
                    }

                    @Override
                    public void onDownloadFailed() {
                        progressDialog.dismiss();
                        activity.runOnUiThread(() -> Toast.makeText(mContext, "文件下载失败!", Toast.LENGTH_SHORT).show());
                    }
                });
            }else if (url.indexOf("red-poststation")!=-1){
                progressDialog.show();
                DownloadUtils.download(url,fileDir,mFileName, new DownloadUtils.onDownloadListener() {
                    @Override
                    public void onDownloading(int progress) {
                        progressDialog.setProgress(progress);
                    }

                    @Override
                    public void onDownloadSuccess() {
                        progressDialog.dismiss();
                        activity.runOnUiThread(() -> Toast.makeText(mContext, "文件下载成功!您可以去\'我的\'->\'我的下载\'查看及分享。", Toast.LENGTH_SHORT).show());
                    }

                    @Override
                    public void onDownloadFailed() {
                        progressDialog.dismiss();
                        activity.runOnUiThread(() -> Toast.makeText(mContext, "文件下载失败!", Toast.LENGTH_SHORT).show());
                    }
                });
            }else{
                progressDialog.show();
                DownloadUtils.download(url,fileDir,mFileName, new DownloadUtils.onDownloadListener() {
                    @Override
                    public void onDownloading(int progress) {
                        progressDialog.setProgress(progress);
                    }

                    @Override
                    public void onDownloadSuccess() {
                        progressDialog.dismiss();
                        //默认打开pdf文件
                        openPDFViewActivity();
                        activity.runOnUiThread(() -> Toast.makeText(mContext, "文件下载成功!您可以去\'我的\'->\'我的下载\'查看及分享。", Toast.LENGTH_SHORT).show());
                    }

                    @Override
                    public void onDownloadFailed() {
                        progressDialog.dismiss();
                        activity.runOnUiThread(() -> Toast.makeText(mContext, "文件下载失败!", Toast.LENGTH_SHORT).show());
                    }
                });
            }
        }
    }

    /**
     * 判断文件是否为pdf文件
     *
     * @param fileName 文件名
     */
    private boolean isPdfFile(String fileName) {
        int lastDotIndex = fileName.lastIndexOf(".");
        String suffix = fileName.substring(lastDotIndex + 1, lastDotIndex + 4).toLowerCase();
        return "pdf".equals(suffix);
    }

    private void goWebDownload(String url){
        Intent intent= new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        mContext.startActivity(intent);
    }

    /**
     * 跳转打开文件
     */
    private void openReadFile() {
        Intent mIntent=new Intent(mContext, ReadFileActivity.class);
        mIntent.putExtra("filename",mFileName);
        mIntent.putExtra("shareUrl",mSharedUrl);
        mContext.startActivity(mIntent);
    }

    /**
     * 跳转打开PDF文件
     */
    private void openPDFViewActivity() {
        Intent mIntent=new Intent(mContext, PDFViewActivity.class);
        mIntent.putExtra("filename",mFileName);
        mIntent.putExtra("shareUrl",mSharedUrl);
        mContext.startActivity(mIntent);
    }

    /**
     * 从contentDisposition中获取文件名
     */
    private String getFileName(String contentDisposition){
        // Takes everything after the last "filename=" (9 characters) and URL-decodes it, e.g.
        // "attachment; filename=a%20b.pdf" becomes "a b.pdf". UTF-8 is always supported, so the
        // catch falls back to the raw text only in theory.
        String fileName= contentDisposition.substring(contentDisposition.lastIndexOf("filename=") +9);
        try {
            fileName=URLDecoder.decode(fileName, "UTF-8");
            return fileName;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * 只保留文件名部分，去掉其中的目录
     */
    private String stripDirectories(String fileName) {
        // Uses whichever separator, '/' or '\\', appears last. With neither present, the name is
        // returned unchanged.
        int index = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        String name = index >= 0 ? fileName.substring(index + 1) : fileName;
        // A bare "." or ".." would refer to a directory rather than a file, so it becomes an empty
        // name.
        if (".".equals(name) || "..".equals(name)) {
            return "";
        }
        return name;
    }

    /**
     * The suffix is the MIME subtype, and the number is the count of existing files starting with
     * "downFile". For "application/pdf" with no such files this gives "downFile.pdf", and with two
     * it gives "downFile2.pdf". An empty MIME type yields "".
     */
    private String getDefaultFileName(String fileDir,String mimetype){
        if(TextUtils.isEmpty(mimetype)){
            return "";
        }
        String[] minetypes = mimetype.split("/");
        String suffix= minetypes[1];
        File file=new File(fileDir);
        File[] files = file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if(file.getName().startsWith(DEFAULT_FILE)){
                    return true;
                }
                return false;
            }
        });
        if(files.length==0){
            return DEFAULT_FILE+"."+suffix;
        }else{
            return DEFAULT_FILE+files.length+"."+suffix;
        }
    }

    /**
     * Invoked only from the permission callback; with no stored request it does nothing.
     */
    private void startDownload() {
        if (pendingDownload != null) {
            pendingDownload.run();
        }
    }


    /**
     * Opens a non-cancelable help dialog. Its "设置" button opens this app's details page in system
     * settings through a "package:" URI built from the activity's package name, where the storage
     * permission can be switched on by hand.
     */
    public void startAppSetting() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final AlertDialog mNoticeDialog = builder.create();
        builder.setTitle("帮助");
        builder.setMessage("请点击\"设置\"-\"权限\"-将读写权限改为允许。");
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mNoticeDialog.dismiss();
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
                mNoticeDialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

}
