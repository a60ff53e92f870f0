/*
 * Public-field pair of a contact's phone number and name.
 */
package com.erp.wczd.model;

/**
 * 联系人电话
 */
public class Model {

	public String tel;
	public String name;
}
