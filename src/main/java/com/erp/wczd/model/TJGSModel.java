/*
 * Declares nothing beyond BaseModel except a serialVersionUID of 1.
 */
package com.erp.wczd.model;

public class TJGSModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
