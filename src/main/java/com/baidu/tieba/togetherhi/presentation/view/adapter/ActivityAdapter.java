/*
 * Adapts a list of TogetherAlbum entries for a RecyclerView that draws sticky headers. Every row
 * is created as a ContentHolder and bound from BaseListAdapter's items list by position. The
 * sticky-header library asks getHeaderId for each row, then creates and binds a HeaderHolder for
 * the row that starts each group. The viewType field is read both when grouping rows and when each
 * ActivityHeaderView is constructed, so a later setViewType changes grouping at once but only
 * affects header views created after it.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.tieba.togetherhi.domain.entity.network.TogetherAlbum;
import com.baidu.tieba.togetherhi.presentation.view.widget.ActivityHeaderView;
import com.baidu.tieba.togetherhi.presentation.view.widget.LivingActivityView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * Lists TogetherAlbum rows, each drawn by a LivingActivityView. Header holders wrap an
 * ActivityHeaderView built with the current viewType.
 */
public class ActivityAdapter extends BaseListAdapter<RecyclerView.ViewHolder, TogetherAlbum>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    public static class ContentHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so binding can reach the LivingActivityView without casting itemView.
         */
        LivingActivityView contentView;

        public ContentHolder(LivingActivityView itemView) {
            super(itemView);
            contentView = itemView;
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        ActivityHeaderView headerView;

        public HeaderHolder(ActivityHeaderView itemView) {
            super(itemView);
            headerView = itemView;
        }
    }

    /**
     * May be null; it is called on every row tap.
     */
    private OnItemClickListener listener;
    // type handed to ActivityHeaderView; 4 groups the sticky headers by distance
    private int viewType = 2;
    private Context context;

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.listener = clickListener;
    }

    public ActivityAdapter(Context context) {
        this.context = context;
    }

    /**
     * parent and viewType are not used, because every row is the same view class.
     */
    public ContentHolder createContentViewHolder(ViewGroup parent, int viewType) {
        return new ContentHolder(new LivingActivityView(context));
    }

    @Override
    public int getItemViewType(int position) {
        // BaseListAdapter does not override this, so RecyclerView.Adapter's default gives 0 for
        // every position and onCreateViewHolder always receives the same type.
        return super.getItemViewType(position);
    }

    public void bindContentViewHolder(ContentHolder holder, final int position) {
        TogetherAlbum data = items.get(position);
        holder.contentView.bind(data, position);
        // The click listener is replaced on each bind, so a recycled view reports its current row.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound, not one looked up at
                // click time.
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes ContentHolders.
        bindContentViewHolder((ContentHolder) holder, position);
    }

    public void setViewType(int type) {
        this.viewType = type;
    }

    @Override
    public long getHeaderId(int position) {
        // With viewType 4, adjacent rows whose albums share a distance get the same id and so one
        // header; for example distances 5, 5, 12 give ids 5, 5, 12 and two headers. Any other type
        // returns 0 for every row, which puts the whole list under one header.
        return viewType == 4 ?
                items.get(position).getDistance() : 0;
    }

    public HeaderHolder createHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(new ActivityHeaderView(
                context, viewType));
    }

    public void bindHeaderViewHolder(HeaderHolder holder, int position) {
        // Reads the entity at the row position the header is being bound for.
        TogetherAlbum data = items.get(position);
        holder.headerView.bindEntity(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateHeaderViewHolder only returns HeaderHolders.
        bindHeaderViewHolder((HeaderHolder) holder, position);
    }
}
