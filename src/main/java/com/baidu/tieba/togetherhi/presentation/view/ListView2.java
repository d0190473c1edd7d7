package com.baidu.tieba.togetherhi.presentation.view;

public interface ListView2<T> extends PagedDataView<T> {
    void setRefreshing(boolean refreshing);
}
