package com.erp.wczd.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.erp.wczd.model.NewModel;
import com.erp.wczd.ui.view.NewsItemView;
import com.erp.wczd.ui.view.NewsItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class NewsAdapter extends BaseAdapter {
	private static final String TAG = "NewsAdapter";
    Context context;
    private List<NewModel> newsLists = new ArrayList<NewModel>();
    private String currentItem;

    public void appendList(List<NewModel> newsModels,Context context) {
        appendList(newsModels, context, 5);
    }
    // 只追加前index条不重复的数据
    public void appendList(List<NewModel> newsModels,Context context,int index) {
    	this.context = context;
        if (newsModels != null && newsModels.size() > 0&&index>0) {
        	int count = Math.min(index, newsModels.size());
        	for(int i=0;i<count;i++){
        		if(!newsLists.contains(newsModels.get(i)))
        			newsLists.add(newsModels.get(i));
        	}
        }else{
        	  if (newsModels != null && newsModels.size() > 0
                      && !newsLists.containsAll(newsModels)) {
                  newsLists.addAll(newsModels);
              }
        }
        notifyDataSetChanged();
    }
    // 替换整个列表
    public void appendSList(List<NewModel> newsModels){
    	this.newsLists=newsModels;
    	notifyDataSetChanged();
    }
    public void clear() {
            newsLists.clear();
            notifyDataSetChanged();
    }

    public void currentItem(String itemName) {
        this.currentItem = itemName;
    }

    @Override
    public int getCount() {
        return newsLists.size();
    }

    @Override
    public Object getItem(int position) {
        return newsLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsItemView newsItemView = null;
        if (convertView == null) {
        	newsItemView = NewsItemView_.build(context != null ? context : parent.getContext());
            convertView = newsItemView;
        } else {
            newsItemView = (NewsItemView) convertView;
        }
        NewModel newsModel = newsLists.get(position);
        Log.i(TAG, "No."+position+":img-->"+newsModel.getImg());
        newsItemView.setItemView(newsModel.getTitle(),
                newsModel.getAddDate(), newsModel.getSummary(),newsModel.getImg(),newsModel.isIsImg());
        return convertView;
    }

}
