/*
 * BaseModel carrying one device string, stored and returned unchanged.
 */
package com.erp.wczd.model;

public class SignDeviceModel extends BaseModel {

	private String device;

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}
}
