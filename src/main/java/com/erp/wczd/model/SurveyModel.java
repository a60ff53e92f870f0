/*
 * Empty BaseModel subtype whose only member is serialVersionUID set to 1.
 */
package com.erp.wczd.model;

public class SurveyModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
