/*
 * A first-level menu entry: all second-level fields plus an array of child entries, and it sorts
 * by showorder through the inherited compareTo.
 */
package com.erp.wczd.model;

public class FirstLevelFuncModel extends SecondLevelFuncModel  implements Comparable<SecondLevelFuncModel>{
    private SecondLevelFuncModel[] info;

    public SecondLevelFuncModel[] getInfo() {
        return info;
    }

    public void setInfo(SecondLevelFuncModel[] info) {
        this.info = info;
    }
}
