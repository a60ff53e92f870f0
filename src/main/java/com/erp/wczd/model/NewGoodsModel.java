/*
 * BaseModel subclass with eight string fields, each with a plain getter and setter and no logic.
 * The fields run from data01 to data11 but skip 04, 05 and 08.
 */
package com.erp.wczd.model;

public class NewGoodsModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * The numbering has gaps, so this model has no data04, data05 or data08 member for values
	 * under those names.
	 */
	private String data01;
	private String data02;
	private String data03;
	private String data06;
	private String data07;
	private String data09;
	private String data10;
	private String data11;

	public String getData01() {
		return data01;
	}

	public void setData01(String data01) {
		this.data01 = data01;
	}

	public String getData02() {
		return data02;
	}

	public void setData02(String data02) {
		this.data02 = data02;
	}

	public String getData03() {
		return data03;
	}

	public void setData03(String data03) {
		this.data03 = data03;
	}

	public String getData06() {
		return data06;
	}

	public void setData06(String data06) {
		this.data06 = data06;
	}

	public String getData07() {
		return data07;
	}

	public void setData07(String data07) {
		this.data07 = data07;
	}

	public String getData09() {
		return data09;
	}

	public void setData09(String data09) {
		this.data09 = data09;
	}

	public String getData10() {
		return data10;
	}

	public void setData10(String data10) {
		this.data10 = data10;
	}

	public String getData11() {
		return data11;
	}

	public void setData11(String data11) {
		this.data11 = data11;
	}
}
