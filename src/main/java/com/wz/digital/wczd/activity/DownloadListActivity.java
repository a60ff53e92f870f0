/*
 * Lists the files in the app's download directory, newest first, and lets the user filter, open,
 * share, select and delete them. Two lists are kept: `mFileList` holds every file, and
 * `mShowFileList` holds what the search field currently matches. Adapter positions and checkbox
 * keys are indexes into `mShowFileList`. Images open in an external viewer through a FileProvider
 * content URI, and other files open in `PDFViewActivity` by name. Checking any box slides in a
 * delete bar, and unchecking them all slides it out.
 */
package com.wz.digital.wczd.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.adapter.DownloadFileAdapter;
import com.wz.digital.wczd.base.BaseActivity;
import com.wz.digital.wczd.databinding.ActivityDownloadListBinding;
import com.wz.digital.wczd.util.DownloadUtils;
import com.wz.digital.wczd.viewmodel.DownloadListViewModel;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadListActivity extends BaseActivity {

    /**
     * Trace unit slot for the instrumentation agent; not read here.
     */
    public NBSTraceUnit _nbs_trace;
    /**
     * Both animations are loaded once in `onCreate` and reused every time the delete bar is shown
     * or hidden.
     */
    private Animation slideInAnimation;
    private Animation slideOutAnimation;

    /**
     * Callback the adapter calls with the tapped position, which is then looked up in
     * `mShowFileList`.
     */
    public interface DownloadAdapterListener {
        void onItemClick(int position);
    }
    private ActivityDownloadListBinding mBinding;
    private DownloadListViewModel mViewModel;
    private DownloadFileAdapter downloadFileAdapter;

    /**
     * Filtered list currently on screen; the empty query makes it the same object as `mFileList`.
     */
    List<File> mShowFileList;
    /**
     * Every file found in the download directory, minus deleted ones.
     */
    List<File> mFileList;

    /**
     * `isImage` only checks whether a lowercase extension is a key here; the numbers do not
     * matter.
     */
    private Map<String, Integer> imageSuffixMap = new HashMap<>();
    /**
     * Runs after `initView` and `initData`, but the map is read only on a click, so it is filled
     * by then.
     */
    private void initSuffixMap()
    {
        imageSuffixMap.put("png",1);
        imageSuffixMap.put("jpg",2);
        imageSuffixMap.put("jpeg",3);
        imageSuffixMap.put("gif",4);
        imageSuffixMap.put("bmp",5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_download_list);
        mViewModel = new DownloadListViewModel();
        mBinding.setViewModel(mViewModel);
        mBinding.setLifecycleOwner(this);

        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in);
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out);
        // `initView` must run before `initData`, which hands files to the adapter it creates.
        initView();
        initData();
        initSuffixMap();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        downloadFileAdapter = new DownloadFileAdapter();
        mBinding.recycler.setAdapter(downloadFileAdapter);

        downloadFileAdapter.setItemClickListener(new DownloadAdapterListener() {
            @Override
            public void onItemClick(int position) {
                String fileName = mShowFileList.get(position).getName();
                // Images go to an external viewer; every other file goes to the PDF screen, which
                // receives only the file name, not its path.
                if(isImage(fileName)) {
                    openImage(mShowFileList.get(position));
                }else {
                    Intent intent = new Intent(DownloadListActivity.this, PDFViewActivity.class);
                    intent.putExtra("filename", fileName);
                    startActivity(intent);
                }
            }

        });

        downloadFileAdapter.setOnCheckClickListener(new DownloadFileAdapter.OnCheckClickListener() {
            @Override
            public void onCheckClick(Map<Integer, Boolean> checkStatus) {
                // True as soon as one checkbox is checked.
                boolean anyCheck = false;
                for(Boolean check : checkStatus.values()) {
                    if(check) {
                        anyCheck = true;
                        break;
                    }
                }
                boolean isShowDelete = mBinding.llDeleteContainer.getVisibility() ==View.VISIBLE;
                // XOR animates only when the bar's state must change. Example: the first check
                // with the bar hidden gives true^false, so it slides in; a second check gives
                // true^true, so nothing happens.
                if(anyCheck ^ isShowDelete) {
                    mBinding.llDeleteContainer.startAnimation(anyCheck ? slideInAnimation : slideOutAnimation);
                    mBinding.llDeleteContainer.setVisibility(anyCheck ? View.VISIBLE : View.GONE);
                }

            }
        });

        mBinding.searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() == 0) {
                    mBinding.searchEt.setDrawableRight(false);
                    // Restores the full list itself, not a copy.
                    mShowFileList = mFileList;
                }else {
                    mBinding.searchEt.setDrawableRight(true);
                    mShowFileList = search(s.toString(), mFileList);
                }
                downloadFileAdapter.setFiles(mShowFileList);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //模糊查询
    public List<File> search(String keyword, List<File> files) {
        // `Pattern.quote` makes the keyword literal, so characters like "." or "(" match only
        // themselves. The match is a case-sensitive substring test that keeps the input order,
        // e.g. "port" matches "report.pdf" but not "REPORT.pdf".
        List<File> list = new ArrayList<File>();
        Pattern p = Pattern.compile(Pattern.quote(keyword));
        for (int i = 0; i < files.size(); i++) {
            Matcher m = p.matcher(files.get(i).getName());
            if (m.find()) {
                list.add(files.get(i));
            }
        }
        return list;
    }

    /**
     * The URI authority must match a FileProvider declared for the app, and the read-grant flag
     * lets the viewer open the content URI.
     */
    private void openImage(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Uri data = FileProvider.getUriForFile(this, "com.erp.wczd.fileprovider", file);

        intent.setDataAndType(data, "image/*");
        startActivity(intent);
    }

    /**
     * Takes the text after the last dot, lowercased. Example: "photo.JPG" gives "jpg", which is
     * true; ".png" has its dot at index 0, which is false; "a.tar.gz" gives "gz", which is false;
     * a name with no dot is false.
     */
    private boolean isImage(String fileName) {

        if (fileName.lastIndexOf(".") == -1) {
            return false;
        }
        int index = fileName.lastIndexOf(".");
        if (index == 0) {
            return false;
        } else {
            String s = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();

            if(imageSuffixMap.get(s) != null) {
                return true;
            }

            return false;
        }

    }

    private void initData() {
        String download = DownloadUtils.getFilePath(this);
        Log.d("wczd---->", "fileDir = " + download);
        File fileDir = new File(download);
        // Only plain files are kept. `listFiles` returns null if the directory is missing or
        // unreadable, and then nothing is shown and the containers are left as they are.
        File[] files = fileDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return !pathname.isDirectory();
            }
        });

        if(files != null) {
            // newest first
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    long diff = o1.lastModified() - o2.lastModified();
                    if(diff > 0) {
                        return -1;
                    }else if (diff == 0) {
                        return 0;
                    }
                    return 1;
                }
            });

            // An empty directory shows the no-data container instead of the list.
            if(files.length == 0) {
                mBinding.llNoDataContainer.setVisibility(View.VISIBLE);
                mBinding.llContent.setVisibility(View.GONE);
            }else {
                mBinding.llNoDataContainer.setVisibility(View.GONE);
                mBinding.llContent.setVisibility(View.VISIBLE);

                List<File> fileList = Arrays.asList(files);
                // `Arrays.asList` is fixed-size, so mutable copies are made; `onDelete` removes
                // entries from both lists.
                mFileList = new ArrayList<>(fileList);
                mShowFileList = new ArrayList<>(mFileList);
                downloadFileAdapter.setFiles(mFileList);
            }
        }
    }

    private boolean isAllSelected = false;

    /**
     * Collects the files whose checkbox is true, looking each position up in the list on screen.
     */
    private List<File> getChooseFiles() {
        Map<Integer, Boolean> checkStatus = downloadFileAdapter.getCheckStatus();
        List<File> objects = new ArrayList<>();
        for(int i : checkStatus.keySet()) {
            if(checkStatus.get(i)) {
                objects.add(mShowFileList.get(i));
            }
        }
        return objects;
    }

    public void onShare(View view) {
        if (mFileList == null || mFileList.size() == 0) {
            Toast.makeText(this, "没有可以分享的文件", Toast.LENGTH_SHORT).show();
            return;
        }
        final List<File> chooseFiles = getChooseFiles();
        if(chooseFiles.size() == 0) {
            Toast.makeText(this, "您还没选择要分享的文件", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<Uri> imageUris = new ArrayList<>();
        for (File file : chooseFiles) {
            Uri path = FileProvider.getUriForFile(this, "com.erp.wczd.fileprovider", file);
            imageUris.add(path);
        }
        boolean shareMultiple = imageUris.size() > 1;
        Intent shareIntent = new Intent(shareMultiple ?
                Intent.ACTION_SEND_MULTIPLE :
                Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        if (shareMultiple) {
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        } else {
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
        }
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
        Intent it = Intent.createChooser(shareIntent, "分享文件");
        startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Toggles between selecting and clearing all rows; `isAllSelected` changes only here.
     */
    public void onSelectAll(View view) {
        if(isAllSelected) {
            downloadFileAdapter.unSelectAll();
        } else {
            downloadFileAdapter.selectAll();
        }
        isAllSelected = !isAllSelected;
    }

    /**
     * Removes each checked file from both lists and from disk, then reloads the adapter with the
     * list on screen and slides the delete bar out.
     */
    public void onDelete(View view) {
        if (mFileList == null || mFileList.size() == 0) {
            return;
        }
        List<File> chooseFiles = getChooseFiles();
        if(chooseFiles.size() > 0 ) {
            for(File file : chooseFiles) {
                mFileList.remove(file);
                mShowFileList.remove(file);
                file.delete();
            }
            downloadFileAdapter.setFiles(mShowFileList);
            mBinding.llDeleteContainer.startAnimation(slideOutAnimation);
            mBinding.llDeleteContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Lifecycle and key overrides only report to the instrumentation agent around the super calls.
     */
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
