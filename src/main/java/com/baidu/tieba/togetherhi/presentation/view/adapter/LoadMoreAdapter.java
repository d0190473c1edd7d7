/*
 * Wraps another RecyclerView adapter and adds a status row after its items, before them, or both,
 * as FooterType chooses. Each status row is a progress layout that shows loading, retry or
 * no-more, or is hidden when the status is Empty. Positions map to the wrapped adapter by
 * subtracting one when a leading row exists. View types are checked against two reserved constants
 * to route creation and binding. Sticky-header calls pass through to the wrapped adapter when it
 * supports them, and the wrapped adapter's changes arrive through a DataObserverAdapter.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.tieba.togetherhi.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * These types must not collide with any type the wrapped adapter returns. loadingViewType
     * marks the last row and headerViewType the first.
     */
    public static int loadingViewType = 193211233;
    public static int headerViewType = 193211232;
    /**
     * Status of the trailing row, changed through setStatus.
     */
    private LoadStatus loadingStatus = LoadStatus.Empty;
    /**
     * Status of the leading row; Empty, its start value, hides that row.
     */
    private LoadStatus headerStatus = LoadStatus.Empty;
    /**
     * Set once in the constructor; it decides which extra rows exist.
     */
    private FooterType footerType;

    public enum LoadStatus {
        Loading, NoMore, Retry, Empty
    }

    public enum FooterType {
        /**
         * Both adds a leading and a trailing row, Footer only a trailing one, and Header only a
         * leading one.
         */
        Both(true, true),
        Footer(false, true),
        Header(true, false);

        private boolean includesHeader;
        private boolean includesFooter;

        FooterType(boolean hasHeader, boolean hasFooter) {
            includesHeader = hasHeader;
            includesFooter = hasFooter;
        }
    }

    private RecyclerView.Adapter wrappedAdapter;

    /**
     * Registers a DataObserverAdapter on the wrapped adapter unless the wrapped adapter already
     * has observers, so the wrapped adapter's changes reach this one.
     */
    public LoadMoreAdapter(RecyclerView.Adapter adapter, FooterType type) {
        footerType = type;
        wrappedAdapter = adapter;
        if (!wrappedAdapter.hasObservers())
            wrappedAdapter.registerAdapterDataObserver(new DataObserverAdapter(this));
    }

    /**
     * Defaults to a trailing row only.
     */
    public LoadMoreAdapter(RecyclerView.Adapter adapter) {
        this(adapter, FooterType.Footer);
    }

    /**
     * Called when the trailing row's retry view is tapped.
     */
    private RetryListener retryListener;
    /**
     * Called when the leading row's retry view is tapped.
     */
    private RetryListener headerRetryListener;

    public void setOnRetryListener(RetryListener onRetryListener) {
        retryListener = onRetryListener;
    }

    /**
     * When true, bindStatus replaces the no-more text.
     */
    private boolean isUserCenter;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Both reserved types inflate the same progress layout into a LoadingHolder; any other
        // type is created by the wrapped adapter.
        if (viewType == loadingViewType) {
            viewHolder = new LoadingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_bottom_progressbar, parent, false));
        } else if (viewType == headerViewType) {
            viewHolder = new LoadingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_bottom_progressbar, parent, false));
        } else {
            viewHolder = wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // The trailing check comes first. Example with Both and 3 wrapped items: the count is 5,
        // position 4 is loading, 0 is the header, and 1 to 3 map to wrapped 0 to 2. With Both and
        // no items, the positions are 0 for the header and 1 for loading.
        if (footerType.includesFooter && position == getItemCount() - 1) {
            type = loadingViewType;
        } else if (footerType.includesHeader && position == 0) {
            type = headerViewType;
        } else {
            // Shifted past the leading row, as in onBindViewHolder.
            type = wrappedAdapter.getItemViewType(footerType.includesHeader ? position - 1 : position);
        }
        return type;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Routes by the same type used at creation, so the casts below match the holder
        // onCreateViewHolder made.
        int type = getItemViewType(position);
        if (type == loadingViewType) {
            LoadingHolder loadingViewHolder = (LoadingHolder) holder;
            loadingViewHolder.bindStatus(loadingStatus);
            // The listener is set on each bind. With no RetryListener set, a tap does nothing.
            loadingViewHolder.retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null)
                        retryListener.onRetry();
                }
            });
        } else if (type == headerViewType) {
            LoadingHolder loadingViewHolder = (LoadingHolder) holder;
            loadingViewHolder.bindStatus(headerStatus);
            loadingViewHolder.retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headerRetryListener != null)
                        headerRetryListener.onRetry();
                }
            });
        } else {
            int wrappedPosition = footerType.includesHeader ? position - 1 : position;
            // The holder was made by the wrapped adapter for this type, so it goes back to it
            // unchanged.
            wrappedAdapter.onBindViewHolder(holder, wrappedPosition);
        }
    }

    public boolean isFooterPosition(int position) {
        // True only for the last position, whatever footerType is; with Header type that is a
        // wrapped item.
        return position == getItemCount() - 1;
    }

    // the wrapped adapter's header id, so rows it groups share one header
    @Override
    public long getHeaderId(int position) {
        if (wrappedAdapter instanceof StickyRecyclerHeadersAdapter)
            return ((StickyRecyclerHeadersAdapter) wrappedAdapter).getHeaderId(position);
        // Without a sticky wrapped adapter, every position is its own header id.
        return position;
    }

    // the wrapped adapter's header holder
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        if (wrappedAdapter instanceof StickyRecyclerHeadersAdapter)
            return ((StickyRecyclerHeadersAdapter) wrappedAdapter).onCreateHeaderViewHolder(parent);
        // Returns null when the wrapped adapter has no sticky headers.
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Does nothing when the wrapped adapter has no sticky headers.
        if (wrappedAdapter instanceof StickyRecyclerHeadersAdapter)
            ((StickyRecyclerHeadersAdapter) wrappedAdapter).onBindHeaderViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        int count;
        // Example: 3 wrapped items give 5 with Both and 4 with Footer or Header.
        if (footerType == FooterType.Both) {
            count = 2;
        } else {
            count = 1;
        }
        return wrappedAdapter.getItemCount() + count;
    }

    /**
     * A repeated status is ignored. Otherwise the last row is redrawn.
     */
    public void setStatus(LoadStatus status) {
        if (loadingStatus != status) {
            this.loadingStatus = status;
            // The trailing row is always the last position, whatever the wrapped count is.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setUserCenter(boolean isUserCenter) {
        // Read in bindStatus, so it takes effect on the next bind of a status row.
        this.isUserCenter = isUserCenter;
    }

    /**
     * An inner class, so bindStatus can read isUserCenter.
     */
    private class LoadingHolder extends RecyclerView.ViewHolder {
        private View loadingView;
        private View retryView;
        private TextView noMoreView;

        public LoadingHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(R.id.loading);
            retryView = itemView.findViewById(R.id.retry);
            noMoreView = itemView.findViewById(R.id.no_more);
        }

        private void bindStatus(LoadStatus status) {
            // All three children are hidden first, so a reused holder shows only the view for the
            // new status.
            retryView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            noMoreView.setVisibility(View.GONE);
            // Empty hides the whole row. Any other status shows the row with exactly one child
            // visible.
            if (status != LoadStatus.Empty) {
                itemView.setVisibility(View.VISIBLE);
                switch (status) {
                    case Loading:
                        loadingView.setVisibility(View.VISIBLE);
                        break;
                    case Retry:
                        retryView.setVisibility(View.VISIBLE);
                        break;
                    case NoMore:
                        // The layout's text is replaced only in user-center mode.
                        if (isUserCenter) {
                            noMoreView.setText("\u6ca1\u6709\u55e8\u4e86~");
                        }
                        noMoreView.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callback for a tap on a status row's retry view.
     */
    public interface RetryListener {
        void onRetry();
    }
}
