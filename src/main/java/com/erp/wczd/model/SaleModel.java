/*
 * BaseModel subclass with a title, a submit date and an image URL, all strings. The mixed-case
 * field names carry over into the getter and setter names.
 */
package com.erp.wczd.model;

public class SaleModel extends BaseModel {

	private String title;
	private String submit_Date;
	private String img_Url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubmit_Date() {
		return submit_Date;
	}

	public void setSubmit_Date(String submit_Date) {
		this.submit_Date = submit_Date;
	}

	public String getImg_Url() {
		return img_Url;
	}

	public void setImg_Url(String img_Url) {
		this.img_Url = img_Url;
	}
}
