/*
 * Relays change events from the adapter it observes to the adapter given to its constructor. A
 * full change becomes notifyDataSetChanged and a range change the same range; insert, remove and
 * move events fall to the base class's empty defaults.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;

public class DataObserverAdapter extends RecyclerView.AdapterDataObserver {
    private RecyclerView.Adapter adapter;

    public DataObserverAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        // Positions are passed on unshifted.
        this.adapter.notifyItemRangeChanged(positionStart, itemCount);
    }
}
