/*
 * Grid adapter for pictures held in the shared Bimp.tempSelectBitmap list, plus one trailing cell
 * that shows an add picture. update starts a worker thread that moves Bimp.max toward the list
 * size and posts a refresh message at each step. The handler then calls notifyDataSetChanged on
 * its own thread. getView either decodes the add picture or takes the bitmap of the picked item.
 */
package com.erp.wczd.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.erp.wczd.R;
import com.erp.wczd.ui.view.FBGridView;
import com.erp.wczd.ui.view.FBGridView_;
import com.erp.wczd.utils.PhotoUtils.Bimp;

import org.androidannotations.annotations.EBean;

@EBean
public class FBGridAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Stays -1 until setSelectedPosition is called; this class only stores and returns the value.
	 */
	private int selectedPosition = -1;
	
	public FBGridAdapter(Context c) {
		mContext = c;
	}

	public void update() {
		loading();
	}

	private void loading() {
		new Thread(new Runnable() {
			public void run() {
				// Example: with max 2 and size 4, two messages are posted here and one more below,
				// for three refreshes. If max already equals size, only the final message is sent.
				while (Bimp.max!=Bimp.tempSelectBitmap.size()) {
					Bimp.max+=1;
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		}).start();
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public int getCount() {
		// At eight pictures no add cell is counted. Below that, one extra cell is added: three
		// pictures give four cells.
		if(Bimp.tempSelectBitmap.size() == 8){
			return 8;
		}
		return (Bimp.tempSelectBitmap.size() + 1);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * ListView Item设置
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FBGridView itemView;
		if(convertView == null){
			itemView = FBGridView_.build(mContext);
		}else{
			itemView = (FBGridView) convertView;
		}

		// The cell just past the last picture is the add cell; at position 8 it is hidden instead.
		if (position == Bimp.tempSelectBitmap.size()) {
			if(position == 8){
				itemView.setVisibility(View.GONE);
			}else{
				itemView.setItemView(
						BitmapFactory.decodeResource(mContext.getResources(),
								R.drawable.img_addpic_unfocused));
			}
		} else {
			itemView.setItemView(Bimp.tempSelectBitmap.get(position).getBitmap());
		}

		return itemView;
	}

}
