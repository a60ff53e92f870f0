/*
 * Serializable menu entry with id, parent id, name, image, url, status, level and permission
 * strings, an integer display order and a selection flag. compareTo orders entries by showorder
 * alone, so sorting puts lower showorder first, and FirstLevelFuncModel inherits the same
 * ordering.
 */
package com.erp.wczd.model;

import android.support.annotation.NonNull;

public class SecondLevelFuncModel extends BaseModel implements Comparable<SecondLevelFuncModel>{
    protected String userpower;    //权限
    protected String image;
    protected String belongtoid;    //上级ID
    protected String gspower;       //是否拥有权限
    protected String modelname;     //模块名称
    protected String showlevel;     //显示层级
    protected String id;            //模块ID
    protected String url;
    protected String status ;       //模块状态
    /**
     * An int, so a value that is never set stays 0 and sorts before any positive order.
     */
    protected int showorder;        //显示顺序

    /**
     * Starts false and is left out of toString; setSelect and isSelect read and write it directly.
     */
    protected boolean isSelect = false;

    public String getUserpower() {
        return userpower;
    }

    public void setUserpower(String userpower) {
        this.userpower = userpower;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBelongtoid() {
        return belongtoid;
    }

    public void setBelongtoid(String belongtoid) {
        this.belongtoid = belongtoid;
    }

    public String getGspower() {
        return gspower;
    }

    public void setGspower(String gspower) {
        this.gspower = gspower;
    }

    public String getModelname() {
        return modelname;
    }

    public void setModelname(String modelname) {
        this.modelname = modelname;
    }

    public String getShowlevel() {
        return showlevel;
    }

    public void setShowlevel(String showlevel) {
        this.showlevel = showlevel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getShoworder() {
        return showorder;
    }

    public void setShoworder(int showorder) {
        this.showorder = showorder;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Lists every field except isSelect, with strings in single quotes and null fields printed as
     * null.
     */
    @Override
    public String toString() {
        return "SecondLevelFuncModel{" +
                "userpower='" + userpower + '\'' +
                ", image='" + image + '\'' +
                ", belongtoid='" + belongtoid + '\'' +
                ", gspower='" + gspower + '\'' +
                ", modelname='" + modelname + '\'' +
                ", showlevel='" + showlevel + '\'' +
                ", id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", status='" + status + '\'' +
                ", showorder=" + showorder +
                '}';
    }

    /**
     * Sorts ascending by showorder. When two orders are equal, it returns 0.
     */
    @Override
    public int compareTo(@NonNull SecondLevelFuncModel other) {
        // Example: orders 3 and 5 give -1, 5 and 3 give 1, 4 and 4 give 0. Only showorder is
        // compared, so entries with different ids but equal orders tie, and a stable sort such as
        // Collections.sort keeps their existing relative order.
        if(this.showorder < other.showorder){
            return -1;
        }
        // Reached only when this order is not smaller, so the result is 0 when equal and 1 when
        // larger.
        return this.showorder == other.showorder ? 0 : 1;
    }
}
