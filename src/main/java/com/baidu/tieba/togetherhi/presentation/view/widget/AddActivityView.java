/*
 * Declares an image bound to th_add_hi and a createActivity click handler with an empty body,
 * wired through its binder. The class inflates no layout of its own.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget;

import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.tieba.togetherhi.R;

public class AddActivityView extends FrameLayout
{
    @Bind(R.id.th_add_hi)
    ImageView addView;

    @OnClick(R.id.th_add_hi)
    void createActivity()
    {

    }

    protected AddActivityView()
    {
        super(null);
    }
}
