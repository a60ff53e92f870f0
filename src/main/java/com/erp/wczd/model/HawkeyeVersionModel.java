/*
 * Nested bean for a response with a msg string and a data object carrying a version string.
 * getData returns null until setData is called, so callers reading the version must check it
 * first.
 */
package com.erp.wczd.model;

/**
 * 鹰眼系统版本信息
 */
public class HawkeyeVersionModel {

	private String msg;
	private VersionData data;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public VersionData getData() {
		return data;
	}

	public void setData(VersionData data) {
		this.data = data;
	}

	public static class VersionData {

		private String version;

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}
	}
}
