/*
 * Gives an ArrayList of SortModel its own type name for the contact list; it adds no behaviour.
 */
package com.erp.wczd.utils;

import com.erp.wczd.model.SortModel;

import java.util.ArrayList;

/**
 * 通讯录列表
 */
public class MyList extends ArrayList<SortModel> {

	private static final long serialVersionUID = 1L;
}
