/*
 * Joins ItemView's item actions with PagedDataView's paged list and adds nothing else.
 */
package com.baidu.tieba.togetherhi.presentation.view;

public interface ItemListView<T> extends ItemView, PagedDataView<T> {
}
