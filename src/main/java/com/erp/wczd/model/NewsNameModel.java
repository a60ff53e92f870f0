/*
 * Wraps a status string and a data object whose only content is a list of NewsColumn entries.
 */
package com.erp.wczd.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsNameModel implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Shares its name with the inner class type RRRR_DATA and is null until set.
	 */
	private RRRR_DATA RRRR_DATA;
	private String RRRR_STATUS;
	
	/**
	 * Non-static inner class, so each instance is tied to an outer NewsNameModel.
	 */
	public class RRRR_DATA implements Serializable {
		/**
		 * Starts as an empty list, but the setter can replace it with any value, including null.
		 */
		private List<NewsColumn> NewsColumn = new ArrayList<>();
		
		public void setNewsColumn(List<NewsColumn> s) {
			this.NewsColumn = s;
		}
		public List<NewsColumn> getNewsColumn() {
			return this.NewsColumn;
		}
	}
	
	
	
	public void setRRRR_DATA(RRRR_DATA RRRR_DATA) {
		this.RRRR_DATA = RRRR_DATA;
	}
	public RRRR_DATA getRRRR_DATA() {
		return this.RRRR_DATA;
	}
	
	public void setRRRR_STATUS(String RRRR_STATUS) {
		this.RRRR_STATUS = RRRR_STATUS;
	}
	public String getRRRR_STATUS() {
		return this.RRRR_STATUS;
	}
	
}
