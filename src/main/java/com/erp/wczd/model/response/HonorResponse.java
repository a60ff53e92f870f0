/*
 * Serializable wrapper for a list of HonorModel; the list starts empty, so getList is non-null
 * until setList is given null.
 */
package com.erp.wczd.model.response;

import com.erp.wczd.model.HonorModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @类功能说明：团队荣誉
 */
public class HonorResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<HonorModel> list = new ArrayList<HonorModel>();

	public List<HonorModel> getList() {
		return list;
	}

	public void setList(List<HonorModel> list) {
		this.list = list;
	}
}
