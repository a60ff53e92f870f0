package com.erp.wczd.model;

/**
 * BaseModel subclass that only fixes a serialVersionUID and adds no members.
 */
public class IndustryModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
