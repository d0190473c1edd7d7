/*
 * Callback pair that WheelView calls once when a drag or fling begins and once after the wheel has
 * settled exactly on an item.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget.wheelview;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
