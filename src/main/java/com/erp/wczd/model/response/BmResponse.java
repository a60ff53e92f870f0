/*
 * Serializable wrapper that carries one list of BmModel items; the list starts empty, so getList
 * returns null only after setList(null).
 */
package com.erp.wczd.model.response;

import com.erp.wczd.model.BmModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BmResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<BmModel> list = new ArrayList<BmModel>();

	public List<BmModel> getList() {
		return list;
	}

	public void setList(List<BmModel> list) {
		this.list = list;
	}
	
	

}
