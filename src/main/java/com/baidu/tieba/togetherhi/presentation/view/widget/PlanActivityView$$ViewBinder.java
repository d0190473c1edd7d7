/*
 * Connects PlanActivityView to the views of its inflated layout through Butter Knife. bind looks
 * up each of five required ids in the source and casts the found view into the matching
 * package-private field of the target. unbind nulls the same fields. PlanActivityView reaches this
 * through ButterKnife.bind in its constructor.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;

public class PlanActivityView$$ViewBinder<T extends PlanActivityView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each field gets one lookup and one cast. When an id is absent from the source,
        // findRequiredView fails with the quoted field name in its message.
        View view;
        view = finder.findRequiredView(source, R.id.th_activity_title, "field 'activityTitle'");
        target.activityTitle = finder.castView(view, R.id.th_activity_title, "field 'activityTitle'");
        view = finder.findRequiredView(source, R.id.th_activity_location, "field 'location'");
        target.location = finder.castView(view, R.id.th_activity_location, "field 'location'");
        view = finder.findRequiredView(source, R.id.th_activity_time, "field 'startTime'");
        target.startTime = finder.castView(view, R.id.th_activity_time, "field 'startTime'");
        view = finder.findRequiredView(source, R.id.th_activity_join_num, "field 'joinNum'");
        target.joinNum = finder.castView(view, R.id.th_activity_join_num, "field 'joinNum'");
        view = finder.findRequiredView(source, R.id.th_activity_ll_icons, "field 'iconsLayout'");
        target.iconsLayout = finder.castView(view, R.id.th_activity_ll_icons, "field 'iconsLayout'");
    }

    @Override
    public void unbind(T target) {
        target.activityTitle = null;
        target.location = null;
        target.startTime = null;
        target.joinNum = null;
        target.iconsLayout = null;
    }
}
