/*
 * Carries a carousel-image response made of a status string and an RRRR_DATA payload object.
 */
package com.erp.wczd.model.response;

import com.erp.wczd.model.RRRR_DATA;

import java.io.Serializable;

/** 
 * @类功能说明：轮播图数据
 * 
 */
public class HomeImageResponse implements Serializable{
	
	private static final long serialVersionUID = 1L;
		
	private String RRRR_STATUS;
	/**
	 * Starts as a new RRRR_DATA, so the getter returns non-null until a setter passes null.
	 */
	private RRRR_DATA RRRR_DATA=new RRRR_DATA();
	
	
	public void setRRRR_STATUS(String status){
		this.RRRR_STATUS=status;
	}
	public String getRRRR_STATUS(){
		return RRRR_STATUS;
	}
	public void setRRRR_DATA(RRRR_DATA data){
		this.RRRR_DATA=data;
	}
	public RRRR_DATA getRRRR_DATA(){
		return RRRR_DATA;
	}
	
	
		
}
