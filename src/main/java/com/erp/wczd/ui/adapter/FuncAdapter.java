/*
 * Builds nine function cells, each marked as selected or unselected from flags cached under
 * "FuncData". initList has to run before the grid is shown, because it fills funcLists, which
 * getCount, getItem and getView read. Each entry is a map of three resource ids. getView creates
 * or reuses a FuncItemView and passes it those ids through setItemView.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ccw.abase.core.ACache;
import com.erp.wczd.R;
import com.erp.wczd.ui.view.FuncItemView;
import com.erp.wczd.ui.view.FuncItemView_;
import com.erp.wczd.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class FuncAdapter extends BaseAdapter{

	/**
	 * Injected by AndroidAnnotations; initList and getView both depend on it.
	 */
	@RootContext
	Context context;
	/**
	 * Runs parallel to itemtext: index i of both arrays describes the same function, and initList
	 * reads indices 0 to 8.
	 */
	private Integer[] itempic = { R.drawable.oa, R.drawable.data_center, R.drawable.zhihuidangjian,
			R.drawable.wczdb, R.drawable.kaoqin, R.drawable.email,
			R.drawable.daokuanchaxun, R.drawable.zhaopin, R.drawable.about};
	private Integer[] itemtext = { R.string.func_gridview_OA, R.string.func_gridview_datacenter,
			R.string.func_gridview_DJ,R.string.func_gridview_wczdnews,R.string.func_gridview_kaoqin,
			R.string.func_gridview_email,
			R.string.func_gridview_market, R.string.func_gridview_zp,R.string.func_gridview_about };
	private List<Map<String,Integer>> funcLists = new ArrayList<Map<String,Integer>>();
	
	public void initList(){
		// Clearing first means repeated calls rebuild nine entries instead of piling up
		// duplicates.
		funcLists.clear();
		String func = ACache.get(context).getAsString("FuncData");
		// With no cached flags, every function gets the selected marker.
		if (StringUtils.isBlank(func)) {
			for(int i=0;i<9;i++){
				HashMap<String, Integer> temp = new HashMap<String, Integer>();
				temp.put("icon", itempic[i]);
				temp.put("title", itemtext[i]);
				temp.put("select", R.drawable.home_func_select);
				funcLists.add(temp);
			}
		}else{
			// The cached string must split on "@" into at least nine parts. Part i equal to
			// "select" marks function i selected, and anything else marks it unselected; for
			// example "select@x@select@..." selects functions 0 and 2.
			String[] isSelect =  func.split("@");
			for(int i=0;i<9;i++){		
				if(isSelect[i].equals("select")){
					HashMap<String, Integer> temp = new HashMap<String, Integer>();
					temp.put("icon", itempic[i]);
					temp.put("title", itemtext[i]);
					temp.put("select", R.drawable.home_func_select);
					funcLists.add(temp);
				}else{
					HashMap<String, Integer> temp = new HashMap<String, Integer>();
					temp.put("icon", itempic[i]);
					temp.put("title", itemtext[i]);
					temp.put("select", R.drawable.home_func_unselect);
					funcLists.add(temp);
				}
			}
		}
	}

	@Override
	public int getCount() {
		return funcLists.size();
	}

	@Override
	public Object getItem(int position) {
		return funcLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FuncItemView funcItemView;
		if (convertView == null) {
			funcItemView = FuncItemView_.build(context);
		}else{
			funcItemView = (FuncItemView) convertView;
		}
		// The keys icon, title and select match the ones initList writes.
		Map<String,Integer> funcModel = funcLists.get(position);
		funcItemView.setItemView(funcModel.get("icon"), funcModel.get("title"), funcModel.get("select"));
		return funcItemView;
	}
	
}
