/*
 * Serializable wrapper carrying three separate lists, of TJGSModel, BmModel and YWYModel items,
 * each read and replaced through its own getter and setter.
 */
package com.erp.wczd.model.response;

import com.erp.wczd.model.BmModel;
import com.erp.wczd.model.TJGSModel;
import com.erp.wczd.model.YWYModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TJBMYWYResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Each list starts empty, so a getter returns null only after its setter got null; nothing
	 * links the sizes or order of the three lists.
	 */
	private List<TJGSModel> tjgs= new ArrayList<TJGSModel>();
	private List<BmModel> bm= new ArrayList<BmModel>();
	private List<YWYModel> ywy = new ArrayList<YWYModel>();
	public List<TJGSModel> getTjgs() {
		return tjgs;
	}
	public void setTjgs(List<TJGSModel> tjgs) {
		this.tjgs = tjgs;
	}
	public List<BmModel> getBm() {
		return bm;
	}
	public void setBm(List<BmModel> bm) {
		this.bm = bm;
	}
	public List<YWYModel> getYwy() {
		return ywy;
	}
	public void setYwy(List<YWYModel> ywy) {
		this.ywy = ywy;
	}

}
