/*
 * The view reports a new sort order as an int through OrderChangeListener, while the items still
 * arrive through addItems.
 */
package com.baidu.tieba.togetherhi.presentation.view;

/**
 * 可切换排序的分页列表
 */
public interface PageableView<T> extends PagedDataView<T> {
    void setOrderChangeListener(OrderChangeListener listener);

    interface OrderChangeListener {
        void onOrderChange(int order);
    }
}
