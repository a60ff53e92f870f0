/*
 * Renders a list of function models as grid cells showing a title and a remotely loaded icon, with
 * each cell's view id set to the model's numeric id. That id lets a click on a cell be traced back
 * to its model, as UnSelectFunctionListAdapter does. Views are inflated once and reused through a
 * ViewHolder kept in the tag.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.model.SecondLevelFuncModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class UnSelectFunctionGridviewItemAdapter extends BaseAdapter {
    private Context mContext;
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    /**
     * Holds the caller's list as given, so changes made to that list show up after a refresh.
     */
    private List<SecondLevelFuncModel> unSelectModels;


    public UnSelectFunctionGridviewItemAdapter(Context mContext, List<SecondLevelFuncModel> unSelectModels) {
        this.mContext = mContext;
        this.unSelectModels = unSelectModels;

    }

    @Override
    public int getCount() {
        return unSelectModels.size();
    }

    @Override
    public Object getItem(int position) {
        return unSelectModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Only a newly inflated cell runs the findViewById lookups; a recycled one reads its
        // cached holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.func_gridview_add_item, null);
            viewHolder = new ViewHolder();
            viewHolder.iconIV = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.addIV = (ImageView) convertView.findViewById(R.id.add);
            viewHolder.titleTV = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SecondLevelFuncModel unselectedModel = unSelectModels.get(position);
        viewHolder.titleTV.setText(unselectedModel.getModelname());
        ImageLoader.getInstance().displayImage(unselectedModel.getImage(), viewHolder.iconIV, options);


        // parseInt requires the model id to be a decimal int; for example, id "15" gives the cell
        // id 15.
        convertView.setId(Integer.parseInt(unselectedModel.getId()));
        return convertView;
    }


    class ViewHolder {
        ImageView iconIV;
        ImageView addIV;
        TextView titleTV;
    }
}
