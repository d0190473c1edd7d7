/*
 * Shared base of the paged list views: items arrive in pages through addItems, and setLoading
 * switches the loading state.
 */
package com.baidu.tieba.togetherhi.presentation.view;

import java.util.List;

/**
 * 分页列表：isLoadMore 为 false 时替换列表，返回列表的总条数
 */
public interface PagedDataView<T> {
    int addItems(List<T> items, boolean isLoadMore);

    void setLoading(boolean loading);
}
