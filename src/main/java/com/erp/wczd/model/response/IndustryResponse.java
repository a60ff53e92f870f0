/*
 * Serializable wrapper that carries one list of IndustryModel items; the list starts empty, so
 * getList returns null only after setList(null).
 */
package com.erp.wczd.model.response;

import com.erp.wczd.model.IndustryModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndustryResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<IndustryModel> list = new ArrayList<IndustryModel>();

	public List<IndustryModel> getList() {
		return list;
	}

	public void setList(List<IndustryModel> list) {
		this.list = list;
	}
	

}
