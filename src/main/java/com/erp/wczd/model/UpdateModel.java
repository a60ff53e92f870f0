/*
 * Serializable update-check result holding a version string, a path and two booleans, each passed
 * through unchanged.
 */
package com.erp.wczd.model;

public class UpdateModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a string; no version comparison happens in this class.
	 */
	private String appversion;
	private String path;
	private boolean needUpdate;  //是否需要更新
	private boolean is_significant;  //是否需要更新   true 需要，false:不需要
	
	public boolean isNeedUpdate() {
		return needUpdate;
	}
	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}
	
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getAppversion() {
		return appversion;
	}
	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}
	/**
	 * Both booleans default to false until their setters run.
	 */
	public boolean isIs_significant() {
		return is_significant;
	}
	public void setIs_significant(boolean is_significant) {
		this.is_significant = is_significant;
	}
	
}
