/*
 * RecyclerView adapter for FollowUser rows. Every row is a FollowItemView filled by bindItem using
 * the adapter-wide viewType. Two optional callbacks receive its events: a follow action inside the
 * item goes to OnFollowListener with the user, and a tap on the whole item goes to
 * OnFollowItemClickListener with the bound position. The constructor, which Dagger can call
 * through @Inject, keeps the context used to build each item view.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.tieba.togetherhi.domain.entity.network.FollowUser;
import com.baidu.tieba.togetherhi.presentation.view.component.FollowItemView;

import javax.inject.Inject;

public class FollowAdapter extends BaseListAdapter<RecyclerView.ViewHolder,
        FollowUser> {
    /**
     * Stays 0 until setViewType is called.
     */
    private int viewType;
    private Context context;
    private OnFollowListener onFollowListener;
    private OnFollowItemClickListener onFollowItemClickListener;

    public static class FollowHolder extends RecyclerView.ViewHolder {
        private FollowItemView followItemView;

        public FollowHolder(FollowItemView itemView) {
            super(itemView);
            followItemView = itemView;
        }

        public FollowItemView getFollowItemView() {
            return followItemView;
        }
    }

    public interface OnFollowListener {
        void onFollow(View view, FollowUser user);
    }

    public interface OnFollowItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnFollowListener(OnFollowListener onFollowListener) {
        this.onFollowListener = onFollowListener;
    }

    public void setOnFollowItemClickListener(OnFollowItemClickListener onFollowItemClickListener) {
        this.onFollowItemClickListener = onFollowItemClickListener;
    }

    /**
     * Does not notify, so rows already shown keep the old type until they are rebound.
     */
    public void setViewType(int type) {
        this.viewType = type;
    }

    @Inject public FollowAdapter(Context context) {
        this.context = context;
    }

    /**
     * parent and viewType are not used, because every row is the same view class.
     */
    public FollowHolder createFollowHolder(ViewGroup parent, int viewType) {
        return new FollowHolder(new FollowItemView(context));
    }

    /**
     * Both listeners are set again on each bind, so a reused view reports for its current entity
     * and position.
     */
    public void bindViewHolder(FollowHolder holder, final int position) {
        FollowUser entity = items.get(position);
        FollowItemView view = holder.getFollowItemView();
        view.bindItem(viewType, entity);
        view.setClickListener(new FollowItemView.FollowItemClickListener() {
            @Override
            public void onFollowClick(View v, FollowUser entity) {
                // The user comes from FollowItemView's callback. With no listener set, the tap
                // does nothing.
                if (onFollowListener != null)
                    onFollowListener.onFollow(v, entity);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time.
                if (onFollowItemClickListener != null)
                    onFollowItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFollowHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes FollowHolders.
        bindViewHolder((FollowHolder) holder, position);
    }
}
