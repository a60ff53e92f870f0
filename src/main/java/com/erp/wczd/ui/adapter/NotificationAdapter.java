/*
 * Groups notification models into fixed categories by their message-type string and turns each
 * non-empty category into one summary row for a list view. A caller passes the full list to
 * setModels, which clears and refills nine bucket lists and sorts each with NotificationModel's
 * own ordering. notifyChange then rebuilds the row maps in a fixed order and signals the view.
 * getView reads each row map by string key to fill a recycled item layout, and sets the row view's
 * id to the category id. The nine row maps are created once in getData and overwritten on every
 * rebuild.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.model.NotificationModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationAdapter extends BaseAdapter {

	/**
	 * Keys shared by every row map; notifyChange writes all six for each row it adds, and getView
	 * casts each value back: Integer for ICON and ID, Boolean for HASNEWMESSAGE, String for the
	 * rest.
	 */
	private static final String ICON = "icon";
	private static final String TITLE = "title";
	private static final String SUMMARY = "summary";
	private static final String HASNEWMESSAGE = "hasNewMessage";
	private static final String TIME = "time";
	private static final String ID = "id";

	private LayoutInflater mInflater;
	/**
	 * Rows actually shown, one map per non-empty category; cleared and refilled by notifyChange.
	 */
	private List<Map<String, Object>> mDatas;

	/**
	 * Last list passed to setModels; the nine lists below are buckets filled from it and reused
	 * across calls.
	 */
	private List<NotificationModel> mModels;
	private List<NotificationModel> mOAModels;
	private List<NotificationModel> mEmailModels;
	private List<NotificationModel> mKQModels;
	private List<NotificationModel> mDJModels;
	private List<NotificationModel> mXCModels;
	private List<NotificationModel> mAqyhModels;
	private List<NotificationModel> mZhbxModels;
	private List<NotificationModel> mYyxtModels;
	private List<NotificationModel> mOtherModels;

	/**
	 * One row map per category, allocated once in getData and overwritten in place on each
	 * rebuild; the same instance is re-added to mDatas whenever its bucket is non-empty.
	 */
	Map<String, Object> oa;
	Map<String, Object> email;
	Map<String, Object> kq;
	Map<String, Object> dj;
	Map<String, Object> xc;
	Map<String, Object> aqyh;
	Map<String, Object> zhbx;
	Map<String, Object> yyxt;
	Map<String, Object> others;

	public NotificationAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		// getData must run before any setModels call, because notifyChange writes into the maps it
		// allocates; the list starts empty, so the view shows nothing until models arrive.
		mDatas = getData();

		mOAModels = new ArrayList<NotificationModel>();
		mEmailModels = new ArrayList<NotificationModel>();
		mKQModels = new ArrayList<NotificationModel>();
		mDJModels = new ArrayList<NotificationModel>();
		mXCModels = new ArrayList<NotificationModel>();
		mAqyhModels = new ArrayList<NotificationModel>();
		mZhbxModels = new ArrayList<NotificationModel>();
		mYyxtModels = new ArrayList<NotificationModel>();
		mOtherModels = new ArrayList<NotificationModel>();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up only for a freshly inflated row; recycled rows reuse the
		// ViewHolder stored in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_notification,
					null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.point = (ImageView) convertView
					.findViewById(R.id.new_message_point);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.summary = (TextView) convertView.findViewById(R.id.summary);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource((Integer) mDatas.get(position).get(ICON));
		holder.title.setText((String) mDatas.get(position).get(TITLE));
		holder.summary.setText((String) mDatas.get(position).get(SUMMARY));
		// Unboxing needs the key present; every row built by notifyChange sets it to true, so the
		// dot is shown on each row.
		boolean hasNewMessage = (boolean) mDatas.get(position).get(
				HASNEWMESSAGE);
		holder.point.setVisibility(hasNewMessage ? ImageView.VISIBLE
				: ImageView.GONE);
		holder.time.setText((String) mDatas.get(position).get(TIME));
		// The view id carries the category id: 1, 3 or 5 for the first three categories, parsed
		// from the head model's type, then the fixed values 8, 11, 14, 13, 15 and 999.
		convertView.setId((int) mDatas.get(position).get(ID));

		return convertView;
	}

	/**
	 * Allocates the nine row maps and returns an empty list.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		oa = new HashMap<String, Object>();
		email = new HashMap<String, Object>();
		kq = new HashMap<String, Object>();
		dj = new HashMap<String, Object>();
		xc = new HashMap<String, Object>();
		aqyh = new HashMap<String, Object>();
		zhbx = new HashMap<String, Object>();
		yyxt = new HashMap<String, Object>();
		others = new HashMap<String, Object>();

		// 移动到出现消息的地方再加入list
		return list;
	}

	public ArrayList<NotificationModel> getOtherNotificationModels() {
		// Returns the live bucket, so its contents change on the next setModels call; the cast
		// holds because the field is only ever created as an ArrayList.
		return (ArrayList<NotificationModel>) mOtherModels;
	}

	public void setModels(List<NotificationModel> datas) {
		mModels = datas;
		// A null list returns before clearing, so the previous buckets and rows stay as they were.
		if (mModels == null)
			return;
		// Buckets are cleared first so repeated calls do not accumulate models from earlier lists.
		mOAModels.clear();
		mEmailModels.clear();
		mKQModels.clear();
		mDJModels.clear();
		mXCModels.clear();
		mAqyhModels.clear();
		mZhbxModels.clear();
		mYyxtModels.clear();
		mOtherModels.clear();

		for (int i = 0; i < mModels.size(); i++) {
			NotificationModel model = mModels.get(i);
			// Routes by exact string match; "8" and "10" share one bucket, and any other string,
			// such as one with spaces or leading zeros, lands in the other bucket. A null type
			// throws in the switch.
			switch (model.getMsgtype()) {
			case "1":
				mOAModels.add(model);
				break;
			case "3":
				mEmailModels.add(model);
				break;
			case "5":
				mKQModels.add(model);
				break;
			case "8":
				mDJModels.add(model);
				break;
			case "10":
				mDJModels.add(model);
				break;
			case "11":
				mXCModels.add(model);
				break;
			case "13":
				mZhbxModels.add(model);
				break;
			case "14":
				mAqyhModels.add(model);
				break;
			case "15":
				mYyxtModels.add(model);
				break;

			default:
				mOtherModels.add(model);
				break;
			}
		}

		// Sorting uses NotificationModel's natural ordering, so index 0, which notifyChange reads
		// for the row time, is the first model by that ordering.
		Collections.sort(mOAModels);
		Collections.sort(mEmailModels);
		Collections.sort(mKQModels);
		Collections.sort(mDJModels);
		Collections.sort(mXCModels);
		Collections.sort(mAqyhModels);
		Collections.sort(mZhbxModels);
		Collections.sort(mYyxtModels);
		Collections.sort(mOtherModels);

		notifyChange();
	}

	private void notifyChange() {

		Log.i("FragmentNotification", "mOAModels.size = " + mOAModels.size());
		// Cleared before rebuilding so each call yields at most one row per category, in the order
		// written below.
		mDatas.clear();

		if (mOAModels.size() > 0) {
			NotificationModel model = mOAModels.get(0);
			oa.put(TITLE, "OA通知");
			// The summary counts the whole bucket, so three OA models give "[3条] 您有新的oa信息", while
			// the time comes from the bucket's first model only.
			oa.put(SUMMARY, "[" + mOAModels.size() + "条] 您有新的oa信息");
			oa.put(TIME, getTime(model.getTime()));
			oa.put(ICON, R.drawable.ic_message_oaannouncement);
			oa.put(HASNEWMESSAGE, true);
			// Parsed from the first model's type, which in this bucket can only be "1".
			oa.put(ID, Integer.parseInt(model.getMsgtype()));
			mDatas.add(oa);
		}

		if (mEmailModels.size() > 0) {
			NotificationModel model = mEmailModels.get(0);
			email.put(TITLE, "企业邮箱");
			email.put(SUMMARY, "[" + mEmailModels.size() + "条] 您有新的邮件");
			email.put(TIME, getTime(model.getTime()));
			email.put(ICON, R.drawable.ic_message_mails);
			email.put(HASNEWMESSAGE, true);
			email.put(ID, Integer.parseInt(model.getMsgtype()));
			mDatas.add(email);
		}

		if (mKQModels.size() > 0) {
			NotificationModel model = mKQModels.get(0);
			kq.put(TITLE, "考勤通知");
			kq.put(SUMMARY, "[" + mKQModels.size() + "条] 您有新的考勤通知");
			kq.put(TIME, getTime(model.getTime()));
			kq.put(ICON, R.drawable.ic_message_attendance);
			kq.put(HASNEWMESSAGE, true);
			kq.put(ID, Integer.parseInt(model.getMsgtype()));
			mDatas.add(kq);
		}

		if (mDJModels.size() > 0) {
			NotificationModel model = mDJModels.get(0);
			dj.put(TITLE, "示例企业先锋通知");
			dj.put(SUMMARY, "[" + mDJModels.size() + "条] 您有新的通知");
			dj.put(TIME, getTime(model.getTime()));
			dj.put(ICON, R.drawable.ic_message_joinparty);
			dj.put(HASNEWMESSAGE, true);
			// Fixed at 8 even when every model in the bucket has type "10".
			dj.put(ID, 8);
			mDatas.add(dj);
		}

		if (mXCModels.size() > 0) {
			NotificationModel model = mXCModels.get(0);
			xc.put(TITLE, "携程商旅通知");
			xc.put(SUMMARY, "[" + mXCModels.size() + "条] 您有新的携程商旅通知");
			xc.put(TIME, getTime(model.getTime()));
			xc.put(ICON, R.drawable.ic_message_xiecheng);
			xc.put(HASNEWMESSAGE, true);
			xc.put(ID, 11);
			mDatas.add(xc);
		}

		if (mAqyhModels.size() > 0) {
			NotificationModel model = mAqyhModels.get(0);
			aqyh.put(TITLE, "安全隐患通知");
			aqyh.put(SUMMARY, "[" + mAqyhModels.size() + "条] 您有新的安全隐患通知");
			aqyh.put(TIME, getTime(model.getTime()));
			aqyh.put(ICON, R.drawable.ic_message_suishoupai);
			aqyh.put(HASNEWMESSAGE, true);
			aqyh.put(ID, 14);
			mDatas.add(aqyh);
		}

		if (mZhbxModels.size() > 0) {
			NotificationModel model = mZhbxModels.get(0);
			zhbx.put(TITLE, "智慧报销通知");
			zhbx.put(SUMMARY, "[" + mZhbxModels.size() + "条] 您有新的智慧报销通知");
			zhbx.put(TIME, getTime(model.getTime()));
			zhbx.put(ICON, R.drawable.ic_message_zhihuibaoxiao);
			zhbx.put(HASNEWMESSAGE, true);
			zhbx.put(ID, 13);
			mDatas.add(zhbx);
		}

		if (mYyxtModels.size() > 0) {
			NotificationModel model = mYyxtModels.get(0);
			yyxt.put(TITLE, "鹰眼系统通知");
			yyxt.put(SUMMARY, "[" + mYyxtModels.size() + "条] 您有新的鹰眼系统通知");
			yyxt.put(TIME, getTime(model.getTime()));
			yyxt.put(ICON, R.drawable.stormeye);
			yyxt.put(HASNEWMESSAGE, true);
			yyxt.put(ID, 15);
			mDatas.add(yyxt);
		}

		if (mOtherModels.size() > 0) {
			NotificationModel model = mOtherModels.get(0);
			others.put(TITLE, "其他通知");
			others.put(SUMMARY, "[" + mOtherModels.size() + "条] 您有新的其他通知");
			others.put(TIME, getTime(model.getTime()));
			others.put(ICON, R.drawable.shouhoufankui);
			others.put(HASNEWMESSAGE, true);
			// Fixed id for the catch-all bucket, whatever types its models carry.
			others.put(ID, 999);
			mDatas.add(others);
		}

		// Makes the list view re-query getCount and getView after the row list changed.
		notifyDataSetChanged();
	}

	/**
	 * Formats a "yyyy-MM-dd HH:mm" timestamp for the row: on the same local calendar day as now
	 * only the clock time is returned, such as "09:30", otherwise "yyyy/MM/dd". A string that
	 * cannot be parsed leaves the result empty.
	 */
	private String getTime(String timeStr) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat sdfDay = new SimpleDateFormat("yyyy/MM/dd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");

		String result = "";
		
		try {
			Date time = sdf.parse(timeStr);
			Date curDate = new Date(System.currentTimeMillis());
			// Year, month and day-of-month are all compared; matching the day alone would treat
			// the same day of another month as today.
			if (time.getYear() == curDate.getYear()
					&& time.getMonth() == curDate.getMonth()
					&& time.getDate() == curDate.getDate())
				result = sdfTime.format(time);
			else
				result = sdfDay.format(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Holds the child views of one row so recycled rows skip findViewById.
	 */
	public final class ViewHolder {
		public ImageView icon;
		public ImageView point;
		public TextView title;
		public TextView summary;
		public TextView time;
	}
}
