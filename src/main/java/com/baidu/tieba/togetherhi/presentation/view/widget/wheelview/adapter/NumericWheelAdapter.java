/*
 * Maps wheel indexes to numbers by offset from minValue, formats each with String.format, and
 * appends the label. It also stores one index for the wheel to draw highlighted. Example: min 1
 * and max 12 give 12 items, with index 0 showing 1.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget.wheelview.adapter;

import android.content.Context;

/**
 * The numbers min to max, each shown with format and then the label ("%d" and "月" show "3月").
 * The current item is the one drawn highlighted.
 */
public class NumericWheelAdapter {

    private int minValue;
    private int maxValue;
    private String format;
    private String label = "";
    /**
     * -1 matches no index, so nothing is highlighted until setCurrentItem is called.
     */
    private int currentItem = -1;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public String getItemText(int index) {
        // format must accept one integer argument; the index is not range-checked, so an index
        // past the count formats a number above maxValue.
        return String.format(format, minValue + index) + label;
    }
}
