package com.erp.wczd.model;

/**
 * BaseModel subclass with a serialVersionUID constant and no other members.
 */
public class InfoMsgPushModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
