/*
 * Empty serializable base that other models extend so they can be passed as Serializable.
 */
package com.erp.wczd.model;

import java.io.Serializable;

public class BaseModel implements Serializable{

	private static final long serialVersionUID = 1L;

}
