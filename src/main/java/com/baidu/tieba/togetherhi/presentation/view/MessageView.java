package com.baidu.tieba.togetherhi.presentation.view;

/**
 * 操作结果的展示：失败给出提示，成功后结束加载状态
 */
public interface MessageView {
    void setOperationListener(OperationListener listener);

    void showMessage(String message);

    void hideLoading();

    interface OperationListener {
        void onOperationRequested();
    }
}
