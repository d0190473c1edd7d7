/*
 * Lists order choices as text rows and colours the row at currentIndex differently from the rest.
 * Each getView call inflates a fresh row and does not use convertView. setData replaces the list
 * and the index together, then refreshes.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.tieba.togetherhi.R;

import java.util.List;

public class OrderAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    private int currentIndex;

    public OrderAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> items, int currentIndex) {
        this.items = items;
        this.currentIndex = currentIndex;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an out-of-range position or a null list.
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.th_pop_order_item_view, parent,
                false);
        TextView tv = view.findViewById(R.id.th_order);
        tv.setText(items.get(position));

        // An index outside the list, such as -1, leaves every row in the normal colour.
        if (currentIndex == position)
            tv.setTextColor(context.getResources().getColor(R.color.cp_other_d));
        else
            tv.setTextColor(context.getResources().getColor(R.color.cp_cont_f));

        return view;
    }
}
