/*
 * Forwards to android.util.Log; the varargs error overload builds the message with String.format,
 * while a call with exactly two strings binds to the plain overload.
 */
package com.wellebex.gmubase.utils;

import android.util.Log;

/**
 * 框架日志
 */
public class LogUtils {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String format, Object... args) {
		Log.e(tag, String.format(format, args));
	}
}
