/*
 * Shows a grid of selectable images. Each cell gets a Glide-loaded thumbnail from an ImageBean's
 * thumbnailPath, or a fixed no-pictures drawable when the path contains "camera_default" or the
 * position is past the data. Cells reuse views through a ViewHolder stored as the view's tag, and
 * each cell's toggle and choose button carry the cell position as their tag. A toggle click goes
 * through ToggleClickListener to the caller's OnItemClickListener. The checked state and
 * choose-button visibility are redrawn from selectedDataList on every bind, so the caller's
 * selection list decides what each cell shows.
 */
package com.wellebex.imageacquisition.mutilimagechoose.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.wellebex.gmubase.manager.HybridCore;
import com.wellebex.imageacquisition.R;
import com.wellebex.imageacquisition.mutilimagechoose.Utils.BitmapCache;
import com.wellebex.imageacquisition.mutilimagechoose.model.ImageBean;

import java.util.ArrayList;

public class AlbumGridViewAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();


    /**
     * Created in the constructor; getView loads thumbnails through Glide, not through this cache.
     */
    BitmapCache cache;

    private Context mContext;
    private ArrayList<ImageBean> dataList;				// 从底层获取到的图片数据
    private ArrayList<ImageBean> selectedDataList;		// 用来保存选中图片的地址


    /**
     * Filled from the default display in the constructor; only dipToPx reads it.
     */
    private DisplayMetrics dm;

    /**
     * 设置 item 子项的点击事件
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    // 选项的监听事件
    private OnItemClickListener mOnItemClickListener;

    /**
     * Receives the clicked toggle, its cell position, the toggle's new checked state and that
     * cell's choose button, so the handler can update the selection and show or hide the button.
     */
    public interface OnItemClickListener {
        void onItemClick(ToggleButton toggleButton, int position, boolean isChecked,Button button);
    }

    /**
     * The context must be an Activity, because the display metrics are read through its window
     * manager; any other Context fails the cast.
     */
    public AlbumGridViewAdapter(Context c, ArrayList<ImageBean> dataList, ArrayList<ImageBean> selectedDataList) {
        mContext = c;
        cache = new BitmapCache();
        this.dataList = dataList;
        this.selectedDataList = selectedDataList;
        dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled view already carries its ViewHolder as its tag, so the view lookups run only
        // when a cell is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.plugin_camera_select_imageview, parent, false);

            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
            holder.choosetoggle = (Button) convertView.findViewById(R.id.choosedbt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 这里进行赋值
        String path = "camera_default";
        // The placeholder path stays in place when the list is null or the position is past its
        // end, which selects the no-pictures drawable below.
        if (dataList != null && dataList.size() > position)
            path = dataList.get(position).path;
        if (path.contains("camera_default")) {
            holder.imageView.setImageResource(R.drawable.plugin_camera_no_pictures);
        } else {
            // 渲染
            ImageBean imageBean = dataList.get(position);
            // Glide is bound to the HybridCore context, not to mContext.
            Glide.with(HybridCore.getInstance().getContext()).load(imageBean.thumbnailPath).into(holder.imageView);

        }

        // 将多选按钮的 tag 都设置成为当前选中的项目当前位置
        holder.toggleButton.setTag(position);
        holder.choosetoggle.setTag(position);

        // A new listener is set on each bind so that it holds the choose button of the cell now
        // showing this position, not the one from the view's earlier use.
        holder.toggleButton.setOnClickListener(new ToggleClickListener(holder.choosetoggle));

        // Matching uses ImageBean's equals, so the selection list must hold beans equal to those
        // in dataList for a cell to show as checked.
        if (selectedDataList.contains(dataList.get(position))) {
            holder.toggleButton.setChecked(true);
            holder.choosetoggle.setVisibility(View.VISIBLE);
        } else {
            holder.toggleButton.setChecked(false);
            holder.choosetoggle.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 处理多选按钮的点击事件
     */
    private class ToggleClickListener implements View.OnClickListener {
        Button chooseBt;

        public ToggleClickListener(Button button) {
            chooseBt = button;
        }

        @Override
        public void onClick(View v) {
            if (v instanceof ToggleButton) {
                ToggleButton toggleButton = (ToggleButton) v;
                int position = (Integer) toggleButton.getTag();
                // The position comes from the toggle's tag, and the range check stops a stale tag
                // from reaching the listener after the list has shrunk.
                if (dataList != null && mOnItemClickListener != null && position < dataList.size()) {
                    mOnItemClickListener.onItemClick(toggleButton, position, toggleButton.isChecked(),chooseBt);
                }
            }
        }
    }

    /**
     * 将 dip 转换成 px 的形式
     */
    public int dipToPx(int dip) {
        // Rounds to the nearest pixel: with density 1.5, 3 dip gives 4.5 + 0.5 = 5 px, and 10 dip
        // gives 15.5, which truncates to 15.
        return (int) (dip * dm.density + 0.5f);
    }

    BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                // The bitmap is applied only when the url in params[0] equals the view's tag
                // string, so a recycled view does not take a bitmap meant for an earlier position.
                if (url != null && url.equals((String) imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    };

    private class ViewHolder {
        public ImageView imageView;
        public ToggleButton toggleButton;
        public TextView textView;
        public Button choosetoggle;
    }
}
