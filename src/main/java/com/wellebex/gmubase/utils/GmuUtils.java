/*
 * Strips one leading slash, so "/gmu/a" becomes "gmu/a" and "//a" becomes "/a".
 */
package com.wellebex.gmubase.utils;

/**
 * GMU工具
 */
public class GmuUtils {

	/** 框架资源在assets中的路径(相对assets根目录) */
	public static String constructAssetName(String name) {
		return name.startsWith("/") ? name.substring(1) : name;
	}
}
