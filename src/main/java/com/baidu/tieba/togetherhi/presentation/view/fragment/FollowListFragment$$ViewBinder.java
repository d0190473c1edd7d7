/*
 * Finds the view with id recyclerview in source, casts it to the target's RecyclerRefreshView
 * field refreshView and fails if the layout lacks that id; unbind clears the field again.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.view.component.RecyclerRefreshView;

public class FollowListFragment$$ViewBinder<T extends FollowListFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.recyclerview, "field 'refreshView'");
  }

  /**
   * After unbind, refreshView is null until the next bind.
   */
  @Override public void unbind(T target) {
    target.refreshView = null;
  }
}
