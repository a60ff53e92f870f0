/*
 * Shared static values: two version numbers that start at zero, and fixed storage paths.
 */
package com.erp.wczd.service;

public class Config {
	
	/**当前版本号*/
	public static int localVersion=0;
	/**服务器新版本树*/
	public static int serverVersion=0;
	public static final String saveFileName="/sdcard/test/";

	public static final String savePath="/sdcard/test/";
	
}
