/*
 * Model type adding nothing to BaseModel beyond a fixed serialVersionUID of 1.
 */
package com.erp.wczd.model;

public class ShqrMsgPushModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
