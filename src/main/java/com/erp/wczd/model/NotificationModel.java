/*
 * Notification bean that can be sent in a Parcel and sorted newest first. The Parcel constructor
 * reads the five strings in the exact order writeToParcel writes them, and CREATOR uses that
 * constructor to rebuild instances.
 */
package com.erp.wczd.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 消息通知，按时间倒序排列
 */
public class NotificationModel implements Parcelable, Comparable<NotificationModel> {

	private String id;
	private String msgtype;
	private String title;
	private String url;
	private String time;

	public NotificationModel() {
	}

	/**
	 * The read order must match writeToParcel field for field; swapping two reads shifts every
	 * later value.
	 */
	protected NotificationModel(Parcel in) {
		id = in.readString();
		msgtype = in.readString();
		title = in.readString();
		url = in.readString();
		time = in.readString();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMsgtype() {
		return msgtype;
	}

	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public int compareTo(NotificationModel another) {
		// Compares times as strings in reverse, so "12:05" sorts before "09:40". The result is
		// newest first only when all times share one fixed-width format. A null time counts as ""
		// and sorts last.
		String t1 = time == null ? "" : time;
		String t2 = another.getTime() == null ? "" : another.getTime();
		return t2.compareTo(t1);
	}

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(msgtype);
		dest.writeString(title);
		dest.writeString(url);
		dest.writeString(time);
	}

	public static final Parcelable.Creator<NotificationModel> CREATOR = new Parcelable.Creator<NotificationModel>() {
		@Override
		public NotificationModel createFromParcel(Parcel in) {
			return new NotificationModel(in);
		}

		@Override
		public NotificationModel[] newArray(int size) {
			return new NotificationModel[size];
		}
	};
}
