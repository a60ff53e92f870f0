/*
 * Plain data holder for one subcompany the user can switch to: a numeric id plus its code and
 * display name, set through setters and read back unchanged through getters.
 */
package com.wz.digital.wczd.model;

/**
 * 可以切换的分部
 */
public class VersionSwitchCompany {
    private int id;
    private String subcompanycode;
    private String subcompanyname;

    public void setId(int id){
        this.id = id;
    }
    public void setSubcompanycode(String subcompanycode){
        this.subcompanycode = subcompanycode;
    }
    public void setSubcompanyname(String subcompanyname){
        this.subcompanyname = subcompanyname;
    }
    public int getId(){
        return this.id;
    }
    public String getSubcompanycode(){
        return this.subcompanycode;
    }
    public String getSubcompanyname(){
        return this.subcompanyname;
    }
}
