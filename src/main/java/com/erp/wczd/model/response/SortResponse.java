/*
 * Serializable wrapper around one MyList, which starts as a new MyList so getList is non-null
 * until setList replaces it.
 */
package com.erp.wczd.model.response;

import com.erp.wczd.utils.MyList;

import java.io.Serializable;

public class SortResponse  implements Serializable{
	private static final long serialVersionUID = 1L;
	private MyList list = new MyList();

	public void setList(MyList list) {
		this.list = list;
	}

	public MyList getList() {
		return list;
	}
}
