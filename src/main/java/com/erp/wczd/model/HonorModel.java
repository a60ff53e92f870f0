/*
 * BaseModel subclass holding a date and an introduction text. The date stays a string in whatever
 * format it was set.
 */
package com.erp.wczd.model;

public class HonorModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String honor_date;
	private String introduction;

	public String getHonor_date() {
		return honor_date;
	}

	public void setHonor_date(String honor_date) {
		this.honor_date = honor_date;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
}
