/*
 * Serializable wrapper that carries one list of ClztModel items; the list starts empty, so getList
 * returns null only after setList(null).
 */
package com.erp.wczd.model.response;

import com.erp.wczd.model.ClztModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClztResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<ClztModel> list = new ArrayList<ClztModel>();

	public List<ClztModel> getList() {
		return list;
	}

	public void setList(List<ClztModel> list) {
		this.list = list;
	}
	

}
