/*
 * Builds a centred TextView for each option string, making a new view on every getView call. The
 * text colour depends on whether the row's position is among the selected positions. getView tries
 * each selected position in turn through bindOption until one matches, so a matching row keeps the
 * highlight. With no selection array set, position 0 counts as selected; style picks the highlight
 * colour.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.tieba.togetherhi.R;

import java.util.List;

public class OptionAdapter extends BaseAdapter {
    private Context context;
    private List<String> options;
    /**
     * Positions to highlight; null means only position 0.
     */
    private int[] selectPositions;
    /**
     * 1 and 2 pick the highlight colour, and any other value leaves a matched row's colour unset.
     */
    private int style;

    public OptionAdapter(Context context, int style) {
        this.context = context;
        this.style = style;
    }

    @Override
    public int getCount() {
        return options == null ? 0 : options.size();
    }

    public void setSelectPositions(int[] selectPositions) {
        // Does not notify, so it takes effect on the next getView.
        this.selectPositions = selectPositions;
    }

    public void setOptions(List<String> options) {
        this.options = options;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Every position gives null here and 0 from getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        TextView tv = new TextView(this.context);
        tv.setBackgroundColor(Color.WHITE);
        tv.setText(options.get(position));
        tv.setGravity(Gravity.CENTER);
        int padding = this.context.getResources().getDimensionPixelOffset(R.dimen.ds30);
        tv.setPadding(0, padding, 0, padding);
        if (selectPositions != null) {
            // Example: with selectPositions {2, 5} at position 5, the first pass sets the normal
            // colour and returns false, and the second sets the highlight and stops. Position 3
            // ends in the normal colour.
            for (int selectPosition : selectPositions) {
                boolean change = bindOption(position, tv, selectPosition);
                if (change) break;
            }
        } else {
            bindOption(position, tv, 0);
        }

        // Replaces the white background colour set above.
        tv.setBackgroundResource(R.drawable.th_bg_activity_desc);
        return tv;
    }

    private boolean bindOption(int position, TextView tv,
                               int selectPosition) {
        boolean changed = true;
        // Returns true on a match so the caller stops, and false after setting the normal colour.
        if (position == selectPosition) {
            if (style == 1)
                tv.setTextColor(context.getResources().getColor(R.color.cp_other_d));
            else if (style == 2)
                tv.setTextColor(context.getResources().getColor(R.color.cp_cont_h));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.cp_cont_f));
            changed = false;
        }
        return changed;
    }
}
