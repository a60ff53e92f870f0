/*
 * Serializable pair of image strings, a link and a URL, each set and read back unchanged.
 */
package com.erp.wczd.model;

public class ImgList extends BaseModel {
	private static final long serialVersionUID = 1L;

	private String ImgLink;
	private String ImgUrl;
	public void setImgLink(String imgLink) {
		this.ImgLink = imgLink;
	}
	public String getImgLink() {
		return ImgLink;
	}
	public void setImgUrl(String imgUrl) {
		this.ImgUrl = imgUrl;
	}
	public String getImgUrl() {
		return ImgUrl;
	}

}
