/*
 * A user request leaves through OperationListener, and the answer comes back as showMessage text
 * or as onOperationDone.
 */
package com.baidu.tieba.togetherhi.presentation.view;

/**
 * 操作结果的展示：失败给出提示，成功后调用 onOperationDone
 */
public interface MessageView {
    void setOperationListener(OperationListener listener);

    void showMessage(String message);

    void onOperationDone();

    interface OperationListener {
        void onOperationRequested();
    }
}
