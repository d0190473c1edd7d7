/*
 * Only nests DoneListener, whose onDone carries no arguments.
 */
package com.baidu.tieba.togetherhi.presentation.view;

/**
 * 持有完成回调的视图
 */
public interface CallbackHolder {
    interface DoneListener {
        void onDone();
    }
}
