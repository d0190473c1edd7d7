/*
 * Shows an adapter's item views in a sideways-scrolling row with single selection. setAdapter
 * rebuilds the inner LinearLayout from the adapter and records each view by position in views.
 * onClick finds the tapped view's position there, moves the selected state and tells the
 * ItemClickListener. clearSelection leaves nothing selected until the next tap.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.baidu.tieba.togetherhi.R;

public class ThHorizontalText extends HorizontalScrollView implements View.OnClickListener {

    private ItemClickListener itemClickListener;
    private LinearLayout container;
    private BaseAdapter adapter;
    private Context context;
    /**
     * Position whose view is marked selected, or -1 after clearSelection.
     */
    private int selectedPosition;
    public SparseArray<View> views;

    public ThHorizontalText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ThHorizontalText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThHorizontalText(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private void init(Context context) {
        this.context = context;
        container = new LinearLayout(getContext());
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The LinearLayout is the scroll view's only direct child, and every item view goes inside
        // it.
        addView(container);
        views = new SparseArray<View>();
    }

    public void setAdapter(BaseAdapter adapter) {
        // A null adapter is ignored and the current items stay.
        if (adapter != null) {
            this.adapter = adapter;
            populateTabs();
        }
    }

    private void populateTabs() {
        container.removeAllViews();
        // A new adapter starts again with position 0 selected, as a fresh view does.
        selectedPosition = 0;
        int tabMargin = getResources().getDimensionPixelSize(R.dimen.ds20);
        // Cleared before the loop, so views.get(i) is null and the adapter is asked for a new view
        // each time.
        views.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, views.get(i), this);
            view.setOnClickListener(this);
            views.put(i, view);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            // Spacing goes between items only, with none after the last.
            if (i != adapter.getCount() - 1) {
                lp.rightMargin = tabMargin;
            }
            container.addView(view, lp);
        }
        this.postInvalidate();
    }


    @Override
    public void onClick(View v) {
        // With no listener set, taps change no selection.
        if (itemClickListener != null) {
            // indexOfValue compares by identity. Keys run 0 to count-1 without gaps, so the index
            // found equals the item position.
            int position = views.indexOfValue(v);
            // Tapping the already selected item does nothing and does not notify the listener.
            if (selectedPosition != position) {
                if (selectedPosition != -1) {
                    views.get(selectedPosition).setSelected(false);
                }
                views.get(position).setSelected(true);
                itemClickListener.onItemClick(views.get(position), position);
                selectedPosition = position;
            }
        }
    }

    public void clearSelection() {
        if (selectedPosition != -1 && views.get(selectedPosition) != null) {
            views.get(selectedPosition).setSelected(false);
            selectedPosition = -1;
        }
    }

    public void setItemClickListener(ItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * 条目点击回调
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


}
