/*
 * Holds one to-do entry from the agenda list: the creation moment as one combined date-time string
 * and again as separate date and time strings, plus a target URL and a title.
 */
package com.wz.digital.wczd.model;

public class Agenda {
    /*待办列表:接口文档*/


   /*
   beginDateTime	待办创建时间:1900-01-01 00:00:00
   beginDtae	待办创建:日期
   beginTime	待办创建:时间
   targetUrl	待办url
   workPlanTitle	标题
   */

    private String beginDateTime;
    /**
     * All values are plain strings kept exactly as set. No parsing or format check happens in this
     * class, so callers get back what was stored, including null.
     */
    private String beginDtae;
    private String beginTime;
    private String targetUrl;
    private String workPlanTitle;

    public void setBeginDateTime(String beginDateTime) {
        this.beginDateTime = beginDateTime;
    }

    public void setBeginDtae(String beginDtae) {
        this.beginDtae = beginDtae;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setWorkPlanTitle(String workPlanTitle) {
        this.workPlanTitle = workPlanTitle;
    }

    public String getWorkPlanTitle() {
        return workPlanTitle;
    }

    public String getBeginDtae() {
        return beginDtae;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getBeginDateTime() {
        return beginDateTime;
    }
}
