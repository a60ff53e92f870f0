/*
 * Generic envelope pairing a ResponseHeader with a payload of type T; both fields stay null until
 * set, so an absent header reads as null.
 */
package com.erp.wczd.model.http.response;

import com.erp.wczd.model.http.ResponseHeader;

/**
 * Response of /app/api: {"header":{...},"data":T}.
 */
public class Response<T> {
	private ResponseHeader header;
	private T data;

	public ResponseHeader getHeader() {
		return header;
	}
	public void setHeader(ResponseHeader header) {
		this.header = header;
	}
	public T getData() {
		return data;
	}
	public void setData(T data) {
		this.data = data;
	}
}
