/*
 * Lists the individual notifications, each row with an icon chosen by message type, the title and
 * a clickable link line below it. Clicking the link records the model in mClearData, opens a
 * screen chosen by type through NotificationLaunchTools, and starts an AsyncHttpTask that posts
 * the notification id and the token. It then removes the model from mData and refreshes. setToken
 * must be called before any click, since the click reads the current token, and mData is the
 * caller's own list object, so removals show up there too.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.model.NotificationModel;
import com.erp.wczd.utils.NotificationLaunchTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NotificationDetailAdapter extends BaseAdapter {

	private static final String TAG = "NotiDetailAdapter";

	private LayoutInflater mInflater;
	List<NotificationModel> mData;
	/**
	 * Models whose link was clicked, in click order; read back through getClearNotification.
	 */
	List<NotificationModel> mClearData = new ArrayList<NotificationModel>();
	private Context mContext;
	private String token;

	final class ViewHolder {
		TextView message;
		TextView time;
		ImageView img;
	}

	public NotificationDetailAdapter(Context context,
			List<NotificationModel> data) {
		mContext = context;
		mData = data;
		mInflater = LayoutInflater.from(mContext);
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.list_item_notification_detail, null);
			holder.img = (ImageView) convertView.findViewById(R.id.image);
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.time = (TextView) convertView.findViewById(R.id.time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final NotificationModel model = mData.get(position);
		int imgId = getImgResource(model.getMsgtype());
		holder.img.setImageResource(imgId);

		StringBuilder sb = new StringBuilder();
		sb.append(model.getTitle()).append("\n");
		// The span starts after the title and its newline, so only the link text is clickable: for
		// a title "AB", start is 3 and the span covers 3 to 8, the four link characters and the
		// trailing newline.
		int start = sb.length();

		SpannableString sp = new SpannableString(sb.append("点击查看\n")
				.toString());
		ClickableSpan clickSpan = new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				// 打开活动
				mClearData.add(model);

				// The type is parsed as a number; a non-numeric type throws NumberFormatException
				// here, after the model is already recorded in mClearData. Types 5, 8, 11, 13, 14
				// and 15 open dedicated screens, and any other type, including 1, 3 and 10, opens
				// the generic screen with the model's title and URL.
				if (Integer.parseInt(model.getMsgtype()) == 5) {
					NotificationLaunchTools.launchAttendanceActivity(mContext);
				} else if (Integer.parseInt(model.getMsgtype()) == 8) {
					NotificationLaunchTools.launchDJNOtificationActivity(
							mContext, model);
				} else if (Integer.parseInt(model.getMsgtype()) == 11) {
					NotificationLaunchTools.launchXCActivity(mContext, model);
				} else if (Integer.parseInt(model.getMsgtype()) == 14) {
					NotificationLaunchTools
							.launchAqyhActivity(mContext, model);
				} else if (Integer.parseInt(model.getMsgtype()) == 13) {
					NotificationLaunchTools
							.launchZhbxActivity(mContext, model);
				} else if (Integer.parseInt(model.getMsgtype()) == 15) {
					NotificationLaunchTools.launchYYXTActivity(mContext, model);
				} else {
					NotificationLaunchTools.launchAcitivity(mContext,
							model.getTitle(), model.getUrl());
				}

				// 请求标记已读
				AsyncHttpTask asyncHttpTask = new AsyncHttpTask();
				// The id and token are passed as the two task parameters, read back by position in
				// doInBackground.
				asyncHttpTask.execute(new String[] {
						String.valueOf(model.getId()), token });

				// 从当前数据中删除
				mData.remove(model);
				// 更新显示
				notifyDataSetChanged();
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// Draws the link in holo blue with no underline or shadow, overriding the default
				// link style applied by the superclass call.
				ds.setColor(mContext.getResources().getColor(
						android.R.color.holo_blue_light));
				ds.setUnderlineText(false);
				ds.clearShadowLayer();
			}
		};

		sp.setSpan(clickSpan, start, sp.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.message.setText(sp);
		// LinkMovementMethod routes touches on the text to the ClickableSpan; without it onClick
		// never fires.
		holder.message.setMovementMethod(LinkMovementMethod.getInstance());
		// The time string is shown as received, without the day-or-time formatting of the summary
		// list.
		holder.time.setText(model.getTime());

		return convertView;
	}

	public List<NotificationModel> getClearNotification() {
		return mClearData;
	}

	/**
	 * Replaces the list that clicks append to, so later clicks add to the caller's list.
	 */
	public void setClearNotification(List<NotificationModel> clearData) {
		mClearData = clearData;
	}

	/**
	 * Maps a message-type string to a drawable; "8" and "10" share an icon and any unlisted type
	 * falls back to R.drawable.oa. A null type throws in the switch.
	 */
	private int getImgResource(String cate) {
		int resId = 0;
		switch (cate) {
		case "1":
			resId = R.drawable.ic_message_oaannouncement;
			break;
		case "3":
			resId = R.drawable.ic_message_mails;
			break;
		case "5":
			resId = R.drawable.ic_message_attendance;
			break;
		case "8":
			resId = R.drawable.ic_message_joinparty;
			break;
		case "10":
			resId = R.drawable.ic_message_joinparty;
			break;
		case "11":
			resId = R.drawable.ic_message_xiecheng;
			break;
		case "13":
			resId = R.drawable.ic_message_zhihuibaoxiao;
			break;
		case "14":
			resId = R.drawable.ic_message_suishoupai;
			break;
		case "15":
			resId = R.drawable.stormeye;
			break;
		default:
			resId = R.drawable.oa;
		}
		return resId;
	}

	/**
	 * Later clicks remove models from this new list.
	 */
	public void setData(List<NotificationModel> data) {
		mData = data;
		notifyDataSetChanged();
	}

	/**
	 * 异步请求任务，用于标记已经查看的消息
	 * 
	 */
	class AsyncHttpTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// params[0] is the notification id and params[1] the token, in the order set by the
			// click handler.
			String id = params[0];
			String token = params[1];
			String addr = "https://mobile.example:8443/app/changeStu?id="
					+ id + "&token=" + token;

			// The empty form body only makes the request a POST; the values travel in the query
			// string.
			FormBody form = new FormBody.Builder().build();
			Request request = new Request.Builder().url(addr).post(form)
					.build();
			// 日志中不输出token
			Log.i(TAG, request.method() + " "
					+ request.url().newBuilder()
							.removeAllQueryParameters("token").build());

			// enqueue runs the call on OkHttp's own threads, so doInBackground returns null at
			// once without waiting for the response, and onPostExecute receives null.
			OkHttpClient httpclient = new OkHttpClient();
			Call call = httpclient.newCall(request);
			call.enqueue(new Callback() {

				@Override
				public void onFailure(Call failedCall, IOException e) {

					Log.e(TAG, "onFailure");
				}

				@Override
				public void onResponse(Call call, Response response)
						throws IOException {

					// A response body can be read only once; here it is consumed just for logging.
					Log.i(TAG, "response.body : " + response.body().string());
				}

			});

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

}
