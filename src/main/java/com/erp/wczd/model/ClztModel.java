package com.erp.wczd.model;

/**
 * BaseModel subclass declaring only a serialVersionUID; it adds no fields or behaviour.
 */
public class ClztModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
