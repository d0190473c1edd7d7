/*
 * Binds the recyclerview id into the fragment's refreshView field, casting it to that field's
 * type, RecyclerRefreshView, and sets the field back to null on unbind.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.view.component.RecyclerRefreshView;

public class ActivityDetailListFragment$$ViewBinder<T extends ActivityDetailListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.recyclerview, "field 'refreshView'");
  }

  @Override public void unbind(T target) {
    target.refreshView = null;
  }
}
