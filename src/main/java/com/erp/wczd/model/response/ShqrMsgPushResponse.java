/*
 * Serializable wrapper that carries one list of ShqrMsgPushModel items; the list starts empty, so
 * getList returns null only after a caller passes null to setList.
 */
package com.erp.wczd.model.response;

import com.erp.wczd.model.ShqrMsgPushModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShqrMsgPushResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<ShqrMsgPushModel> list = new ArrayList<ShqrMsgPushModel>();

	public List<ShqrMsgPushModel> getList() {
		return list;
	}

	public void setList(List<ShqrMsgPushModel> list) {
		this.list = list;
	}
	

}
