/*
 * Serializable reply that holds only a header with success flag, error code and error message. The
 * header starts as an empty Header, so getHeader is non-null unless setHeader(null) is called, and
 * a succflag never set reads 0.
 */
package com.erp.wczd.model.response;

import java.io.Serializable;

/**
 * @类功能说明：考勤设备更新返回参数(只读header)
 */
public class AttendanceResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private Header header = new Header();

	public Header getHeader() {
		return header;
	}

	public void setHeader(Header header) {
		this.header = header;
	}

	public static class Header implements Serializable {
		private static final long serialVersionUID = 1L;

		private int succflag;
		private String errorcode;
		private String errormsg;

		public int getSuccflag() {
			return succflag;
		}

		public void setSuccflag(int succflag) {
			this.succflag = succflag;
		}

		public String getErrorcode() {
			return errorcode;
		}

		public void setErrorcode(String errorcode) {
			this.errorcode = errorcode;
		}

		public String getErrormsg() {
			return errormsg;
		}

		public void setErrormsg(String errormsg) {
			this.errormsg = errormsg;
		}
	}
}
