package com.baidu.tieba.togetherhi.presentation.view;

/**
 * 报名视图：点击报名触发 RetryListener，报名成功后更新按钮
 */
public interface SignupView extends MessageView {
    void setPlanListener(RetryListener listener);

    void onSignupSuccess();

    @Override
    default void setRetryListener(RetryListener listener) {
        setPlanListener(listener);
    }

    @Override
    default void hideLoading() {
        onSignupSuccess();
    }
}
