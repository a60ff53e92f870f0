/*
 * Describes one news column: its id, a column code and a display name, exposed through plain
 * accessors. It extends BaseObservable but raises no change notifications, so setting a field
 * after binding does not refresh a view.
 */
package com.wz.digital.wczd.model;

import androidx.databinding.BaseObservable;

public class NewsHeader extends BaseObservable {
    private String columnCode;
    private String columnName;
    private int id;


    public void setColumnCode(String columnCode) {
        this.columnCode = columnCode;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getColumnCode() {
        return columnCode;
    }

    public String getColumnName() {
        return columnName;
    }
}
