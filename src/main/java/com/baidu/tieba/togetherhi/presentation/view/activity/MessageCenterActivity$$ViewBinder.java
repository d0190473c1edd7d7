/*
 * Butter Knife binding for MessageCenterActivity. bind finds the back button, the title and the
 * refresh list in the source, stores them in the activity's fields, and routes back-button clicks
 * to the activity's onClick. unbind nulls the three fields.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.tieba.togetherhi.R;

// Generated code from Butter Knife. Do not modify!
public class MessageCenterActivity$$ViewBinder<T extends MessageCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.th_back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.th_back, "field 'back'");
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread has
    // run, so a quick double tap reaches onClick, and so finish, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.th_nav_center_txt, "field 'title'");
    target.title = finder.castView(view, R.id.th_nav_center_txt, "field 'title'");
    view = finder.findRequiredView(source, R.id.message_center_refreshview, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.message_center_refreshview, "field 'refreshView'");
  }

  /**
   * Clears the view references so the activity no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.refreshView = null;
  }
}
