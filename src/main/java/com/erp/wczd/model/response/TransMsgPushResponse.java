/*
 * Serializable wrapper that carries one list of TransMsgPushModel items; the list starts empty, so
 * getList returns null only after a caller passes null to setList.
 */
package com.erp.wczd.model.response;

import com.erp.wczd.model.TransMsgPushModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TransMsgPushResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<TransMsgPushModel> list = new ArrayList<TransMsgPushModel>();

	public List<TransMsgPushModel> getList() {
		return list;
	}

	public void setList(List<TransMsgPushModel> list) {
		this.list = list;
	}
	

}
