/*
 * Adds a refreshing-state switch to a paged list, separate from setLoading.
 */
package com.baidu.tieba.togetherhi.presentation.view;

public interface RefreshableListView<T> extends PagedDataView<T> {
    void setRefreshing(boolean refreshing);
}
