package com.erp.wczd.model;

/**
 * BaseModel subclass holding only a serialVersionUID constant.
 */
public class OrganizeModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
