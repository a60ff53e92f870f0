/*
 * Models a news-detail response: a status string plus an inner RRRR_DATA holding the article's add
 * date, column id, content id, message, summary and title, all as strings. The inner class is
 * non-static, so creating it directly needs an enclosing NewsDetailResponse instance.
 */
package com.erp.wczd.model.response;

import java.io.Serializable;

/** 
 * @类功能说明：新闻详情
 * 
 */
public class NewsDetailResponse implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays null until setRRRR_DATA runs, so callers must check it before reading the detail
	 * fields.
	 */
	private RRRR_DATA RRRR_DATA;
	private String RRRR_STATUS;
	public void setRRRR_DATA(RRRR_DATA data){
		this.RRRR_DATA=data;
	}
	public RRRR_DATA getRRRR_DATA(){
		return RRRR_DATA;
	}
	public void setRRRR_STATUS(String status){
		this.RRRR_STATUS=status;
	}
	public String getRRRR_STATUS(){
		return RRRR_STATUS;
	}
	
	public class RRRR_DATA implements Serializable{
		/**
		 * ColumnId is a String here, while NewResponse keeps it as an int.
		 */
		private String AddDate,ColumnId;
		
		private String ContentId,Message;
		private String Summary;
		private String Title;
		public void setAddDate(String AddDate){
			this.AddDate=AddDate;
		}
		public String getAddDate(){
			return AddDate;
		}
		public void setColumnId(String ColumnId){
			this.ColumnId=ColumnId;
		}
		public String getColumnId(){
			return ColumnId;
		}
		public void setContentId(String ContentId){
			this.ContentId=ContentId;
		}
		public String getContentId(){
			return ContentId;
		}
		public void setMessage(String Message){
			this.Message=Message;
		}
		public String getMessage(){
			return Message;
		}
		public void setSummary(String Summary){
			this.Summary=Summary;
		}
		public String getSummary(){
			return Summary;
		}
		public void setTitle(String Title){
			this.Title=Title;
		}
		public String getTitle(){
			return Title;
		}
	
	}
	
	

}
