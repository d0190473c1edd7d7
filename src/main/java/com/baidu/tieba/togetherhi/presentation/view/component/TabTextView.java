/*
 * FrameLayout that owns one centred TextView and forwards text, size, gravity and colour to it.
 * Colour takes two steps: setTextColorResId only stores the id, and applyStyle loads it as a
 * colour state list, so a colour change shows only after applyStyle.
 */
package com.baidu.tieba.togetherhi.presentation.view.component;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Tab label for ThFragmentTabWidget: a frame around a wrap-content TextView, so the tab's first
 * child gives the indicator its width. The frame passes its selected state to the label.
 */
public class TabTextView extends FrameLayout {
    private TextView textView;
    private int textColorResId;

    public TabTextView(Context context) {
        super(context);
        textView = new TextView(context);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTextColorResId(int resId) {
        textColorResId = resId;
    }

    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    /**
     * Applies the colour set by setTextColorResId (a colour state list for the selected tab).
     */
    public void applyStyle() {
        // Zero means no colour was set, and the label keeps its default colour.
        if (textColorResId != 0) {
            textView.setTextColor(getResources().getColorStateList(textColorResId));
        }
    }

    /**
     * Places the label inside the tab.
     */
    public void setGravity(int gravity) {
        ((LayoutParams) textView.getLayoutParams()).gravity = gravity;
        // The layout params are changed in place, so requestLayout is needed for the new gravity
        // to take effect. The cast holds because the label was added with FrameLayout params in
        // the constructor.
        textView.requestLayout();
    }

    public void setText(int resId) {
        textView.setText(resId);
    }
}
