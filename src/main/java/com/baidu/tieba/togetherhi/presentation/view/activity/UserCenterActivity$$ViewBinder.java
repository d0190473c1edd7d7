/*
 * Connects UserCenterActivity's annotated fields to views found under the given source through
 * ButterKnife's Finder. Each lookup uses findRequiredView, so a view missing from the layout fails
 * the bind instead of leaving a null field. The back, setting and msgBtn views also get a
 * debouncing click listener that forwards to the activity's single onClick, which tells them apart
 * by view id. title and refreshView are only assigned. unbind clears all five fields.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;

public class UserCenterActivity$$ViewBinder<T extends com.baidu.tieba.togetherhi.presentation.view.activity.UserCenterActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text only describes the binding; the Finder uses it in its error message if
        // the id is missing or the view has the wrong type.
        view = finder.findRequiredView(source, R.id.th_back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.th_back, "field 'back'");
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handled, so a fast double tap calls onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.th_nav_right_btn, "field 'setting' and method 'onClick'");
        target.setting = finder.castView(view, R.id.th_nav_right_btn, "field 'setting'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // title is bound without a listener, so it is not a click target.
        view = finder.findRequiredView(source, R.id.th_nav_center_txt, "field 'title'");
        target.title = finder.castView(view, R.id.th_nav_center_txt, "field 'title'");
        view = finder.findRequiredView(source, R.id.th_nav_right_btn2, "field 'msgBtn' and method 'onClick'");
        target.msgBtn = finder.castView(view, R.id.th_nav_right_btn2, "field 'msgBtn'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_center_refreshview, "field 'refreshView'");
        target.refreshView =
                finder.castView(view, R.id.user_center_refreshview, "field 'refreshView'");
    }

    /**
     * Only the fields are nulled; the click listeners stay attached to the views and still point
     * at target.
     */
    @Override public void unbind(T target) {
        target.back = null;
        target.setting = null;
        target.title = null;
        target.msgBtn = null;
        target.refreshView = null;
    }
}
