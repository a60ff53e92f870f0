/*
 * Carries a count paired with an id and a name, and can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the three fields in the same
 * order, because a Parcel is read back in sequence.
 */
package com.erp.wczd.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgNumberModel implements Parcelable {

	private String modelid;
	private String modelname;
	private int msgcount;

	/**
	 * Empty constructor for building an instance with setters; the Parcel constructor is the one
	 * CREATOR uses.
	 */
	public MsgNumberModel() {
	}

	public String getModelid() {
		return modelid;
	}

	public void setModelid(String modelid) {
		this.modelid = modelid;
	}

	public String getModelname() {
		return modelname;
	}
	
	public void setModelname(String modelname) {
		this.modelname = modelname;
	}

	public int getMsgcount() {
		return msgcount;
	}

	public void setMsgcount(int msgcount) {
		this.msgcount = msgcount;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(modelid);
		dest.writeString(modelname);
		dest.writeInt(msgcount);
    }

    /**
     * Android looks up this static field named CREATOR to rebuild instances; newArray supplies a
     * typed array of the requested size.
     */
    public static final Parcelable.Creator<MsgNumberModel> CREATOR = new Parcelable.Creator<MsgNumberModel>(){

        @Override
        public MsgNumberModel createFromParcel(Parcel source){
            return new MsgNumberModel(source);
        }

        @Override
        public MsgNumberModel[] newArray(int size){
            return new MsgNumberModel[size];
        }

    };

    /**
     * Reads modelid, then modelname, then msgcount, matching the write order; a new field must go
     * at the same position in both methods.
     */
    public MsgNumberModel(Parcel source){
		modelid = source.readString();
		modelname = source.readString();
		msgcount = source.readInt();
	}
}
