/*
 * BaseModel subtype with no fields of its own except serialVersionUID 1.
 */
package com.erp.wczd.model;

public class YWYModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
