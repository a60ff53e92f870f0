package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.model.SecondLevelFuncModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class MyFuncGirdViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<SecondLevelFuncModel> selectModels;
	// 显示图片的配置
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

	public MyFuncGirdViewAdapter(Context context, List<SecondLevelFuncModel> selectModels) {
		this.mContext = context;
        this.selectModels = selectModels;
	}

	public void setSelectModels(List<SecondLevelFuncModel> selectModels) {
		this.selectModels = selectModels;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return selectModels.size();
	}

	@Override
	public Object getItem(int position) {
		return selectModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.func_gridview_delete_item, null);
			viewHolder = new ViewHolder();

			viewHolder.iconIV = (ImageView) convertView
					.findViewById(R.id.icon);
			viewHolder.deleteIV = (ImageView) convertView
					.findViewById(R.id.delete);
			viewHolder.titleTV = (TextView) convertView
					.findViewById(R.id.title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SecondLevelFuncModel model = selectModels.get(position);
		viewHolder.titleTV.setText(model.getModelname());
		ImageLoader.getInstance().displayImage(model.getImage(),
                viewHolder.iconIV, options);
		convertView.setId(Integer.parseInt(model.getId()));
		return convertView;
	}

	class ViewHolder {
		ImageView iconIV;
		ImageView deleteIV;
		TextView titleTV;
	}

}
