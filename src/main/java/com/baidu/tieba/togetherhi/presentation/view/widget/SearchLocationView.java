/*
 * Contract between the place-search screen and its presenter: the presenter registers an
 * OnSearchListener, then answers each query with either onLocationLoaded or onSearchFailed.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget;

import com.baidu.tieba.togetherhi.domain.entity.network.result.LocationResult;

/**
 * The place-search screen as its presenter drives it: the search box reports each query, and the
 * result or a failure comes back.
 */
public interface SearchLocationView {

    interface OnSearchListener {
        void onSearch(String address);
    }

    void setSearchListener(OnSearchListener onSearchListener);

    void onLocationLoaded(LocationResult result);

    void onSearchFailed();
}
