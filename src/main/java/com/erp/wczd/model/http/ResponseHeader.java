package com.erp.wczd.model.http;

/**
 * Header of an HTTP response. succflag 1 means success; otherwise errorcode and errormsg say why.
 * trdate is the server time, "yyyy-MM-ddHH:mm:ss".
 */
public class ResponseHeader {
	private int succflag;
	private String errorcode;
	private String errormsg;
	private String trdate;

	public int getSuccflag() {
		return succflag;
	}
	public void setSuccflag(int succflag) {
		this.succflag = succflag;
	}
	public String getErrorcode() {
		return errorcode;
	}
	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}
	public String getErrormsg() {
		return errormsg;
	}
	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}
	public String getTrdate() {
		return trdate;
	}
	public void setTrdate(String trdate) {
		this.trdate = trdate;
	}
}
