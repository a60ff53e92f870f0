/*
 * Carries attendance check-in data: whether fences and devices are present, the lists of
 * SignFenceModel and SignDeviceModel entries, a checkInTimes string and a CheckInLog. The two
 * lists and the log start as new empty objects, so their getters return non-null until a setter
 * passes null.
 */
package com.erp.wczd.model.response;

import com.erp.wczd.model.CheckInLog;
import com.erp.wczd.model.SignDeviceModel;
import com.erp.wczd.model.SignFenceModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 
 * @类功能说明：考勤返回参数
 * 
 */
public class SignResponse implements Serializable{
	/**
	 * Both flags default to false and are set separately from whether fence or devices actually
	 * holds entries.
	 */
	private boolean hasFence,hasDevice;
	private List<SignFenceModel> fence=new ArrayList<SignFenceModel>();
	private String checkInTimes;
	private List<SignDeviceModel> devices=new ArrayList<SignDeviceModel>();
	private CheckInLog checkInLog=new CheckInLog();
	
	public CheckInLog getCheckInLog() {
		return checkInLog;
	}
	public void setCheckInLog(CheckInLog checkInLog) {
		this.checkInLog = checkInLog;
	}
	public List<SignFenceModel> getFence() {
		return fence;
	}
	public void setFence(List<SignFenceModel> fence) {
		this.fence = fence;
	}
	public boolean isHasFence() {
		return hasFence;
	}
	public void setHasFence(boolean hasFence) {
		this.hasFence = hasFence;
	}
	public String getCheckInTimes() {
		return checkInTimes;
	}
	public void setCheckInTimes(String checkInTimes) {
		this.checkInTimes = checkInTimes;
	}
	public boolean isHasDevice() {
		return hasDevice;
	}
	public void setHasDevice(boolean hasDevice) {
		this.hasDevice = hasDevice;
	}
	public List<SignDeviceModel> getDevices() {
		return devices;
	}
	public void setDevices(List<SignDeviceModel> devices) {
		this.devices = devices;
	}
	
	
	
}
