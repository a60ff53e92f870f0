package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.erp.wczd.R;
import com.erp.wczd.model.FirstLevelFuncModel;
import com.erp.wczd.model.SecondLevelFuncModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import q.rorbin.badgeview.QBadgeView;

@EBean
public class HomeGridViewAdapter extends BaseAdapter {

    @RootContext
    Context context;

    GridView gridview;
    private List<SecondLevelFuncModel> mFuncList = new ArrayList<SecondLevelFuncModel>();
    private HashMap<String, Integer> numberMap = new HashMap<String, Integer>();
    private List<String> images;

    private SecondLevelFuncModel mAddModel;

    // 显示图片的配置
    private DisplayImageOptions options;

    public HomeGridViewAdapter() {
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

        mAddModel = new FirstLevelFuncModel();
        mAddModel.setModelname("添加常用");
        mAddModel.setStatus("0");
        mAddModel.setShoworder(999);
        mAddModel.setId(String.valueOf(999));
    }

    public void setFuncList(List<SecondLevelFuncModel> funcList) {
        mFuncList.clear();
        for (SecondLevelFuncModel model : funcList) {
            if (model.isSelect()) {
                mFuncList.add(model);
            }
        }
        if (mAddModel != null)
            mFuncList.add(mAddModel);
        Collections.sort(mFuncList);
        notifyDataSetChanged();
    }

    public void setMsgNumbers(HashMap<String, Integer> map) {
        numberMap = map;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFuncList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFuncList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.i("GridViewAdapter", "getview " + position);
        if (gridview == null) {
            gridview = (GridView) parent;
        }
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.home_gridview_item, null);
            holder.home_gridview_item_layout = (LinearLayout) convertView
                    .findViewById(R.id.home_gridview_item_layout);
            holder.home_gridview_item_pic = (ImageView) convertView
                    .findViewById(R.id.home_gridview_item_pic);
            holder.home_gridview_item_text = (TextView) convertView
                    .findViewById(R.id.home_gridview_item_text);
            // the badge is attached next to the item layout and found again below as child 1
            QBadgeView badge = new QBadgeView(context);
            badge.bindTarget(holder.home_gridview_item_layout);
            badge.setShowShadow(false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SecondLevelFuncModel funcModel = mFuncList.get(position);
        holder.home_gridview_item_text.setText(funcModel.getModelname());
        if (images != null && images.size() != 0) {
            ImageLoader.getInstance().displayImage(
                    images.get(position % images.size()),
                    holder.home_gridview_item_pic, options);
        } else if (StringUtil.isEmpty(funcModel.getImage())) {
            Log.i("GridViewAdapter", "imageurl is empty");
            holder.home_gridview_item_pic
                    .setImageResource(R.drawable.func_add);
        } else
            ImageLoader.getInstance().displayImage(funcModel.getImage(),
                    holder.home_gridview_item_pic, options);
        String id = funcModel.getId();
        convertView.setId(Integer.parseInt(id));
        int unReadNumber = 0;
        if (numberMap.get(id) == null)
            unReadNumber = 0;
        else
            unReadNumber = numberMap.get(id);
        QBadgeView badge = (QBadgeView) ((ViewGroup) holder.home_gridview_item_layout
                .getParent()).getChildAt(1);
        if (unReadNumber != 0) {
            badge.setBadgeNumber(unReadNumber);
        } else {
            badge.hide(false);
        }

        return convertView;
    }

    class ViewHolder {
        protected ImageView home_gridview_item_pic;
        protected TextView home_gridview_item_text;
        protected LinearLayout home_gridview_item_layout;
    }
}
