/*
 * BaseModel subclass giving an image both a path and a URL; the two strings are set independently
 * and not checked.
 */
package com.erp.wczd.model;

public class PosterImageModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String path;
	private String url;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
