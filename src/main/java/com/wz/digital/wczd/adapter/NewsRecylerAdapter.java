/*
 * Lists news items in a RecyclerView, binding each item to a data-bound row. The image view is
 * shown and loaded only when the item has a non-blank image address. The constructor takes the
 * initial list by reference, and setNewsList swaps it and redraws all rows. Images go through a
 * shared image utility using the adapter's context rather than the row's.
 */
package com.wz.digital.wczd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.lib_common.utils.ImageUtils;
import com.wz.digital.lib_common.utils.StringUtils;
import com.wz.digital.wczd.R;
import com.wz.digital.wczd.databinding.ItemNewsBinding;
import com.wz.digital.wczd.model.News;

import java.util.List;

public class NewsRecylerAdapter extends RecyclerView.Adapter<NewsRecylerAdapter.NewsViewHolder> {
    private Context mContext;
    private List<News> newsList;
    /**
     * Holds the given list itself; a null list would make getItemCount throw.
     */
    public NewsRecylerAdapter(Context context, List<News> list) {
        this.mContext = context;
        this.newsList = list;
    }

    public void setNewsList(List<News> newsList) {
        this.newsList = newsList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemNewsBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_news, parent, false
        );
        return new NewsViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {
        // Binds the text fields first; the image view is handled separately below.
        holder.binding.setItem(newsList.get(position));
        String img = newsList.get(position).getImg();
        // A blank address hides the image with GONE, so the row leaves no space for it.
        if (StringUtils.isBlank(img)) {
            holder.binding.newsImg.setVisibility(View.GONE);
        } else {
            // a recycled row may have had its image hidden
            holder.binding.newsImg.setVisibility(View.VISIBLE);
            // The address, the target view and the value 10 are passed to the loader as they are.
            ImageUtils.loadImageRadiusWithCenterCrops(mContext, holder.binding.newsImg, img, 10);
        }
        // Bindings are applied after the visibility change so the row is complete before layout.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {
        private ItemNewsBinding binding;
        public NewsViewHolder(ItemNewsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class NoDataViewHolder extends RecyclerView.ViewHolder {
        public NoDataViewHolder(View view) {
            super(view);
        }
    }
}
