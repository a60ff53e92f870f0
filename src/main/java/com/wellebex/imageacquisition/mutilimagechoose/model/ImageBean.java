/*
 * Two public path fields, one for the image and one for its thumbnail.
 */
package com.wellebex.imageacquisition.mutilimagechoose.model;

/**
 * 相册中的一张图片
 */
public class ImageBean {

    public String path;
    public String thumbnailPath;
}
