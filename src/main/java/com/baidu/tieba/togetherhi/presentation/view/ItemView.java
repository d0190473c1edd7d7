/*
 * The clicked view, item and int type go out through the listener and come back in onOperationDone
 * or showOperationError, so the reply reaches the same row.
 */
package com.baidu.tieba.togetherhi.presentation.view;

import android.view.View;

/**
 * 列表项上的操作（关注/取消关注）：点击交给 ItemClickListener，成功后 onOperationDone 更新该项
 */
public interface ItemView {
    void setItemClickListener(ItemClickListener listener);

    void showOperationError(View v, String msg);

    void onOperationDone(View v, Object item, int type);

    interface ItemClickListener {
        void onItemClick(View v, Object item, int type);
    }
}
