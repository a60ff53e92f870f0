/*
 * Serializable wrapper that carries one list of InfoMsgPushModel items; the list starts empty, so
 * getList returns null only after a caller passes null to setList.
 */
package com.erp.wczd.model.response;

import com.erp.wczd.model.InfoMsgPushModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InfoMsgPushResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<InfoMsgPushModel> list = new ArrayList<InfoMsgPushModel>();

	public List<InfoMsgPushModel> getList() {
		return list;
	}

	public void setList(List<InfoMsgPushModel> list) {
		this.list = list;
	}
	

}
