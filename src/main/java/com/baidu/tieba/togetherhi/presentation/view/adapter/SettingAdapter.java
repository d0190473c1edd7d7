/*
 * Backs a plain ListView of setting rows: setItems supplies the labels and setCacheSize the text
 * beside the cache row, and each call redraws the list. getView reuses a recycled row when it gets
 * one, fills the name from items, and fills the value column only at CACHE_POSITION.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.tieba.togetherhi.R;

/**
 * 设置页菜单，顺序同 R.array.setting_item；第4项“清除缓存”右侧显示缓存大小
 */
public class SettingAdapter extends BaseAdapter {
    /**
     * Index 3, the fourth row; no other row ever shows cacheSize.
     */
    private static final int CACHE_POSITION = 3;

    private Context context;
    private String[] items;
    /**
     * Starts empty, so the cache row shows nothing until setCacheSize is called.
     */
    private String cacheSize = "";

    public SettingAdapter(Context context) {
        this.context = context;
    }

    public void setItems(String[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setCacheSize(String cacheSize) {
        this.cacheSize = cacheSize;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero rows until setItems runs, so the adapter can be attached before any labels exist.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row keeps its old texts, which is why both columns are always overwritten
            // below, with "" in the value column of every row except the cache row.
            convertView = LayoutInflater.from(context).inflate(R.layout.th_setting_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_name)).setText(items[position]);
        ((TextView) convertView.findViewById(R.id.th_setting_value))
                .setText(position == CACHE_POSITION ? cacheSize : "");
        return convertView;
    }
}
