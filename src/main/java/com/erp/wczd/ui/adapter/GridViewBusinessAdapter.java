/*
 * Builds the business query grid from eight picture and label pairs, filtered by flags cached
 * under "Funcs". appendList has to run to fill itemlist before the grid reads it. getView inflates
 * or reuses a home_gridview_item row and binds the entry's two resource ids through a ViewHolder.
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
public class GridViewBusinessAdapter extends BaseAdapter {

	@RootContext
	Context context;
	/**
	 * Runs parallel to itemtext: index i pairs a picture with its label, for indices 0 to 7.
	 */
	private Integer[] itempic = { R.drawable.daokuanchaxun, R.drawable.kucunchaxun,
			R.drawable.duizhangchaxun,R.drawable.fanlichaxun, R.drawable.dindanchaxun,
			R.drawable.tuihuochaxun, R.drawable.jingxiaoxieyishu,
			R.drawable.fayundanchaxun };
	private Integer[] itemtext = { R.string.func_gridview_daokuan,
			R.string.func_gridview_kucun,R.string.func_gridview_duizhang,
			R.string.func_gridview_fanli,R.string.func_gridview_dindan,
			R.string.func_gridview_tuihuo,
			R.string.func_gridview_jingxiao, R.string.func_gridview_fayun };
	private List<HashMap<String, Integer>> itemlist = new ArrayList<HashMap<String, Integer>>();
	
	public void appendList() {
		// Clearing first means each call rebuilds the list rather than appending to it.
		itemlist.clear();
		// GridViewSellAdapter and GridViewServiceAdapter read this same cache key, and each of the
		// three reads flags starting at part 0.
		String func = ACache.get(context).getAsString("Funcs");
		// With no cached flags, all eight entries are shown.
		if (StringUtils.isBlank(func)) {
			for (int i = 0; i < 8; i++) {
				HashMap<String, Integer> temp = new HashMap<String, Integer>();
				temp.put("image", itempic[i]);
				temp.put("text", itemtext[i]);
				itemlist.add(temp);
			}
		}else{
			// Needs at least eight "@" parts, and part i equal to "select" keeps entry i. For
			// example, if only parts 1 and 4 are "select", two cells are shown.
			String[] isSelect = func.split("@");
			for(int i=0;i<8;i++){		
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

		// A new row is inflated only when there is no recycled one; its holder is stored in the
		// tag so that later reuse skips the lookups.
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
