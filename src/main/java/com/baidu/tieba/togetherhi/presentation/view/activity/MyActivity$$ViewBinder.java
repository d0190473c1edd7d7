/*
 * Butter Knife binding for MyActivity. bind finds the back button, the title, the three tab labels
 * and the pager, and stores each in its field. The back button and all three tabs get debounced
 * listeners that call the activity's onClick with the tapped view, so the activity tells them
 * apart by id. unbind nulls all six fields.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.tieba.togetherhi.R;

// Generated code from Butter Knife. Do not modify!
public class MyActivity$$ViewBinder<T extends MyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.th_back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.th_back, "field 'back'");
    // Debounced: further taps are ignored until a reset posted to the main thread has run, so a
    // double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.th_nav_center_txt, "field 'title'");
    target.title = finder.castView(view, R.id.th_nav_center_txt, "field 'title'");
    view = finder.findRequiredView(source, R.id.th_user_activity_join, "field 'joinActivity' and method 'onClick'");
    target.joinActivity = finder.castView(view, R.id.th_user_activity_join, "field 'joinActivity'");
    // Uses the same handler as the back button; onClick switches on the view id to move the pager
    // to the matching page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.th_user_activity_create, "field 'createActivity' and method 'onClick'");
    target.createActivity = finder.castView(view, R.id.th_user_activity_create, "field 'createActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.th_user_activity_collection, "field 'collectionActivity' and method 'onClick'");
    target.collectionActivity = finder.castView(view, R.id.th_user_activity_collection, "field 'collectionActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The pager is the only bound view with no click listener, since MyActivity registers itself
    // for page changes instead.
    view = finder.findRequiredView(source, R.id.th_user_fragment_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.th_user_fragment_pager, "field 'viewPager'");
  }

  /**
   * Releases the view references so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.joinActivity = null;
    target.createActivity = null;
    target.collectionActivity = null;
    target.viewPager = null;
  }
}
