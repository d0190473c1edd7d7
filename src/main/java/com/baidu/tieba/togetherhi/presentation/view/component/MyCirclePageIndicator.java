/*
 * Subclass of the viewpagerindicator CirclePageIndicator that adds nothing beyond the two-argument
 * constructor used when inflating from XML.
 */
package com.baidu.tieba.togetherhi.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * The share dialog's page dots.
 */
public class MyCirclePageIndicator extends CirclePageIndicator {

    public MyCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
