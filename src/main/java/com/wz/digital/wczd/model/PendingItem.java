/*
 * Holds one pending workflow item from the to-do count and list responses, and maps its priority
 * code to display resources. getStateText and getStateBg both switch on requestLevel, so one
 * string code picks a matching label and background. The static loadTextViewBackgroud applies a
 * background resource id to a TextView.
 */
package com.wz.digital.wczd.model;

import android.widget.TextView;

import androidx.databinding.BaseObservable;

import com.wz.digital.wczd.R;

public class PendingItem extends BaseObservable {
    //requestLevel  0 普通  1 重要  2  紧急


    /*
        这里是待办事宜接口返回的数据
        1.待办总数接口
        2.待办消息单列表

    */
    private String requestName ;
    private String requestId ;
    private String workflowName ;
    private String workflowType ;
    private String OAMsgUrl ;
    private String oaId ;
    /**
     * Kept as a string code. Only "1" and "2" have their own styles; every other value falls back
     * to normal.
     */
    private String requestLevel ;

    public void setOAMsgUrl(String OAMsgUrl) {
        this.OAMsgUrl = OAMsgUrl;
    }

    public void setOaId(String oaId) {
        this.oaId = oaId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRequestLevel(String requestLevel) {
        this.requestLevel = requestLevel;
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

    public void setWorkflowName(String workflowName) {
        this.workflowName = workflowName;
    }

    public void setWorkflowType(String workflowType) {
        this.workflowType = workflowType;
    }

    public String getRequestName() {
        return requestName;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getWorkflowName() {
        return workflowName;
    }

    public String getWorkflowType() {
        return workflowType;
    }

    public String getOAMsgUrl() {
        return OAMsgUrl;
    }

    public String getOaId() {
        return oaId;
    }

    public String getRequestLevel() {
        return requestLevel;
    }

    public int getStateText(){
        // A switch on a null String throws NullPointerException, so requestLevel must be set
        // before this method or getStateBg is called. For example, "2" gives the urgent label,
        // while "0" or "5" give the normal one.
        switch (requestLevel){
            case "1":
                return R.string.pending_item_state_import;
            case "2":
                return R.string.pending_item_state_urgent;
            default:
                return R.string.pending_item_state_normal;
        }
    }

    public int getStateBg(){
        // Mirrors getStateText case by case, so a level's background always matches its label.
        // Adding a level means adding a case to both methods.
        switch (requestLevel){
            case "1":
                return R.drawable.pendingitem_state_import_bg;
            case "2":
                return R.drawable.pendingitem_state_urgent_bg;
            default:
                return R.drawable.pendingitem_state_normal_bg;
        }
    }

    /**
     * res is meant to be a drawable id such as one from getStateBg. Passing 0 removes the
     * background.
     */
    public static void loadTextViewBackgroud(TextView tv , int res){
        tv.setBackgroundResource(res);
    }
}
