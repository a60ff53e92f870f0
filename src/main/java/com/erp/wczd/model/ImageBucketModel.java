/*
 * Groups images under a bucket name; count is set separately from imageList's size.
 */
package com.erp.wczd.model;

import java.util.List;

/**
 * 相册(一个目录下的图片)
 */
public class ImageBucketModel {

	public int count = 0;
	public String bucketName;
	public List<ImageItemModel> imageList;
}
