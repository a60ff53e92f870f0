package com.erp.wczd.model;

/**
 * BaseModel subclass with just a serialVersionUID constant and nothing else.
 */
public class FkhjModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
