/*
 * Lists LocationInfo entries as single TextViews that show each entry's name, with the first row
 * marked selected. The list given to the constructor is stored as is rather than copied, so
 * getCount and getView read whatever it holds at the time they run.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.network.LocationInfo;

import java.util.List;

import javax.inject.Inject;

public class HorTextAdapter extends BaseAdapter {

    @Inject
    public HorTextAdapter(Context context, List<LocationInfo> infoList) {
        this.context = context;
        this.items = infoList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view never asks getItem or getView for a
        // position in it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id points to the same entry only while the
        // list order stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh TextView is inflated on each call, so no selected state from an earlier row
        // carries over and only position 0 ends up selected.
        TextView tv = (TextView) inflater.inflate(R.layout.th_hor_text_item, null);
        tv.setText(items.get(position).getName());

        if (position == 0) {
            tv.setSelected(true);
        }

        return tv;
    }

    private List<LocationInfo> items;


    private Context context;
    private LayoutInflater inflater;


}
