/*
 * Serializable bean of one news entry: date, column name, content id, image, message, page address
 * and title. Each field has a plain getter and setter. Because the class is Serializable, a whole
 * entry can be put into an Intent or Bundle as one extra.
 */
package com.wz.digital.wczd.model;

import java.io.Serializable;

public class News implements Serializable {
    /**
     * addDate is kept as the String it arrives as; nothing in this class parses it.
     */
    private String addDate;
    private String columnName;
    /**
     * contentId is the only numeric field and is 0 until its setter runs.
     */
    private int contentId;
    private String img;
    private String message;
    private String pageUrl;
    private String title;

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
