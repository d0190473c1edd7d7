/*
 * RecyclerView with two additions that both read the current adapter: tap reporting and an empty
 * state. Taps go through a GestureDetector fed by an item touch listener, which maps the touch
 * point to a child and its adapter position. Emptiness is decided by hasItems, which scans view
 * types and ignores LoadMoreAdapter's loading and header rows. setEmptyView applies that check
 * once, and updateEmptyView applies it again and tells the listener.
 */
package com.baidu.tieba.togetherhi.presentation.view.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.tieba.togetherhi.presentation.view.adapter.LoadMoreAdapter;

/**
 * RecyclerView that reports taps on its rows and shows an empty view while it has no item rows
 * (LoadMoreAdapter status rows do not count).
 */
public class MyRecyclerView extends RecyclerView {
    private View emptyView;
    private OnEmptyListener onEmptyListener;
    private OnItemClickListener onItemClickListener;
    private GestureDetector gestureDetector;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        // The detector and touch listener are created only on the first call; later calls only
        // replace the listener, which the tap code reads when a tap happens, so touch listeners
        // never pile up.
        if (gestureDetector != null) {
            return;
        }
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                // NO_POSITION when the tap lands between children or the child has no adapter
                // position yet, for example during a layout change; such taps are dropped.
                int position = child == null ? NO_POSITION : getChildAdapterPosition(child);
                if (position != NO_POSITION && onItemClickListener != null) {
                    onItemClickListener.onItemClick(child, position);
                }
                return false;
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Every event is shown to the detector, but false is returned so the list still
                // scrolls and its children still receive the touches.
                gestureDetector.onTouchEvent(e);
                return false;
            }
        });
    }

    /**
     * Shown and hidden by updateEmptyView; it starts shown while the list has no items.
     */
    public void setEmptyView(View view) {
        emptyView = view;
        // The view must not be null; its visibility is set at once from the current adapter
        // contents.
        emptyView.setVisibility(hasItems() ? GONE : VISIBLE);
    }

    public void setOnEmptyListener(OnEmptyListener listener) {
        onEmptyListener = listener;
    }

    /**
     * Called once a first page has loaded or failed: shows the empty view and tells the listener
     * when there are no items.
     */
    public void updateEmptyView() {
        boolean empty = !hasItems();
        if (emptyView != null) {
            emptyView.setVisibility(empty ? VISIBLE : GONE);
        }
        // The listener is called every time this runs while the list is empty, not only when it
        // changes to empty.
        if (empty && onEmptyListener != null) {
            onEmptyListener.onEmpty();
        }
    }

    private boolean hasItems() {
        Adapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // With no adapter the count is 0 and the list counts as empty. Example: a header row plus
        // a loading row gives a count of 2, but both types are skipped, so the result is false.
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            if (type != LoadMoreAdapter.loadingViewType && type != LoadMoreAdapter.headerViewType) {
                return true;
            }
        }
        return false;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnEmptyListener {
        void onEmpty();
    }
}
