/*
 * Holds one component's name, page id and input parameters and carries them through a Parcel. The
 * parameters are written as JSON text and parsed back. Unreadable text becomes an empty object,
 * because the constructor replaces null with a new JSONObject, so getInputParams never returns
 * null.
 */
package com.wellebex.gmubase.manager;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个GMU(轻应用组件)的配置：名称、页面id与输入参数
 */
public class GmuConfig implements Parcelable {

	private final String mName;
	private final String mPageId;
	private final JSONObject mInputParams;

	GmuConfig(String name, String pageId, JSONObject inputParams) {
		mName = name;
		mPageId = pageId;
		mInputParams = inputParams != null ? inputParams : new JSONObject();
	}

	public JSONObject getInputParams() {
		return mInputParams;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mName);
		dest.writeString(mPageId);
		// The write order (name, page id, parameters) must match the read order in
		// createFromParcel.
		dest.writeString(mInputParams.toString());
	}

	public static final Creator<GmuConfig> CREATOR = new Creator<GmuConfig>() {
		@Override
		public GmuConfig createFromParcel(Parcel in) {
			String name = in.readString();
			String pageId = in.readString();
			try {
				return new GmuConfig(name, pageId, new JSONObject(in.readString()));
			} catch (JSONException e) {
				return new GmuConfig(name, pageId, null);
			}
		}

		@Override
		public GmuConfig[] newArray(int size) {
			return new GmuConfig[size];
		}
	};
}
