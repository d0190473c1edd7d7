/*
 * ViewPager that intercepts touch events for paging only while page 0 is showing; on any other
 * page onInterceptTouchEvent returns false, so child views receive touches first.
 * dispatchTouchEvent just passes events to the superclass.
 */
package com.baidu.tieba.togetherhi.presentation.view.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ThViewPager extends ViewPager {

    private boolean scrollable = true;
    private int initialItem = 0;
    private int offscreenLimit = 1;
    private boolean interceptEnabled = true;

    public ThViewPager(Context context) {
        super(context);
    }

    public ThViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean isScroll) {
        scrollable = isScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Page 0 uses ViewPager's normal intercept logic; on page 2, for example, every event
        // returns false.
        if (getCurrentItem() == 0) //只有第0页允许拦截滑动
        {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
