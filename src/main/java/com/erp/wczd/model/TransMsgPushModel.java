/*
 * BaseModel subtype with no own fields, just serialVersionUID pinned to 1.
 */
package com.erp.wczd.model;

public class TransMsgPushModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
