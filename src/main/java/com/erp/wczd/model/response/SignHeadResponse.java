/*
 * Serializable bean holding five plain values, appseq, fileNum, hasFile, trcode and trdate, each
 * stored and returned as given with no checks.
 */
package com.erp.wczd.model.response;

import java.io.Serializable;

public class SignHeadResponse implements Serializable{
	private String appseq;
	/**
	 * fileNum and hasFile are set separately and default to 0 and false; nothing here keeps them
	 * consistent with each other.
	 */
	private int fileNum;
	private boolean hasFile;
	private String trcode;
	private String trdate;
	public String getAppseq() {
		return appseq;
	}
	public void setAppseq(String appseq) {
		this.appseq = appseq;
	}
	public int getFileNum() {
		return fileNum;
	}
	public void setFileNum(int fileNum) {
		this.fileNum = fileNum;
	}
	public boolean isHasFile() {
		return hasFile;
	}
	public void setHasFile(boolean hasFile) {
		this.hasFile = hasFile;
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
}
