/*
 * Adds no fields of its own to BaseModel; only serialVersionUID is fixed.
 */
package com.erp.wczd.model;

public class SpjdModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
