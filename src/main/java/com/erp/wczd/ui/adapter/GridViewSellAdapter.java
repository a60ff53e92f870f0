/*
 * Builds a grid with at most one cell, a single picture and label pair, shown or hidden by flags
 * cached under "Funcs". appendList has to run first to fill itemlist, which getCount, getItem and
 * getView read. getView inflates or reuses a home_gridview_item row and binds the entry's two
 * resource ids through a ViewHolder kept in the view's tag.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccw.abase.core.ACache;
import com.erp.wczd.R;
import com.erp.wczd.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class GridViewSellAdapter extends BaseAdapter {

	@RootContext
	Context context;
	/**
	 * Holds one entry each, so the loops below run only for index 0.
	 */
	private Integer[] itempic = { R.drawable.daokuanchaxun };
	private Integer[] itemtext = { R.string.func_gridview_market };
	private List<HashMap<String, Integer>> itemlist = new ArrayList<HashMap<String, Integer>>();

	public void appendList() {
		// Clearing first means repeated calls still leave at most one entry.
		itemlist.clear();
		String func = ACache.get(context).getAsString("Funcs");
		// With no cached flags, the single entry is shown.
		if (StringUtils.isBlank(func)) {
			for (int i = 0; i < 1; i++) {
				HashMap<String, Integer> temp = new HashMap<String, Integer>();
				temp.put("image", itempic[i]);
				temp.put("text", itemtext[i]);
				itemlist.add(temp);
			}
		}else{
			// Only part 0 is read. If it equals "select", the grid has one cell; any other value
			// leaves it empty, and getCount returns 0.
			String[] isSelect = func.split("@");
			for(int i=0;i<1;i++){		
				if(isSelect[i].equals("select")){
					HashMap<String, Integer> temp = new HashMap<String, Integer>();
					temp.put("image", itempic[i]);
					temp.put("text", itemtext[i]);
					itemlist.add(temp);
				}
			}
		}
	}
	
	@Override
	public int getCount() {
		return itemlist.size();
	}

	@Override
	public Object getItem(int position) {
		return itemlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A new row is inflated only when there is no recycled one; the holder saved in the tag
		// lets later reuse skip the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_gridview_item, null);
			holder.home_gridview_item_pic = (ImageView) convertView
					.findViewById(R.id.home_gridview_item_pic);
			holder.home_gridview_item_text = (TextView) convertView
					.findViewById(R.id.home_gridview_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The stored values are resource ids, used for both the picture and the label.
		holder.home_gridview_item_pic.setImageResource((Integer) itemlist.get(
				position).get("image"));
		holder.home_gridview_item_text.setText((Integer) itemlist.get(position)
				.get("text"));
		return convertView;
	}

	class ViewHolder {
		protected ImageView home_gridview_item_pic;
		protected TextView home_gridview_item_text;
	}
}
