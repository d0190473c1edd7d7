/*
 * Binds the seven views of the about-us layout into the fields of an AboutUsFragment.ViewHolder
 * and clears them again. bind looks each id up in the source with findRequiredView. It casts the
 * ImageButton and TextView fields with castView, while the three plain View fields take the found
 * view directly. unbind sets every one of those fields back to null.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;

public class AboutUsFragment$ViewHolder$$ViewBinder<T extends AboutUsFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The string given with each id names the target field, so a lookup error can say which field
   * the missing view was meant for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.th_back, "field 'thBack'");
    target.thBack = finder.castView(view, R.id.th_back, "field 'thBack'");
    view = finder.findRequiredView(source, R.id.th_nav_center_txt, "field 'thNavCenterTxt'");
    target.thNavCenterTxt = finder.castView(view, R.id.th_nav_center_txt, "field 'thNavCenterTxt'");
    view = finder.findRequiredView(source, R.id.welcome, "field 'welcome'");
    target.welcome = view;
    view = finder.findRequiredView(source, R.id.user_notice, "field 'notice'");
    target.notice = view;
    view = finder.findRequiredView(source, R.id.online_update, "field 'update'");
    target.update = view;
    view = finder.findRequiredView(source, R.id.update_tips, "field 'updateTips'");
    target.updateTips = finder.castView(view, R.id.update_tips, "field 'updateTips'");
    view = finder.findRequiredView(source, R.id.verson_code, "field 'versonCode'");
    target.versonCode = finder.castView(view, R.id.verson_code, "field 'versonCode'");
  }

  /**
   * Only the fields set in bind are cleared; the holder object itself stays in use.
   */
  @Override public void unbind(T target) {
    target.thBack = null;
    target.thNavCenterTxt = null;
    target.welcome = null;
    target.notice = null;
    target.update = null;
    target.updateTips = null;
    target.versonCode = null;
  }
}
