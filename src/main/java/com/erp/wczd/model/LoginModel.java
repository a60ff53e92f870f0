/*
 * Login cache bean: an outer BaseModel wrapping an Entry that carries the user name, real name and
 * email. Entry is a static nested class, so it can be created and filled without an outer
 * instance.
 */
package com.erp.wczd.model;

/**
 * 登录缓存信息(HUserData)
 */
public class LoginModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setEntry is called, so getEntry callers must check for it.
	 */
	private Entry entry;

	public Entry getEntry() {
		return entry;
	}

	public void setEntry(Entry entry) {
		this.entry = entry;
	}

	public static class Entry extends BaseModel {

		private static final long serialVersionUID = 1L;

		private String userName;
		private String trueName;
		private String email;

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getTrueName() {
			return trueName;
		}

		public void setTrueName(String trueName) {
			this.trueName = trueName;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}
	}
}
