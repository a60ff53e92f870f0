/*
 * Plain holder, not a BaseModel, for two strings, newworkcode and companyname, whose setters store
 * values unchanged and accept null.
 */
package com.erp.wczd.model;

public class XieChenModel {

	private String newworkcode;
	private String companyname;

	public String getNewworkcode() {
		return newworkcode;
	}

	public void setNewworkcode(String newworkcode) {
		this.newworkcode = newworkcode;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}
}
