/*
 * Builds the tiles of a home grid from two parallel resource arrays, keeping only the tiles
 * switched on by an "@"-separated string cached under the ACache key "Funcs". appendList must run
 * before the grid asks for its count or views, because itemlist starts empty. getView then binds
 * each stored image and text resource into a reused row through the inner ViewHolder.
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
public class GridViewWorkAdapter extends BaseAdapter {
	@RootContext
	Context context;
	/**
	 * itempic and itemtext are parallel: index i in each array pairs with index i in the other and
	 * with the i-th token of the cached string.
	 */
	private Integer[] itempic = { R.drawable.oa, R.drawable.data_center,
			R.drawable.zhihuidangjian, R.drawable.wczdb, R.drawable.kaoqin,
			R.drawable.email };
	private Integer[] itemtext = { R.string.func_gridview_OA,
			R.string.func_gridview_datacenter, R.string.func_gridview_DJ,
			R.string.func_gridview_wczdnews, R.string.func_gridview_kaoqin,
			R.string.func_gridview_email };
	private List<HashMap<String, Integer>> itemlist = new ArrayList<HashMap<String, Integer>>();

	/**
	 * The list is emptied first, so calling this again rebuilds the tiles rather than adding
	 * duplicates.
	 */
	public void appendList() {
		itemlist.clear();
		HashMap<String, Integer> temp;
		String func = ACache.get(context).getAsString("Funcs");
		// With no cached selection, all six tiles are shown in array order.
		if (StringUtils.isBlank(func)) {
			for (int i = 0; i < 6; i++) {
				temp = new HashMap<String, Integer>();
				temp.put("image", itempic[i]);
				temp.put("text", itemtext[i]);
				itemlist.add(temp);
			}
			return;
		}
		// The string must split into at least six tokens, and each token is compared exactly with
		// "select"; for example "select@no@select@no@no@no" keeps only tiles 0 and 2.
		String[] isSelect = func.split("@");
		for (int i = 0; i < 6; i++) {
			if (isSelect[i].equals("select")) {
				temp = new HashMap<String, Integer>();
				temp.put("image", itempic[i]);
				temp.put("text", itemtext[i]);
				itemlist.add(temp);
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
		// The first use inflates the layout and stores the looked-up views in the row's tag, and
		// later reuses read them back without calling findViewById again.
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
		// The maps hold Integer resource ids, which are unboxed here for setImageResource and
		// setText(int).
		holder.home_gridview_item_pic.setImageResource(itemlist.get(position)
				.get("image"));
		holder.home_gridview_item_text.setText(itemlist.get(position)
				.get("text"));

		return convertView;
	}

	class ViewHolder {
		protected ImageView home_gridview_item_pic;
		protected TextView home_gridview_item_text;
	}
}
