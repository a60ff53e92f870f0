/*
 * BaseModel subclass with the two strings khmc and submit_date, each with a plain getter and
 * setter.
 */
package com.erp.wczd.model;

public class QuaHistoryModel extends BaseModel {

	private String khmc;
	private String submit_date;

	public String getKhmc() {
		return khmc;
	}

	public void setKhmc(String khmc) {
		this.khmc = khmc;
	}

	public String getSubmit_date() {
		return submit_date;
	}

	public void setSubmit_date(String submit_date) {
		this.submit_date = submit_date;
	}
}
