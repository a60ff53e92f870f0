/*
 * Builds the home grid of shortcuts from the login state and cached choices, and always ends it
 * with an add cell. appendList reads "HUserData" from ACache. With no user data it lists a fixed
 * guest subset. With user data it uses the "FuncData" flags, or a fixed default subset when those
 * are missing. Entries are maps holding an image id and a text id, which getView binds into a
 * recycled home_gridview_item row through a ViewHolder.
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
public class GridViewAdapter extends BaseAdapter {

	@RootContext
	Context context;
	//*************NoLogin********************
	private static final int NoLogin_WCZDB = 3;
	/**
	 * With the value 3 above, these are the positions in itempic and itemtext shown when no user
	 * data is cached.
	 */
	private static final int NoLogin_ZP = 7;
	private static final int NoLogin_ABOUT = 8;
	
	//*************Login********************
	private static final int Login_OA = 0;
	/**
	 * With Login_OA, these are the positions shown for a cached user when no flags are cached: 0,
	 * 2, 3, 5, 7 and 8.
	 */
	private static final int Login_ZDXF = 2;
	private static final int Login_WCZDB = 3;
	private static final int Login_EMAIL = 5;
	private static final int Login_ZP = 7;
	private static final int Login_ABOUT = 8;
	//*************ALL********************
	private Integer[] itempic = { R.drawable.oa, R.drawable.data_center, R.drawable.zhihuidangjian,
			R.drawable.wczdb, R.drawable.kaoqin, R.drawable.email,
			R.drawable.daokuanchaxun, R.drawable.zhaopin, R.drawable.about,
			R.drawable.add};
	/**
	 * The arrays hold ten entries. Indices 0 to 8 are the selectable functions, and index 9 is the
	 * add cell appended at the end of every build.
	 */
	private Integer[] itemtext = { R.string.func_gridview_OA, R.string.func_gridview_datacenter,
			R.string.func_gridview_DJ,R.string.func_gridview_wczdnews,R.string.func_gridview_kaoqin,
			R.string.func_gridview_email,
			R.string.func_gridview_market, R.string.func_gridview_zp,R.string.func_gridview_about,
			R.string.home_gridview_add };
	private List<HashMap<String, Integer>> itemlist = new ArrayList<HashMap<String, Integer>>();

	public void appendList() {
		// Clearing first makes each call a full rebuild, so calling it again does not duplicate
		// cells.
		itemlist.clear();
		String loginresult = ACache.get(context).getAsString("HUserData");
		// Example: with no user data, indices 3, 7 and 8 are kept, and the add cell brings the
		// grid to four cells.
		if (StringUtils.isBlank(loginresult)) {
			for (int i = 0; i < 9; i++) {
				switch (i) {
				case NoLogin_WCZDB:
				case NoLogin_ZP:
				case NoLogin_ABOUT:
					HashMap<String, Integer> temp = new HashMap<String, Integer>();
					temp.put("image", itempic[i]);
					temp.put("text", itemtext[i]);
					itemlist.add(temp);
					break;

				default:
					break;
				}
			}
		} else {
			String func = ACache.get(context).getAsString("FuncData");
			// A logged-in user with no cached flags gets six default entries plus the add cell,
			// which makes seven cells.
			if (StringUtils.isBlank(func)) {
				for (int i = 0; i < 9; i++) {
					switch (i) {
					case Login_OA:
					case Login_ZDXF:
					case Login_WCZDB:
					case Login_EMAIL:
					case Login_ZP:
					case Login_ABOUT:
						HashMap<String, Integer> temp = new HashMap<String, Integer>();
						temp.put("image", itempic[i]);
						temp.put("text", itemtext[i]);
						itemlist.add(temp);
						break;
					default:
						break;
					}
				}
			}else{
				// Needs at least nine "@" parts. Only parts equal to "select" are kept, so if no
				// part is "select", only the add cell is shown.
				String[] isSelect = func.split("@");
				for(int i=0;i<9;i++){		
					if(isSelect[i].equals("select")){
						HashMap<String, Integer> temp = new HashMap<String, Integer>();
						temp.put("image", itempic[i]);
						temp.put("text", itemtext[i]);
						itemlist.add(temp);
					}
				}
			}
		}
		
		// Reached on all three paths, so the add cell is always last. It takes itempic.length-1 as
		// the index for both arrays, which assumes they have the same length.
		HashMap<String, Integer> temp = new HashMap<String, Integer>();
		temp.put("image", itempic[itempic.length-1]);
		temp.put("text", itemtext[itempic.length-1]);
		itemlist.add(temp);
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
		// The stored values are resource ids, so they go to setImageResource and to the int
		// overload of setText.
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
