/*
 * Holds the signed-in user's organization profile: company, department, job, attendance flag,
 * photo URL and session token, filled field by field through setters. It extends BaseObservable
 * for data binding, but no setter raises a change notification. Bound views therefore pick up new
 * values only when the binding is evaluated again. getJobDept joins the job and department names
 * at call time for a single display line.
 */
package com.wz.digital.wczd.model;

import androidx.databinding.BaseObservable;

public class CompanyInfo extends BaseObservable {


    /* 公司信息接口文档
     * 获取公司信息
     * 用于获取用户所在的公司和部门等信息
     */


/*
newworkcode	移动新网码
oaid	oaid
subcompanyid	公司编码
companyname	公司名称
departmentname	岗位
kqcompanyname	考勤公司名称
departmentcode	部门编码
subcompanyname	部门名称
sfkq	是否考勤人员 0：否 1：是
jobname	职务
photourl	头像URL
token	身份验证token
*/

    private String companyname;
    private String departmentcode;
    /**
     * The department and job names start as empty strings, not null, so getJobDept yields bare
     * spacing rather than the word "null" when they were never set. Passing null to either setter
     * brings "null" back into that text.
     */
    private String departmentname = "";
    private String jobname = "";
    private String kqcompanyname;
    private String newworkcode;
    private String oaid;
    private String photourl;
    private String subcompanycode;
    private String subcompanyid;
    private String subcompanyname;
    /**
     * The attendance flag stays a string: per the list above, 1 means the user is subject to
     * attendance and 0 means not.
     */
    private String sfkq;
    private String token;
    private String jobDept;

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setDepartmentcode(String departmentcode) {
        this.departmentcode = departmentcode;
    }

    public void setDepartmentname(String departmentname) {
        this.departmentname = departmentname;
    }

    public void setJobDept(String jobDept) {
        this.jobDept = jobDept;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public void setKqcompanyname(String kqcompanyname) {
        this.kqcompanyname = kqcompanyname;
    }

    public void setNewworkcode(String newworkcode) {
        this.newworkcode = newworkcode;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public void setSfkq(String sfkq) {
        this.sfkq = sfkq;
    }

    public void setSubcompanycode(String subcompanycode) {
        this.subcompanycode = subcompanycode;
    }

    public void setSubcompanyid(String subcompanyid) {
        this.subcompanyid = subcompanyid;
    }

    public void setSubcompanyname(String subcompanyname) {
        this.subcompanyname = subcompanyname;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOaid() {
        return oaid;
    }

    public String getSubcompanyid() {
        return subcompanyid;
    }

    public String getSubcompanycode() {
        return subcompanycode;
    }

    public String getNewworkcode() {
        return newworkcode;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getDepartmentname() {
        return departmentname;
    }

    public String getKqcompanyname() {
        return kqcompanyname;
    }

    public String getDepartmentcode() {
        return departmentcode;
    }

    public String getSubcompanyname() {
        return subcompanyname;
    }

    public String getSfkq() {
        return sfkq;
    }

    public String getJobname() {
        return jobname;
    }


    public String getPhotourl() {
        return photourl;
    }

    /**
     * The token is returned exactly as held; this class does not check whether it is present or
     * expired.
     */
    public String getToken() {
        return token;
    }

    /**
     * Joins the job name and department name with two spaces. For example, job Engineer and
     * department Finance give "Engineer  Finance". With both left at their empty defaults, the
     * result is just the two spaces.
     */
    public String getJobDept() {
        return jobname + "  " + departmentname;
    }
}
