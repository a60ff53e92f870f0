/*
 * Lists attendance records in a list widget, showing each record's time text and its location.
 * Every getView call inflates a fresh row and looks up its text views, ignoring convertView.
 * setData replaces the list without notifying, so callers must call notifyDataSetChanged
 * afterwards.
 */
package com.wz.digital.wczd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.model.AttendanceRecord;
import com.wz.digital.wczd.util.AttendanceUtils;

import java.util.ArrayList;
import java.util.List;

public class QianDaoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so getCount is 0 before setData; replaced by reference.
     */
    private List<AttendanceRecord> qdList;

    public QianDaoAdapter(Context context) {
        super();
        this.context = context;
        qdList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return qdList.size();
    }

    @Override
    public Object getItem(int position) {
        return qdList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with a null parent means the layout params of the row's root are not applied
        // by inflation.
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_attendance_record_qd, null);
        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        TextView tvLocation = (TextView) itemView.findViewById(R.id.tv_location);
        AttendanceRecord record = qdList.get(position);
        // The time is passed through AttendanceUtils.subTimeStr before display instead of being
        // shown raw.
        tvTime.setText(AttendanceUtils.subTimeStr(record.getAttendDatetime()));
        tvLocation.setText(record.getAttendLocation());
        return itemView;
    }


    /**
     * A null list here would make getCount throw on the next layout.
     */
    public void setData(List<AttendanceRecord> qdList) {
        this.qdList = qdList;
    }
}
