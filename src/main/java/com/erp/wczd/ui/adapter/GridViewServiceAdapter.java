/*
 * Builds a grid of up to two cells from picture and label pairs, filtered by flags cached under
 * "Funcs". appendList has to run first to fill itemlist, which getCount, getItem and getView read.
 * getView inflates or reuses a home_gridview_item row and binds the entry's two resource ids
 * through a ViewHolder kept in the view's tag.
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
public class GridViewServiceAdapter extends BaseAdapter{

	@RootContext
	Context context;
	/**
	 * Runs parallel to itemtext: index 0 and index 1 each pair a picture with its label.
	 */
	private Integer[] itempic = { 
			R.drawable.zhaopin,R.drawable.about };
	private Integer[] itemtext = { 
			R.string.func_gridview_zp,R.string.func_gridview_about };
	private List<HashMap<String, Integer>> itemlist = new ArrayList<HashMap<String, Integer>>();

	public void appendList() {
		// Clearing first means repeated calls still leave at most two entries.
		itemlist.clear();
		String func = ACache.get(context).getAsString("Funcs");
		// With no cached flags, both entries are shown.
		if (StringUtils.isBlank(func)) {
			for (int i = 0; i < 2; i++) {
				HashMap<String, Integer> temp = new HashMap<String, Integer>();
				temp.put("image", itempic[i]);
				temp.put("text", itemtext[i]);
				itemlist.add(temp);
			}
		}else{
			// Needs at least two "@" parts, and part i equal to "select" keeps entry i. For
			// example, "x@select" shows only the second entry.
			String[] isSelect = func.split("@");
			for(int i=0;i<2;i++){		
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
		// lets later reuse skip the lookups.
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
