/*
 * Builds a loading ProgressDialog with the given message. The caller shows and dismisses it.
 */
package com.erp.wczd.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 对话框工具类
 */
public class DialogUtil {

	/**
	 * 创建加载中对话框
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		// Back cannot close it, so the caller must dismiss it.
		dialog.setCancelable(false);
		return dialog;
	}
}
