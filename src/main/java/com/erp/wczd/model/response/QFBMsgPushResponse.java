/*
 * Serializable wrapper that carries one list of QFBackMsgPushModel items; the list starts empty,
 * so getList returns null only after a caller passes null to setList.
 */
package com.erp.wczd.model.response;

import com.erp.wczd.model.QFBackMsgPushModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QFBMsgPushResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<QFBackMsgPushModel> list = new ArrayList<QFBackMsgPushModel>();

	public List<QFBackMsgPushModel> getList() {
		return list;
	}

	public void setList(List<QFBackMsgPushModel> list) {
		this.list = list;
	}

	

}
