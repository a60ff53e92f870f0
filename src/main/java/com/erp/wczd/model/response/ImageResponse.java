/*
 * Wraps a list of PosterImageModel entries for an image album response.
 */
package com.erp.wczd.model.response;

import com.erp.wczd.model.PosterImageModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 
 * @类功能说明：想册数据
 * 
 */
public class ImageResponse implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Starts empty, so getList returns a list until setList replaces it, possibly with null.
	 */
	private List<PosterImageModel> list=new ArrayList<PosterImageModel>();
	public List<PosterImageModel> getList() {
		return list;
	}
	public void setList(List<PosterImageModel> list) {
		this.list = list;
	}
	
	
	
	
}
