/*
 * Observable record of one person in the organisation: email and mobile, job name, the bukrs and
 * butxt codes, organisation id and name, the path of organisations above it, a photo address, user
 * id and name, and an allotNum text. All getters except getUserInfo carry @Bindable, so each of
 * them has a generated property id that layouts can refer to. The setters only store the value and
 * send no change notice, so a bound layout shows new values only when its binding is evaluated
 * again.
 */
package com.wz.digital.wczd.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.util.List;

public class OrgUser extends BaseObservable {
    private String allotNum;
    private String bukrs;
    private String butxt;
    private String email;
    /**
     * The only int field; it is 0 until setGenderImagesrc runs.
     */
    private int genderImagesrc;
    private String jobName;
    private String mobile;
    private String orgId;
    private String orgName;
    /**
     * getOrgPath returns this stored list itself, so changes a caller makes to it show up in this
     * object.
     */
    private List<OrgPath> orgPath;
    private String photourl;
    private String userId;
    private String userName;
    private OrgUser userInfo;

    @Bindable
    public String getAllotNum() {
        return allotNum;
    }

    public void setAllotNum(String allotNum) {
        this.allotNum = allotNum;
    }

    @Bindable
    public String getBukrs() {
        return bukrs;
    }

    public void setBukrs(String bukrs) {
        this.bukrs = bukrs;
    }

    @Bindable
    public String getButxt() {
        return butxt;
    }

    public void setButxt(String butxt) {
        this.butxt = butxt;
    }

    @Bindable
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Bindable
    public int getGenderImagesrc() {
        return genderImagesrc;
    }

    public void setGenderImagesrc(int genderImagesrc) {
        this.genderImagesrc = genderImagesrc;
    }

    @Bindable
    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    @Bindable
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Bindable
    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    @Bindable
    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    @Bindable
    public List<OrgPath> getOrgPath() {
        return orgPath;
    }

    public void setOrgPath(List<OrgPath> orgPath) {
        this.orgPath = orgPath;
    }

    @Bindable
    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    @Bindable
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Bindable
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public OrgUser getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(OrgUser userInfo) {
        this.userInfo = userInfo;
    }
}
