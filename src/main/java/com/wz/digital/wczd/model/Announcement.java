/*
 * Holds one notice or subscription message from the message list, plus a locally tracked read
 * flag, and gives its receive date reformatted for display. Fields are filled one by one through
 * setters. getFormatReceiveDate reads receiveDate each time it is called, so the formatted date
 * depends on setReceiveDate having run first.
 */
package com.wz.digital.wczd.model;

import android.text.TextUtils;

import androidx.databinding.BaseObservable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Announcement extends BaseObservable{

/*消息公告/订阅信息列表 接口文档
*/


    /*
    doccreatername	创建人名称
    id	id主键
    noticeTitle	内容标题
    noticeUrl	内容url
    pushTitle	订阅或者推送消息，推送显示standby，订阅显示subscribe，非订阅和推送显示other
    receiveDate	接收发布日期:2019-04-24
    receiveTime	接收发布时间:11:00
*/


    private String doccreatername;
    private int id;
    private String noticeTitle;
    private String noticeUrl;
    private String pushTitle;
    /**
     * Starts false and changes only through setReaded. It is not among the response fields listed
     * above.
     */
    private boolean isReaded = false;
    private String receiveDate;
    private String receiveTime;

    public void setDoccreatername(String doccreatername) {
        this.doccreatername = doccreatername;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public void setReaded(boolean readed) {
        isReaded = readed;
    }

    public void setReceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public int getId() {
        return id;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getDoccreatername() {
        return doccreatername;
    }

    public boolean isReaded() {
        return isReaded;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getReceiveDate() {
        return receiveDate;
    }
    public String getNoticeUrl(){
        return noticeUrl;
    }

    /**
     * Parses receiveDate as yyyy-MM-dd and renders it as month and day with Chinese unit
     * characters. For example, 2019-04-24 becomes 04月24日.
     */
    public String getFormatReceiveDate() {
        // The result is an empty string when the date is null or empty and also when parsing
        // fails, so the view shows nothing rather than the raw value.
        String strRe = "";
        try {
            if(!TextUtils.isEmpty(receiveDate)) {
                // A new formatter is built on each call, using the default locale and time zone.
                // Parsing is lenient by default, so out-of-range parts roll over: 2019-13-01
                // parses as 2020-01-01.
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(receiveDate);
                strRe = new SimpleDateFormat("MM月dd日").format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strRe;
    }
}
