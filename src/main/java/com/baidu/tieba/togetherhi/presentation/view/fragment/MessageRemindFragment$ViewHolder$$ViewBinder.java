/*
 * Finds the required views th_back, th_nav_center_txt and listview in source and casts each one
 * into the matching ViewHolder field; a missing id fails the bind. unbind sets all three fields
 * back to null.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;

public class MessageRemindFragment$ViewHolder$$ViewBinder<T extends MessageRemindFragment.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.th_back, "field 'thBack'");
    target.thBack = finder.castView(view, R.id.th_back, "field 'thBack'");
    view = finder.findRequiredView(source, R.id.th_nav_center_txt, "field 'thNavCenterTxt'");
    target.thNavCenterTxt = finder.castView(view, R.id.th_nav_center_txt, "field 'thNavCenterTxt'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  /**
   * All three fields are null after this, and the holder needs a new bind before use.
   */
  @Override public void unbind(T target) {
    target.thBack = null;
    target.thNavCenterTxt = null;
    target.listview = null;
  }
}
