package com.erp.wczd.model;

public class QFBackMsgPushModel extends BaseModel {

	/**
	 * BaseModel subclass adding only a serialVersionUID, no fields.
	 */
	private static final long serialVersionUID = 1L;
}
