/*
 * Base for paged-list fragments that show items in a RecyclerRefreshView through a
 * subclass-supplied adapter. After the view is created, it wraps that adapter in a
 * LoadMoreAdapter, and the PagedDataView callbacks then append or replace the data and toggle the
 * refresh spinner.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.baidu.tieba.togetherhi.presentation.view.PagedDataView;
import com.baidu.tieba.togetherhi.presentation.view.adapter.BaseListAdapter;
import com.baidu.tieba.togetherhi.presentation.view.adapter.LoadMoreAdapter;
import com.baidu.tieba.togetherhi.presentation.view.component.RecyclerRefreshView;

import java.util.List;

public abstract class BaseListFragment<T> extends PresenterFragment
    implements PagedDataView<T> {
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after super, so the parent's view handling, status-bar sizing included, is done before
    // the adapter is attached.
    getRefreshView().setAdapter(new LoadMoreAdapter(getAdapter()));
  }

  /**
   * With 10 items shown, a load-more of 5 returns 15, while a refresh with 5 replaces the list and
   * returns 5.
   */
  @Override public int addItems(List<T> items, boolean isLoadMore) {
    if (isLoadMore) {
      getAdapter().addItems(items);
    } else {
      getAdapter().setItems(items);
    }
    return getAdapter().getItems().size();
  }

  @Override public void setLoading(boolean enable) {
    getRefreshView().setRefreshing(enable);
  }

  protected abstract RecyclerRefreshView getRefreshView();

  protected abstract BaseListAdapter getAdapter();
}
