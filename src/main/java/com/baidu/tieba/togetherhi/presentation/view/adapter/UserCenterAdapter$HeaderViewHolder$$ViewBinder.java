/*
 * Wires the views of the user-center header row to the fields of a HeaderViewHolder. bind looks up
 * each view by id under source, casts it to the field's type and stores it on target. A missing
 * view makes findRequiredView fail, and the quoted description names the field in the error. Eight
 * of the eleven views also get a DebouncingOnClickListener that forwards the tap to
 * target.onClick, which tells them apart by view id. unbind only nulls the eleven fields and
 * leaves the click listeners on the views.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.tieba.togetherhi.R;

// Generated code from Butter Knife. Do not modify!
public class UserCenterAdapter$HeaderViewHolder$$ViewBinder<T extends com.baidu.tieba.togetherhi.presentation.view.adapter.UserCenterAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The portrait, the name and the hi title are bound without a listener because they only
    // display data.
    view = finder.findRequiredView(source, R.id.th_user_portrait, "field 'userPortrait'");
    target.userPortrait = finder.castView(view, R.id.th_user_portrait, "field 'userPortrait'");
    view = finder.findRequiredView(source, R.id.th_user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.th_user_name, "field 'userName'");
    // The description names both the field and the method because this view also receives the
    // click binding.
    view = finder.findRequiredView(source, R.id.th_user_fans, "field 'fansTag' and method 'onClick'");
    target.fansTag = finder.castView(view, R.id.th_user_fans, "field 'fansTag'");
    // The debouncing listener ignores taps that arrive before clicking is re-enabled on the main
    // thread after the previous tap, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.th_user_fans_cnt, "field 'fansCnt' and method 'onClick'");
    target.fansCnt = finder.castView(view, R.id.th_user_fans_cnt, "field 'fansCnt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.th_user_follow, "field 'followTag' and method 'onClick'");
    target.followTag = finder.castView(view, R.id.th_user_follow, "field 'followTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.th_user_follow_cnt, "field 'followCnt' and method 'onClick'");
    target.followCnt = finder.castView(view, R.id.th_user_follow_cnt, "field 'followCnt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The follow button shares the same onClick as the counters and tabs, and target.onClick
    // branches on the view id to choose the action.
    view = finder.findRequiredView(source, R.id.th_user_follow_btn, "field 'followBtn' and method 'onClick'");
    target.followBtn = finder.castView(view, R.id.th_user_follow_btn, "field 'followBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.th_user_activity_join, "field 'join' and method 'onClick'");
    target.join = finder.castView(view, R.id.th_user_activity_join, "field 'join'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.th_user_activity_create, "field 'create' and method 'onClick'");
    target.create = finder.castView(view, R.id.th_user_activity_create, "field 'create'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.th_user_activity_collection, "field 'collection' and method 'onClick'");
    target.collection = finder.castView(view, R.id.th_user_activity_collection, "field 'collection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.th_user_hi_title, "field 'hiTitle'");
    target.hiTitle = finder.castView(view, R.id.th_user_hi_title, "field 'hiTitle'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets a detached holder drop its references to the inflated views.
    target.userPortrait = null;
    target.userName = null;
    target.fansTag = null;
    target.fansCnt = null;
    target.followTag = null;
    target.followCnt = null;
    target.followBtn = null;
    target.join = null;
    target.create = null;
    target.collection = null;
    target.hiTitle = null;
  }
}
