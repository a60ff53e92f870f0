/*
 * Holds the header values of an outgoing request as a plain bean: the strings appseq, trcode,
 * trdate and token, a hasFile flag and a fileNum count. Each accessor only reads or writes its
 * field, and nothing checks that fileNum agrees with hasFile.
 */
package com.erp.wczd.model.http;

public class RequestHeader {
	private String appseq;
	private String trcode;
	private String trdate;
	private boolean hasFile;
	private int fileNum;
	private String token;
	
	public String getAppseq() {
		return appseq;
	}
	public void setAppseq(String appseq) {
		this.appseq = appseq;
	}
	public String getTrcode() {
		return trcode;
	}
	public void setTrcode(String trcode) {
		this.trcode = trcode;
	}
	public String getTrdate() {
		return trdate;
	}
	public void setTrdate(String trdate) {
		this.trdate = trdate;
	}
	public boolean isHasFile() {
		return hasFile;
	}
	public void setHasFile(boolean hasFile) {
		this.hasFile = hasFile;
	}
	public int getFileNum() {
		return fileNum;
	}
	public void setFileNum(int fileNum) {
		this.fileNum = fileNum;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
