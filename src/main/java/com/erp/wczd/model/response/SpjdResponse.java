/*
 * Serializable wrapper that carries one list of SpjdModel items; the list starts empty, so getList
 * returns null only after setList(null).
 */
package com.erp.wczd.model.response;

import com.erp.wczd.model.SpjdModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpjdResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<SpjdModel> list = new ArrayList<SpjdModel>();

	public List<SpjdModel> getList() {
		return list;
	}

	public void setList(List<SpjdModel> list) {
		this.list = list;
	}
	

}
