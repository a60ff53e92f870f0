/*
 * Serializable wrapper around a single SurveyModel held in a field named list, starting as a new
 * SurveyModel rather than null.
 */
package com.erp.wczd.model.response;

import com.erp.wczd.model.SurveyModel;

import java.io.Serializable;

public class SurveyResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private SurveyModel list = new SurveyModel ();

	public SurveyModel getList() {
		return list;
	}

	public void setList(SurveyModel list) {
		this.list = list;
	}
	

}
