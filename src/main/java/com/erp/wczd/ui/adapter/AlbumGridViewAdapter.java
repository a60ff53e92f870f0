/*
 * Grid adapter for album pictures. Each cell shows an item's bitmap, and its toggle and marker
 * show whether the item is in the selected list. Taps are passed to a listener, which decides how
 * the selection changes.
 */
package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.erp.wczd.R;
import com.erp.wczd.model.ImageItemModel;

import java.util.ArrayList;

/**
 * 相册图片格子，可多选
 */
public class AlbumGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ImageItemModel> dataList;
	/**
	 * Only read here, through contains(), to draw the checked state. Adding or removing items is
	 * left to the listener.
	 */
	private ArrayList<ImageItemModel> selectedDataList;
	private OnItemClickListener mOnItemClickListener;

	public AlbumGridViewAdapter(Context c, ArrayList<ImageItemModel> dataList, ArrayList<ImageItemModel> selectedDataList) {
		mContext = c;
		this.dataList = dataList;
		this.selectedDataList = selectedDataList;
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	public interface OnItemClickListener {
		void onItemClick(ToggleButton view, int position, boolean isChecked, Button chooseBt);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused as they are, so every field below is reset on each call to
		// avoid showing the previous item's state.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.plugin_camera_select_imageview, parent, false);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.image_view);
		final ToggleButton toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
		final Button chooseBt = (Button) convertView.findViewById(R.id.choosedbt);
		imageView.setImageBitmap(dataList.get(position).getBitmap());
		// contains() relies on ImageItemModel.equals, so the list must hold equal objects for an
		// item to show as selected.
		boolean selected = selectedDataList.contains(dataList.get(position));
		toggleButton.setChecked(selected);
		// The marker button is shown only for selected items and hidden otherwise.
		chooseBt.setVisibility(selected ? View.VISIBLE : View.GONE);
		// A new listener is set on each bind so that a recycled toggle reports the position it now
		// shows. isChecked() is read after the tap has already flipped the toggle, so it gives the
		// new state.
		toggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(toggleButton, position, toggleButton.isChecked(), chooseBt);
				}
			}
		});
		return convertView;
	}
}
