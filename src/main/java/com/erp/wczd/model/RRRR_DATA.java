/*
 * BaseModel subclass holding a list of ImgList items. The list starts empty, not null, but
 * setImgList can replace it with any list, null included.
 */
package com.erp.wczd.model;

import java.util.ArrayList;
import java.util.List;

public class RRRR_DATA extends BaseModel {

	private static final long serialVersionUID = 1L;

	private List<ImgList> ImgList = new ArrayList<ImgList>();

	public List<ImgList> getImgList() {
		return ImgList;
	}

	public void setImgList(List<ImgList> imgList) {
		this.ImgList = imgList;
	}
}
