/*
 * Serializable wrapper around a single OrganizeModel held in a field named list, which starts as a
 * new OrganizeModel rather than null.
 */
package com.erp.wczd.model.response;

import com.erp.wczd.model.OrganizeModel;

import java.io.Serializable;

public class OrganizeResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private OrganizeModel list = new OrganizeModel();

	public OrganizeModel getList() {
		return list;
	}

	public void setList(OrganizeModel list) {
		this.list = list;
	}
	

}
