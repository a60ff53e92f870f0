/*
 * Serializable wrapper that carries one list of XTMsgPushModel items; the list starts empty, so
 * getList returns null only after a caller passes null to setList.
 */
package com.erp.wczd.model.response;

import com.erp.wczd.model.XTMsgPushModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XTMsgPushResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<XTMsgPushModel> list = new ArrayList<XTMsgPushModel>();

	public List<XTMsgPushModel> getList() {
		return list;
	}

	public void setList(List<XTMsgPushModel> list) {
		this.list = list;
	}
	

}
