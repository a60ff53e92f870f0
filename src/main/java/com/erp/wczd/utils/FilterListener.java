/*
 * Callback that receives the function items remaining after a filter.
 */
package com.erp.wczd.utils;

import com.erp.wczd.model.SecondLevelFuncModel;

import java.util.List;

/**
 * 过滤结果回调
 */
public interface FilterListener {

	void getFilterData(List<SecondLevelFuncModel> filterList);
}
