/*
 * Base RecyclerView adapter holding one items list that subclasses read directly by position.
 * setItems replaces the list by reference and addItems appends to it; each is followed by a full
 * notifyDataSetChanged. Null arguments are ignored, so neither call can clear the list.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder, T>
        extends RecyclerView.Adapter<VH> {
    protected List<T> items;

    public void setItems(List<T> items) {
        if (items != null) {
            // The caller's list itself is kept, so a later addItems appends into it.
            this.items = items;
            this.notifyDataSetChanged();
        }
    }

    public void addItems(List<T> newItems) {
        if (newItems != null) {
            if (this.items == null)
                this.items = new ArrayList<>();
            this.items.addAll(newItems);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public List<T> getItems() {
        return this.items;
    }
}
