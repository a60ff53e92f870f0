/*
 * Describes one news column with an integer id, a name, a count and a page size, all set and read
 * directly. It is not Serializable, although NewsNameModel keeps these in its list.
 */
package com.erp.wczd.model;

public class NewsColumn {
	/**
	 * The int fields default to 0 until set.
	 */
	private int ColumnId;
	private String ColumnName;
	private int CountNum;
	private int PageSize;
	
	public void setColumnId(int ColumnId) {
		this.ColumnId = ColumnId;
	}
	public int getColumnId() {
		return this.ColumnId;
	}
	
	public void setColumnName(String ColumnName) {
		this.ColumnName = ColumnName;
	}
	public String getColumnName() {
		return this.ColumnName;
	}
	
	public void setCountNum(int CountNum) {
		this.CountNum = CountNum;
	}
	public int getCountNum() {
		return this.CountNum;
	}
	
	public void setPageSize(int PageSize) {
		this.PageSize = PageSize;
	}
	public int getPageSize() {
		return this.PageSize;
	}
}
