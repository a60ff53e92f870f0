/*
 * Bean pairing a flag string with a URL; the flag is stored as given and not interpreted here.
 */
package com.erp.wczd.model;

public class OfficialTravelDWPCModel {

	private String flag;
	private String url;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
