package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wczd.R;
import com.erp.wczd.model.SecondLevelFuncModel;
import com.erp.wczd.utils.FilterListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchAdapter extends BaseAdapter implements Filterable {

    private List<SecondLevelFuncModel> originList = new ArrayList<SecondLevelFuncModel>();
    private List<SecondLevelFuncModel> searchedList = new ArrayList<SecondLevelFuncModel>();
    private Context context;
    private FilterListener listener = null;
    private HomeSearchFilter filter = null;
    // 显示图片的配置
    private DisplayImageOptions options;

    public HomeSearchAdapter(List<SecondLevelFuncModel> originList, Context context,
                              FilterListener listener) {
        this.originList = originList;
        this.context = context;
        this.listener = listener;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }

    @Override
    public int getCount() {
        return searchedList.size();
    }

    @Override
    public Object getItem(int position) {
        return searchedList.get(position);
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
                    R.layout.list_item_home_search, null);
            holder.listItemIcon = (ImageView) convertView.findViewById(R.id.search_list_item_icon);
            holder.listItemTitle = (TextView) convertView.findViewById(R.id.search_list_item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(searchedList.get(position).getImage(), holder.listItemIcon, options);
        holder.listItemTitle.setText(searchedList.get(position).getModelname());
        return convertView;
    }

    class ViewHolder {
        ImageView listItemIcon;
        TextView listItemTitle;
    }

    /**
     * 获取过滤器
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new HomeSearchFilter(originList);
        }
        return filter;
    }

    /**
     * 自定义过滤器
     */
    class HomeSearchFilter extends Filter {
        // 未被过滤的原始数据
        private List<SecondLevelFuncModel> original;

        public HomeSearchFilter(List<SecondLevelFuncModel> list) {
            original = list;
        }

        /**
         * 该方法在子线程中执行 自定义过滤规则
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            if (TextUtils.isEmpty(constraint)) {
                result.values = new ArrayList<SecondLevelFuncModel>();
                result.count = 0;
            } else {
                List<SecondLevelFuncModel> modelList = new ArrayList<SecondLevelFuncModel>();
                for (SecondLevelFuncModel model : original) {
                    // 规则:名称是否包含输入文字(忽略大小写和首尾空格)
                    if (model.getModelname()
                            .trim()
                            .toLowerCase()
                            .contains(
                                    constraint.toString().trim().toLowerCase())) {
                        modelList.add(model);
                    }
                }
                result.values = modelList;
                result.count = modelList.size();
            }
            return result;
        }

        /**
         * 在ui线程中执行 执行过滤
         */
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {

            searchedList = (List<SecondLevelFuncModel>) results.values;
            if (listener != null) {

                listener.getFilterData(searchedList);

            }
            notifyDataSetChanged();
        }
    }
}
