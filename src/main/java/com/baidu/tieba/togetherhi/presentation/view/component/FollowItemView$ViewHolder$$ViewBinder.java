/*
 * Binds the four child views of the follow-item layout into a FollowItemView.ViewHolder, failing
 * through the finder if any required id is missing. unbind nulls each field so the holder stops
 * referencing the views.
 */
package com.baidu.tieba.togetherhi.presentation.view.component;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;

public class FollowItemView$ViewHolder$$ViewBinder<T extends FollowItemView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.th_follow_item_name, "field 'name'");
    target.name = finder.castView(view, R.id.th_follow_item_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.th_follow_item_portrait, "field 'portrait'");
    target.portrait = finder.castView(view, R.id.th_follow_item_portrait, "field 'portrait'");
    view = finder.findRequiredView(source, R.id.th_follow_item_time, "field 'time'");
    target.time = finder.castView(view, R.id.th_follow_item_time, "field 'time'");
    // The status view is stored in the field named follow.
    view = finder.findRequiredView(source, R.id.th_follow_item_status, "field 'follow'");
    target.follow = finder.castView(view, R.id.th_follow_item_status, "field 'follow'");
  }

  @Override public void unbind(T target) {
    target.name = null;
    target.portrait = null;
    target.time = null;
    target.follow = null;
  }
}
