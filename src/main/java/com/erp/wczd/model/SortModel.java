/*
 * BaseModel holding a true name, a mobile number and a pinyinlastname string, each a plain
 * property that is stored as given with no checks.
 */
package com.erp.wczd.model;

public class SortModel extends BaseModel {

	private String pinyinlastname;
	private String trueName;
	private String mobile;

	public String getPinyinlastname() {
		return pinyinlastname;
	}

	public void setPinyinlastname(String pinyinlastname) {
		this.pinyinlastname = pinyinlastname;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
