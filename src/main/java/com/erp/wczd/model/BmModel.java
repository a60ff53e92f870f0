/*
 * BaseModel subclass adding only a serialVersionUID constant, with no fields or methods.
 */
package com.erp.wczd.model;

public class BmModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
