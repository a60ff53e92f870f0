/*
 * Holds one version log entry: version number, id, summary, the date it came into use, and a
 * title.
 */
package com.wz.digital.wczd.model;

import androidx.databinding.BaseObservable;

public class VersionLog extends BaseObservable{

    /*版本日志：接口文档*/

    /*
appversion	版本号，例：v2.0.0
id	id主键
summury	摘要
usetime	启用时间:2019-03-15
versionTitle	标题
*/

    private String appversion;
    private int id;
    private String summury;
    /**
     * Kept as the raw date string, for example 2019-03-15; no parsing happens here.
     */
    private String usetime;
    private String versionTitle;

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSummury(String summury) {
        this.summury = summury;
    }

    public void setUsetime(String usetime) {
        this.usetime = usetime;
    }

    public void setVersionTitle(String versionTitle) {
        this.versionTitle = versionTitle;
    }

    public int getId() {
        return id;
    }

    public String getAppversion() {
        return appversion;
    }

    public String getSummury() {
        return summury;
    }

    public String getUsetime() {
        return usetime;
    }

    /**
     * Builds the title from appversion, so v2.0.0 gives 版本v2.0.0 and a null appversion gives
     * 版本null. The value set through setVersionTitle does not appear in the result.
     */
    public String getVersionTitle() {

        return "版本" + appversion;
    }
}
