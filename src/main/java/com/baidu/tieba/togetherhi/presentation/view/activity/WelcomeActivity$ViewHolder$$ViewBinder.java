/*
 * Binds WelcomeActivity.ViewHolder's pager and indicator fields to required views under the given
 * source, failing if either id is missing, and nulls both fields in unbind.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;

public class WelcomeActivity$ViewHolder$$ViewBinder<T extends com.baidu.tieba.togetherhi.presentation.view.activity.WelcomeActivity.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The source is the view handed to the ViewHolder constructor, not the activity, so the
        // ids are looked up under that view.
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
        view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    }

    @Override public void unbind(T target) {
        target.viewpager = null;
        target.indicator = null;
    }
}
