/*
 * Serializable message holding four strings: sys, a priority string, a url and a message type.
 * Each is passed through unchanged by its getter and setter.
 */
package com.erp.wczd.model;

public class OAModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	private String sys;
	/**
	 * The field name, with its leading and trailing underscores, is kept as written, and its
	 * accessors repeat it after get and set.
	 */
	private String _ALIYUN_NOTIFICATION_PRIORITY_;
	private String url;
	private String msgtype;


	public String getMsgtype() {
		return msgtype;
	}

	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}

	public void setSys(String sys) {
		this.sys = sys;
	}
	public String getSys() {
		return sys;
	}
	public void set_ALIYUN_NOTIFICATION_PRIORITY_(String _ALIYUN_NOTIFICATION_PRIORITY_) {
		this._ALIYUN_NOTIFICATION_PRIORITY_ = _ALIYUN_NOTIFICATION_PRIORITY_;
	}
	public String get_ALIYUN_NOTIFICATION_PRIORITY_() {
		return _ALIYUN_NOTIFICATION_PRIORITY_;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}

}
