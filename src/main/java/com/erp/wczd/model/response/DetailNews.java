/*
 * Serializable holder for a status string plus one nested RRRR_DATA object, which carries six
 * strings: add date, column id, content id, message, summary and title, each stored and returned
 * as given.
 */
package com.erp.wczd.model.response;

import java.io.Serializable;

public class DetailNews implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The field shares its name with the inner type and stays null until setRRRR_DATA is called.
	 */
	private RRRR_DATA RRRR_DATA;
	private String RRRR_STATUS;
	public void setRRRR_DATA(RRRR_DATA RRRR_DATA) {
		this.RRRR_DATA = RRRR_DATA;
	}
	public RRRR_DATA getRRRR_DATA() {
		return RRRR_DATA;
	}
	public void setRRRR_STATUS(String RRRR_STATUS) {
		this.RRRR_STATUS = RRRR_STATUS;
	}
	public String getRRRR_STATUS() {
		return RRRR_STATUS;
	}
	
	/**
	 * Non-static inner class, so each instance is tied to an enclosing DetailNews and must be
	 * created through one, for example outer.new RRRR_DATA().
	 */
	public class RRRR_DATA implements Serializable {
		
		private String AddDate;
		private String ColumnId;
		private String ContentId;
		private String Message;
		private String Summary;
		private String Title;
		public void setAddDate(String AddDate) {
			this.AddDate = AddDate;
		}
		public String getAddDate() {
			return AddDate;
		}
		public void setColumnId(String ColumnId) {
			this.ColumnId = ColumnId;
		}
		public String getColumnId() {
			return ColumnId;
		}
		public void setContentId(String ContentId) {
			this.ContentId = ContentId;
		}
		public String getContentId() {
			return ContentId;
		}
		public void setMessage(String Message) {
			this.Message = Message;
		}
		public String getMessage() {
			return Message;
		}
		public void setSummary(String Summary) {
			this.Summary = Summary;
		}
		public String getSummary() {
			return Summary;
		}
		public void setTitle(String Title) {
			this.Title = Title;
		}
		public String getTitle() {
			return Title;
		}
	}
	
}
