package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.model.FirstLevelFuncModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class FuncListAdapter extends BaseAdapter {

    @RootContext
    Context context;

    private List<FirstLevelFuncModel> funcLists = new ArrayList<FirstLevelFuncModel>();
    private ListView listview;

    // 显示图片的配置
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

    public void setFuncList(List<FirstLevelFuncModel> lists) {
        this.funcLists = lists;
        Collections.sort(lists);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return funcLists.size();
    }

    @Override
    public Object getItem(int position) {
        return funcLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (listview == null) {
            listview = (ListView) parent;
        }
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_func, null);
            holder.item_func_icon = (ImageView) convertView
                    .findViewById(R.id.item_func_icon);
            holder.item_func_title = (TextView) convertView
                    .findViewById(R.id.item_func_title);
            holder.item_func_select = (ImageView) convertView
                    .findViewById(R.id.item_func_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FirstLevelFuncModel func = funcLists.get(position);
        holder.item_func_title.setText(func.getModelname());
        ImageLoader.getInstance().displayImage(func.getImage(),
                holder.item_func_icon, options);
        if (func.isSelect()) {
            holder.item_func_select
                    .setBackgroundResource(R.drawable.home_func_select);
        } else {
            holder.item_func_select
                    .setBackgroundResource(R.drawable.home_func_unselect);
        }
        convertView.setId(Integer.parseInt(func.getId()));
        return convertView;
    }

    class ViewHolder {
        protected ImageView item_func_icon;
        protected TextView item_func_title;
        protected ImageView item_func_select;
    }
}
