/*
 * Holds the images picked so far, plus a static int max, in static fields that the whole process
 * shares.
 */
package com.erp.wczd.utils.PhotoUtils;

import com.erp.wczd.model.ImageItemModel;

import java.util.ArrayList;

/**
 * 已选图片
 */
public class Bimp {

	public static int max = 0;

	public static ArrayList<ImageItemModel> tempSelectBitmap = new ArrayList<ImageItemModel>();
}
