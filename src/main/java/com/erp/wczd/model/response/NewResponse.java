/*
 * Models a news-list response: a status string plus an inner RRRR_DATA that holds the column name
 * and id, paging numbers and the news entries. RRRR_DATA is a non-static inner class, so each
 * instance belongs to an enclosing NewResponse, and building one by hand needs an outer object, as
 * in response.new RRRR_DATA().
 */
package com.erp.wczd.model.response;

import com.erp.wczd.model.NewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 
 * @类功能说明：获取新闻列表返回参数
 * 
 */
public class NewResponse implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays null until setRRRR_DATA is called, unlike NewsList inside the inner class, which
	 * starts empty.
	 */
	private RRRR_DATA RRRR_DATA;
	private String RRRR_STATUS;
	
	
	public RRRR_DATA getRRRR_DATA() {
		return RRRR_DATA;
	}
	public void setRRRR_DATA(RRRR_DATA data) {
		this.RRRR_DATA = data;
	}
	public String getRRRR_STATUS() {
		return RRRR_STATUS;
	}
	public void setRRRR_STATUS(String status) {
		this.RRRR_STATUS = status;
	}
	
	public class RRRR_DATA implements Serializable{
		private String ColumnName;
		/**
		 * Column id, current page, page size and RCount all start at zero.
		 */
		private int ColumnId,CurrentPage,PageSize,RCount;
		private List<NewModel> NewsList=new ArrayList<NewModel>();
		
		
		public String getColumnName() {
			return ColumnName;
		}
		public void setColumnName(String columnName) {
			ColumnName = columnName;
		}
		public int getColumnId() {
			return ColumnId;
		}
		public void setColumnId(int columnId) {
			ColumnId = columnId;
		}
		public int getCurrentPage() {
			return CurrentPage;
		}
		public void setCurrentPage(int currentPage) {
			CurrentPage = currentPage;
		}
		public List<NewModel> getNewsList() {
			return NewsList;
		}
		public void setNewsList(List<NewModel> newsList) {
			NewsList = newsList;
		}
		public int getPageSize() {
			return PageSize;
		}
		public void setPageSize(int pageSize) {
			PageSize = pageSize;
		}
		public int getRCount() {
			return RCount;
		}
		public void setRCount(int rCount) {
			RCount = rCount;
		}
		
		
		
	
	
	}
	
	
	
	


}
