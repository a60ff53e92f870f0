/*
 * Only a serialVersionUID of 1 is added on top of BaseModel.
 */
package com.erp.wczd.model;

public class XTMsgPushModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
