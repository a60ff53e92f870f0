/*
 * Groups a parent id and a title with a list of second-level function entries.
 */
package com.erp.wczd.model;

import java.util.List;

/**
 * 编辑账套时除去已有菜单后，向剩余的菜单
 */

public class UnSelectFuncModel {
    private String belongtoid;
    private String title;
    private List<SecondLevelFuncModel> models;

    public UnSelectFuncModel(String belongtoid, String title) {
    }
}
