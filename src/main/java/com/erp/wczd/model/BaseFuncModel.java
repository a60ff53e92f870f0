/*
 * Groups what a function menu needs in one serializable object: image strings, first-level
 * function entries that carry their own child entries, and a flat array of common second-level
 * entries.
 */
package com.erp.wczd.model;

public class BaseFuncModel extends BaseModel{

    /**
     * Arrays are stored and returned by reference, and each is null until set.
     */
    private  String[] images;
    private FirstLevelFuncModel[] permission;
    private SecondLevelFuncModel[] common;

    public String[] getImages() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }
    public FirstLevelFuncModel[] getPermission() {
        return permission;
    }

    public void setPermission(FirstLevelFuncModel[] permission) {
        this.permission = permission;
    }

    public SecondLevelFuncModel[] getCommon() {
        return common;
    }

    public void setCommon(SecondLevelFuncModel[] common) {
        this.common = common;
    }


}
