/*
 * Binds share targets to a RecyclerView: each ShareItem's app icon and app name fill one inflated
 * th_share_item cell. The item list comes from BaseListAdapter, and this adapter sets no click
 * handling of its own.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.share.ShareItem;

/**
 * One page of share targets: icon over name. Taps are reported by the MyRecyclerView it sits in.
 */
public class ShareAdapter extends BaseListAdapter<RecyclerView.ViewHolder, ShareItem> {
    private Context context;

    public ShareAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShareHolder(LayoutInflater.from(context).inflate(R.layout.th_share_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ShareHolder holder = (ShareHolder) viewHolder;
        // items is inherited from BaseListAdapter; the position RecyclerView passes is within its
        // size.
        ShareItem item = items.get(position);
        holder.icon.setImageDrawable(item.getAppIcon());
        holder.name.setText(item.getAppName());
    }

    /**
     * Static, so it holds no reference to the adapter; the two child views are found once here,
     * and binding reuses them without further lookups.
     */
    private static class ShareHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        ShareHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.image);
            name = view.findViewById(R.id.th_share_name);
        }
    }
}
