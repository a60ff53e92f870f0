/*
 * Extends BaseViewModel; search has an empty body and sends nothing.
 */
package com.wz.digital.wczd.viewmodel;

import android.app.Activity;

/**
 * 全局搜索信息
 */
public class GlobalSearchViewModel extends BaseViewModel {

    public void search(Activity activity, String keyword) {
    }


}
