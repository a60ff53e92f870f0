/*
 * Lists files with one checkbox each and tracks which positions are checked. setFiles replaces the
 * list and resets every position to unchecked. selectAll and unSelectAll set every position at
 * once, report the whole map to the check listener and redraw. Tapping a row passes its position
 * to the item listener, and toggling a box updates the map and reports it. Both listeners are
 * called without a null check, so they must be set before the user can tap or check.
 */
package com.wz.digital.wczd.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.activity.DownloadListActivity;
import com.wz.digital.wczd.databinding.ItemDownloadFileBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadFileAdapter extends RecyclerView.Adapter<DownloadFileAdapter.DownloadViewHolder> {

    OnCheckClickListener onCheckClickListener;
    List<File> files = new ArrayList<>();
    /**
     * Keys are positions, not files. setFiles starts each new list with keys 0 to size-1 only.
     */
    private Map<Integer, Boolean> checkStatus = new HashMap<>();
    DownloadListActivity.DownloadAdapterListener itemClickListener;

    public void setFiles(List<File> files) {
        this.files = files;
        checkStatus.clear();
        initCheck(false);
        notifyDataSetChanged();
    }

    /**
     * Only overwrites indices 0 to size-1 and never removes keys, so selectAll and unSelectAll
     * rely on setFiles having already cleared older ones.
     */
    private void initCheck(Boolean b) {
        for (int i = 0; i < files.size(); i++) {
            checkStatus.put(i, b);
        }
    }

    public void selectAll() {
        initCheck(true);
        onCheckClickListener.onCheckClick(checkStatus);
        notifyDataSetChanged();
    }

    public void unSelectAll() {
        initCheck(false);
        onCheckClickListener.onCheckClick(checkStatus);
        notifyDataSetChanged();
    }

    /**
     * Returns the live map, not a copy: callers see later changes, and their writes change the
     * adapter's state.
     */
    public Map<Integer, Boolean> getCheckStatus() {
        return checkStatus;
    }

    public void setItemClickListener(DownloadListActivity.DownloadAdapterListener listener){
        this.itemClickListener = listener;
    }

    public void setOnCheckClickListener(OnCheckClickListener onCheckClickListener) {
        this.onCheckClickListener = onCheckClickListener;
    }

    @NonNull
    @Override
    public DownloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDownloadFileBinding itemFileBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_download_file, parent, false);
        return new DownloadViewHolder(itemFileBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadViewHolder holder, int position) {
        ItemDownloadFileBinding binding = holder.binding;
        File file = files.get(position);
        binding.setItem(file);
        // Reset to the layout's original icon first, because setImageSrc leaves the image alone
        // for unknown extensions and a recycled holder would otherwise keep the previous file's
        // icon.
        binding.img.setImageDrawable(holder.defaultImg);
        setImageSrc(binding,file.getName());
        binding.executePendingBindings();
        // The old listener is removed before restoring the state; otherwise setChecked on a
        // recycled box would fire it with the previous row's position and rewrite that entry.
        binding.checkbox.setOnCheckedChangeListener(null);
        // The stored value is unboxed, so the map must hold every bound position; setFiles ensures
        // this for the current list.
        binding.checkbox.setChecked(checkStatus.get(position));
        binding.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // position is fixed at bind time, so the entry written belongs to the row as it
                // was last bound.
                checkStatus.put(position, isChecked);
                onCheckClickListener.onCheckClick(checkStatus);
            }
        });
        binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The item listener gets the bind-time position; the enter and exit calls only
                // wrap the click for instrumentation.
                itemClickListener.onItemClick(position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Picks the icon from the text after the last dot, lowercased. A name with no dot, or with its
     * only dot at index 0, keeps the default image. Checks use contains and the first match wins:
     * "Plan.DOCX" gives "docx", which matches "doc", so it gets file_word.
     */
    private void setImageSrc(ItemDownloadFileBinding binding,String name) {
        if (
                name.lastIndexOf(".") != -1 &&
                        name.lastIndexOf(".") != 0
        ) {
            String type = name.substring(
                    name.lastIndexOf(".") + 1).toLowerCase();
            if (type.contains("pdf")) {
                binding.img.setImageResource(R.mipmap.file_pdf);
            } else if (type.contains("doc") || type.contains("docx")) {
                binding.img.setImageResource(R.mipmap.file_word);
            } else if (type.contains("ppt") || type.contains("pptx")) {
                binding.img.setImageResource(R.mipmap.file_ppt);
            } else if (type.contains("xls") || type.contains("xlsx")) {
                binding.img.setImageResource(R.mipmap.file_excel);

            } else if (
                    type.contains("png") ||
                            type.contains("jpg") ||
                            type.contains("jpeg") ||
                            type.contains("gif") ||
                            type.contains("bmp")) {
                // Any other extension matches nothing: "notes.txt" gives "txt", so it keeps the
                // default icon set in onBindViewHolder.
                binding.img.setImageResource(R.mipmap.file_image);
            }

        }
    }

    public interface OnCheckClickListener {
        void onCheckClick(Map<Integer, Boolean> checkStatus);
    }

    class DownloadViewHolder extends RecyclerView.ViewHolder{

        ItemDownloadFileBinding binding;//item布局中使用的binding
        Drawable defaultImg;

        public DownloadViewHolder(ItemDownloadFileBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Saved from the inflated layout so that each bind can start again from the default
            // icon.
            this.defaultImg = binding.img.getDrawable();
        }
    }
}
