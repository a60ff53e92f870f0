/*
 * Plain bean for an advertisement's content, the URL to open and a duration, all kept as strings
 * without parsing or validation.
 */
package com.erp.wczd.model;

public class AdvertisementModel {

	private String content;
	private String openUrl;
	private String duration;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getOpenUrl() {
		return openUrl;
	}

	public void setOpenUrl(String openUrl) {
		this.openUrl = openUrl;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}
}
