/*
 * Serializable wrapper that carries one list of FkhjModel items; the list starts empty, so getList
 * returns null only after setList(null).
 */
package com.erp.wczd.model.response;

import com.erp.wczd.model.FkhjModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FkhjResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<FkhjModel> list = new ArrayList<FkhjModel>();

	public List<FkhjModel> getList() {
		return list;
	}

	public void setList(List<FkhjModel> list) {
		this.list = list;
	}
	

}
