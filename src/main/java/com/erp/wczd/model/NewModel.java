/*
 * Serializable news item holding a title, summary, date, content id, page URL and image string,
 * plus a flag telling whether the item carries an image.
 */
package com.erp.wczd.model;

public class NewModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	private boolean IsImg;//是否是带图新闻
	private String PageUrl;
	private String Img;
	private String Summary;
	/**
	 * Plain string; nothing in this class parses it as a date.
	 */
	private String AddDate;
	private String ContentId;
	private String Title;

	public String getImg() {
		return Img;
	}

	public void setImg(String img) {
		Img = img;
	}

	public String getPageUrl() {
		return PageUrl;
	}

	public void setPageUrl(String pageUrl) {
		PageUrl = pageUrl;
	}

	/**
	 * Boolean getter for IsImg, named after the field, which stays false until setIsImg runs.
	 */
	public boolean isIsImg() {
		return IsImg;
	}

	public void setIsImg(boolean isImg) {
		IsImg = isImg;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	public String getAddDate() {
		return AddDate;
	}

	public void setAddDate(String addDate) {
		AddDate = addDate;
	}

	public String getContentId() {
		return ContentId;
	}

	public void setContentId(String contentId) {
		ContentId = contentId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

}
