/*
 * Shows second-level function entries as grid cells with a remote icon, a name and an unread-count
 * badge. setSecondLevelFuncModels and setMsgNumbers each replace their data and trigger a redraw.
 * getView looks up each entry's count in the number map by the entry's string id. A badge is
 * attached only when a cell is first built; recycled cells keep theirs, which getView finds again
 * through the layout's parent.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.erp.wczd.model.SecondLevelFuncModel;
import com.erp.wczd.ui.view.BTGridItemView;
import com.erp.wczd.ui.view.BTGridItemView_;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

import q.rorbin.badgeview.QBadgeView;

@EBean
public class SecondLevelGridViewAdapter extends BaseAdapter {

    @RootContext
    Context context; // 在adapter定义此字段，并且通过注入获取android context对象
    /**
     * Icons are cached in memory and on disk and decoded with an integer sample size to scale them
     * down.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    private List<SecondLevelFuncModel> secondLevelFuncModels = new ArrayList<SecondLevelFuncModel>();
    /**
     * Maps an entry id string to its message count; ids missing from the map count as zero.
     */
    private HashMap<String,Integer> numberMap = new HashMap<String, Integer>();


    public void setSecondLevelFuncModels(List<SecondLevelFuncModel> secondLevelFuncModels) {
        this.secondLevelFuncModels = secondLevelFuncModels;
        notifyDataSetChanged();
    }

    public void setMsgNumbers(HashMap<String,Integer> map) {
        this.numberMap = map;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return secondLevelFuncModels.size();
    }

    @Override
    public Object getItem(int position) {
        return secondLevelFuncModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BTGridItemView btGridItemView;
        if (convertView == null) {

            btGridItemView = BTGridItemView_.build(context);

            //消息数提醒
            QBadgeView toDoBadgeView = new QBadgeView(context);
            toDoBadgeView.bindTarget(btGridItemView.business_gridview_item_layout);
            toDoBadgeView.setShowShadow(false);
        } else {
            btGridItemView = (BTGridItemView) convertView;
        }
        ImageLoader.getInstance().displayImage(secondLevelFuncModels.get(position).getImage(), btGridItemView.getImageView(), options);
        btGridItemView.setTextView(secondLevelFuncModels.get(position).getModelname());

        // The cell's view id carries the numeric entry id, so getId must hold a decimal that fits
        // in an int, or parseInt throws NumberFormatException.
        btGridItemView.setId(Integer.parseInt(secondLevelFuncModels.get(position).getId()));

        String id = secondLevelFuncModels.get(position).getId();
        Integer number = numberMap.get(id);
        if (number == null) {
            number = 0;
        }


        // the badge view wraps the target layout and sits at index 1 of its parent
        ViewGroup viewGroup = (ViewGroup) btGridItemView.business_gridview_item_layout.getParent();
        QBadgeView toDoBadgeView = (QBadgeView) viewGroup.getChildAt(1);

        // A count of 0, whether stored or defaulted, hides the badge. This also hides a badge that
        // a recycled cell still shows from an earlier row.
        if (number != 0) {
            toDoBadgeView.setBadgeNumber(number);
        } else {
            toDoBadgeView.hide(false);
        }

        return btGridItemView;
    }
}
