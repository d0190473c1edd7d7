/*
 * Shows a list of feed items in a RecyclerView, one ActivityDetailView per entry, built in code
 * from the injected Context rather than inflated from a layout. Binding hands the item to its view
 * and installs two callbacks on each bind. A user tap is forwarded with the item, and a tap on the
 * whole item view is forwarded with its adapter position. Both callbacks read the listener fields
 * at tap time and do nothing while one is unset, so listeners may be registered before or after
 * binding.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.presentation.view.component.ActivityDetailView;

import javax.inject.Inject;

public class ActivityDetailAdapter extends BaseListAdapter<RecyclerView.ViewHolder, FeedItem> {

    private Context context;

    private OnUserClickListener userClickListener;
    private OnImageClickListener imageClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row is the same kind, so viewType is ignored and each holder wraps a new
        // ActivityDetailView.
        return createDetailViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns this class's ViewHolder.
        bindViewHolder((ViewHolder)viewHolder, i);
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        userClickListener = onUserClickListener;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        imageClickListener = onImageClickListener;
    }

    @Inject
    public ActivityDetailAdapter(Context context) {
        this.context = context;
    }

    public ViewHolder createDetailViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(new ActivityDetailView(context));
    }

    public void bindViewHolder(ViewHolder holder, final int position) {
        // items is the list held by the base adapter; position indexes it directly because this
        // adapter has no header row.
        final FeedItem entity = items.get(position);
        ActivityDetailView view = holder.getActivityDetailView();
        view.bindEntity(entity);
        view.setClickListener(new ActivityDetailView.ActivityDetailClickListener() {
            @Override
            public void onUserClick(View view, FeedItem item) {
                if(userClickListener!=null) {
                    userClickListener.onUserClick(view, item);
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(imageClickListener!=null) {
                    // position is the value captured when this holder was last bound, and a rebind
                    // replaces the listener with one holding the new position.
                    imageClickListener.onItemClick(view, position);
                }
            }
        });
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ActivityDetailView itemView;

        public ViewHolder(ActivityDetailView itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public ActivityDetailView getActivityDetailView() {
            return itemView;
        }
    }

    public interface OnImageClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnUserClickListener {
        void onUserClick(View view, FeedItem entity);
    }
}
