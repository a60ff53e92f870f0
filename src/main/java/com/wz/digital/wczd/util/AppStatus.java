/*
 * Integer codes for a record's state: recycle bin or normal.
 */
package com.wz.digital.wczd.util;

public class AppStatus {
    //回收站
    public static final int STATUS_RECYCLE = -1;
    //正常数据
    public static final int STATUS_NORMAL = 1;

}
