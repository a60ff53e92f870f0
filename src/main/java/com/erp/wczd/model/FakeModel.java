/*
 * Bean holding a query's result text and its count, both as strings; the count is never parsed or
 * checked here.
 */
package com.erp.wczd.model;

public class FakeModel extends BaseModel {

	private String queryResult;
	private String queryCount;

	public String getQueryResult() {
		return queryResult;
	}

	public void setQueryResult(String queryResult) {
		this.queryResult = queryResult;
	}

	public String getQueryCount() {
		return queryCount;
	}

	public void setQueryCount(String queryCount) {
		this.queryCount = queryCount;
	}
}
