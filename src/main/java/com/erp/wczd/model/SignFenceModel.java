/*
 * Holds a location record: a name, latitude, longitude and radius, all kept as strings with no
 * parsing or range checks.
 */
package com.erp.wczd.model;

public class SignFenceModel extends BaseModel {
	private static final long serialVersionUID = 1L;

	private String lbs_name;
	private String lbs_latitude;
	/**
	 * This field and its accessors use the prefix lsb rather than lbs, so callers must use
	 * getLsb_longitude and setLsb_longitude.
	 */
	private String lsb_longitude;
	private String lbs_radius;
	public String getLbs_name() {
		return lbs_name;
	}
	public void setLbs_name(String lbs_name) {
		this.lbs_name = lbs_name;
	}
	public String getLbs_latitude() {
		return lbs_latitude;
	}
	public void setLbs_latitude(String lbs_latitude) {
		this.lbs_latitude = lbs_latitude;
	}
	public String getLsb_longitude() {
		return lsb_longitude;
	}
	public void setLsb_longitude(String lsb_longitude) {
		this.lsb_longitude = lsb_longitude;
	}
	public String getLbs_radius() {
		return lbs_radius;
	}
	public void setLbs_radius(String lbs_radius) {
		this.lbs_radius = lbs_radius;
	}

}
