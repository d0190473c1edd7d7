/*
 * Butter Knife binding for FollowActivity.ViewHolder. bind looks up the back button and the centre
 * title in the given source and stores them in the holder's fields, and unbind clears both so the
 * holder no longer keeps the views.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;

// Generated code from Butter Knife. Do not modify!
public class FollowActivity$ViewHolder$$ViewBinder<T extends FollowActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception that names the field if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.th_back, "field 'thBack'");
    target.thBack = finder.castView(view, R.id.th_back, "field 'thBack'");
    view = finder.findRequiredView(source, R.id.th_nav_center_txt, "field 'thNavCenterTxt'");
    target.thNavCenterTxt = finder.castView(view, R.id.th_nav_center_txt, "field 'thNavCenterTxt'");
  }

  @Override public void unbind(T target) {
    target.thBack = null;
    target.thNavCenterTxt = null;
  }
}
