/*
 * Holds a login id, a new work code and company and subcompany names as plain strings with getters
 * and setters. It is not Serializable and does no checking.
 */
package com.erp.wczd.model;

public class WorkCodeModel {
    private String loginid;
    /**
     * Each field is null until its setter runs.
     */
    private String newworkcode;
    private String companyname;
    private String subcompanyname;


    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getNewworkcode() {
        return newworkcode;
    }

    public void setNewworkcode(String newworkcode) {
        this.newworkcode = newworkcode;
    }

    public String getSubcompanyname() {
        return subcompanyname;
    }

    public void setSubcompanyname(String subcompanyname) {
        this.subcompanyname = subcompanyname;
    }

}
