/*
 * Holds the update-check result: the latest version string, whether an update is needed, whether
 * it is mandatory, and the download path of the package.
 */
package com.wz.digital.wczd.model;

import androidx.databinding.BaseObservable;

public class VersionInfo extends BaseObservable {

    /*检测版本更新：接口文档*/

    /*
appversion	获取最新版本
needUpdate	是否需要升级
path	升级包下载路径	String
isSignificant 强制升级
*/

    private String appversion ;
    private boolean needUpdate ;
    private String path ;
    /**
     * Both booleans default to false, so a result that never sets them reads as no update needed
     * and not mandatory.
     */
    private boolean isSignificant  ;

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSignificant(boolean significant) {
        isSignificant = significant;
    }

    public boolean isSignificant() {
        return isSignificant;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public String getPath() {
        return path;
    }

    public String getAppversion() {
        return appversion;
    }
}
