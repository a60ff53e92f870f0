/*
 * Bean for one attendance record: whether check-in and check-out happened, their times as strings,
 * and an attendance type and message. The flags and times are set independently, so nothing ties a
 * time to its flag being true.
 */
package com.erp.wczd.model;

public class CheckInLog extends BaseModel {

	/**
	 * false until set, like checkout.
	 */
	private boolean checkin;
	private boolean checkout;
	private String checkinTime;
	private String checkoutTime;
	private String attendType;
	private String attendMsg;

	public boolean isCheckin() {
		return checkin;
	}

	public void setCheckin(boolean checkin) {
		this.checkin = checkin;
	}

	public boolean isCheckout() {
		return checkout;
	}

	public void setCheckout(boolean checkout) {
		this.checkout = checkout;
	}

	public String getCheckinTime() {
		return checkinTime;
	}

	public void setCheckinTime(String checkinTime) {
		this.checkinTime = checkinTime;
	}

	public String getCheckoutTime() {
		return checkoutTime;
	}

	public void setCheckoutTime(String checkoutTime) {
		this.checkoutTime = checkoutTime;
	}

	public String getAttendType() {
		return attendType;
	}

	public void setAttendType(String attendType) {
		this.attendType = attendType;
	}

	public String getAttendMsg() {
		return attendMsg;
	}

	public void setAttendMsg(String attendMsg) {
		this.attendMsg = attendMsg;
	}
}
