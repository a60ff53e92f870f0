/*
 * Lists groups of not-yet-selected functions: each row shows a group title and a nested grid of
 * that group's models. A tap on any grid cell is routed to the hosting activity. Each time getView
 * binds a row, it builds a fresh UnSelectFunctionGridviewItemAdapter for the row's models and
 * registers this adapter as the grid's click listener. onItemClick recovers the model id from the
 * clicked cell's view id and hands it to NewFuncFloatActivity.selectFuncModel.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.ui.activity.NewFuncFloatActivity;
import com.erp.wczd.ui.view.MyDefineGridView;

import java.util.List;

public class UnSelectFunctionListAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {

    private Context mContext;

    private List<NewFuncFloatActivity.ItemEntity> itemEntities;

    public UnSelectFunctionListAdapter(Context mContext, List<NewFuncFloatActivity.ItemEntity> itemEntities) {
        this.mContext = mContext;
        this.itemEntities = itemEntities;
    }

    /**
     * Replaces the group list by reference and redraws every row.
     */
    public void setItemEntities(List<NewFuncFloatActivity.ItemEntity> itemEntities) {
        this.itemEntities = itemEntities;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return itemEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return itemEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_unselect_func, null);
            viewHolder.titleTV = (TextView) convertView.findViewById(R.id.title_tv);
            viewHolder.gridView = (MyDefineGridView) convertView.findViewById(R.id.unselect_func_gridview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        NewFuncFloatActivity.ItemEntity entity = itemEntities.get(position);
        viewHolder.titleTV.setText(entity.getTitle());

        // A new inner adapter per bind keeps a recycled row's grid from showing the previous
        // group's models.
        UnSelectFunctionGridviewItemAdapter adapter = new UnSelectFunctionGridviewItemAdapter(mContext, entity.getModels());
        viewHolder.gridView.setAdapter(adapter);
        viewHolder.gridView.setOnItemClickListener(this);


        return convertView;
    }

    class ViewHolder {
        TextView titleTV;
        MyDefineGridView gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("usfa", "id=" + view.getId());
        // The Context passed to the constructor must be a NewFuncFloatActivity, or this cast
        // throws ClassCastException. The int id is turned back into a decimal string, so a model
        // id of "015" arrives as "15".
        NewFuncFloatActivity activity = (NewFuncFloatActivity) mContext;
        activity.selectFuncModel(view.getId() + "");
    }

}
