/*
 * Shows each string of an array as a two-line row, split at "/" into a top and a bottom text.
 * appendList swaps in the data and asks the list to redraw. getView then inflates a new row or
 * reuses an old one, and fills it through a cached ViewHolder.
 */
package com.erp.wczd.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.wczd.R;

import org.androidannotations.annotations.EBean;

@EBean
@SuppressLint("InflateParams")
public class ContactAdapter extends BaseAdapter {
	/**
	 * Starts as an empty array, so getCount returns 0 until appendList is called.
	 */
	private String[] infos = new String[0];

	private LayoutInflater inflater;
	
	public ContactAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Replaces the current rows rather than adding to them; the caller's array is held as given.
	 */
	public void appendList(String[] depts) {
		this.infos = depts;
		notifyDataSetChanged();
	}
	
	/**
	 * Wraps the one string in an array, so the list then shows a single row.
	 */
	public void appendList(String dept) {
		String[] depts = new String[]{dept};
		this.infos = depts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return infos.length;
	}

	@Override
	public Object getItem(int position) {
		return infos[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private String currentItem;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder viewHolder;
		// Example: "Sales/Manager" splits into two parts, but "Sales/" gives only one, because
		// split drops trailing empty strings.
		String[] bmzw = infos[position].split("/");

		if (convertView == null) {
			view = inflater.inflate(R.layout.hcontact_list, null);
			viewHolder = new ViewHolder();

			viewHolder.textHead = (TextView) view
					.findViewById(R.id.contact_item_name);
			viewHolder.textBottom = (TextView) view
					.findViewById(R.id.contact_item_dept);
			// The holder rides on the view's tag, so a recycled row skips the findViewById
			// lookups.
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}

		// Only entries with exactly one "/" set the text; other rows clear both views.
		if (bmzw.length == 2) {
			viewHolder.textHead.setText(bmzw[0].toString());
			viewHolder.textBottom.setText(bmzw[1].toString());
		} else {
			// A recycled row still holds the last row's text, so it has to be blanked here.
			viewHolder.textHead.setText("");
			viewHolder.textBottom.setText("");
		}
		return view;

	}

	class ViewHolder {
		TextView textHead;
		TextView textBottom;
	}

}
