/*
 * Connects the UpdateUserInfoFragment.ViewHolder fields to views looked up in a source view, and
 * clears them again. bind takes the same two steps for each field: findRequiredView fetches the
 * view by id, then castView converts it to the field's declared type. The quoted string names the
 * field so a lookup or cast failure can say which one. unbind nulls the same seven fields that
 * bind assigned.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class UpdateUserInfoFragment$ViewHolder$$ViewBinder<T extends UpdateUserInfoFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.th_back, "field 'thBack'");
    target.thBack = finder.castView(view, R.id.th_back, "field 'thBack'");
    view = finder.findRequiredView(source, R.id.th_nav_right_txt, "field 'thNavRightTxt'");
    target.thNavRightTxt = finder.castView(view, R.id.th_nav_right_txt, "field 'thNavRightTxt'");
    view = finder.findRequiredView(source, R.id.th_nav_center_txt, "field 'thNavCenterTxt'");
    target.thNavCenterTxt = finder.castView(view, R.id.th_nav_center_txt, "field 'thNavCenterTxt'");
    view = finder.findRequiredView(source, R.id.user_portrait, "field 'userPortrait'");
    target.userPortrait = finder.castView(view, R.id.user_portrait, "field 'userPortrait'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.et_sex, "field 'etSex'");
    target.etSex = finder.castView(view, R.id.et_sex, "field 'etSex'");
    // imageContainer is declared as a plain View, so the found view is assigned directly without a
    // cast.
    view = finder.findRequiredView(source, R.id.image_container, "field 'imageContainer'");
    target.imageContainer = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the holder's references to the views, so the holder no longer
    // keeps them reachable.
    target.thBack = null;
    target.thNavRightTxt = null;
    target.thNavCenterTxt = null;
    target.userPortrait = null;
    target.etUsername = null;
    target.etSex = null;
    target.imageContainer = null;
  }
}
