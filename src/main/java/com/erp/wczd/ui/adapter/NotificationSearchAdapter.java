/*
 * Backs a search-result list of notifications. setModels swaps in the result list and the search
 * keyword and refreshes the list. getView renders each row's title with every literal occurrence
 * of the keyword colored, plus a shortened time. Rows reuse views through a ViewHolder stored as
 * the view's tag. Timestamps go through getTime, which shows only hours and minutes for the
 * current day and a slash-separated date otherwise.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.erp.wczd.R;
import com.erp.wczd.model.NotificationModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NotificationSearchAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Starts empty, so getCount returns 0 until setModels is first called.
     */
    private List<NotificationModel> mModels;
    private String keyword;

    public NotificationSearchAdapter(Context context) {

        mInflater = LayoutInflater.from(context);
        mModels = new ArrayList<NotificationModel>();
    }

    @Override
    public int getCount() {
        return mModels.size();
    }

    @Override
    public Object getItem(int position) {
        return mModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A fresh row is inflated and its two TextViews are cached in the tag; recycled rows fetch
        // the cached holder, so findViewById runs only once per view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_notification_search, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_search_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_search_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String title = mModels.get(position).getTitle();
        if (!StringUtil.isEmpty(keyword)) {
            // Pattern.quote makes the keyword match literally, so characters such as '.' or '('
            // are not read as regex syntax. find walks non-overlapping matches left to right:
            // keyword "aa" in "aaaa" colors the ranges 0–2 and 2–4.
            Pattern pattern = Pattern.compile(Pattern.quote(keyword));
            Matcher matcher = pattern.matcher(title);
            SpannableString sp = new SpannableString(title);
            while (matcher.find()) {
                if (title.contains(matcher.group())) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff00e5ee);
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at
                    // either edge of the match.
                    sp.setSpan(colorSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            holder.title.setText(sp);
        } else {
            holder.title.setText(mModels.get(position).getTitle());
        }

        holder.time.setText(getTime(mModels.get(position).getTime()));
        return convertView;
    }

    public void setModels(List<NotificationModel> model, String keyword) {
        this.mModels = model;
        this.keyword = keyword;
        this.notifyDataSetChanged();
    }

    public final class ViewHolder {
        public TextView title;
        public TextView time;
    }

    //时间，如果当天,就只显示时分,不是当天只显示年月日
    private String getTime(String time) {
        // The stored timestamp must follow yyyy-MM-dd HH:mm and is read in the default locale and
        // time zone. The same-day check compares year, month and day-of-month with the current
        // moment. On a parse failure the trace is printed and an empty string is returned, so the
        // row shows no time.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
        try {
            Date d1 = format1.parse(time);
            Date d2 = new Date(System.currentTimeMillis());
            if (d1.getYear() == d2.getYear() && d1.getMonth() == d2.getMonth() && d1.getDate() == d2.getDate()) {
                return format2.format(d1);
            } else {
                return format.format(d1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
}
