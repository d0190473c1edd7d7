/*
 * Default methods map MessageView's generic listener and completion calls onto signup names, so an
 * implementer supplies setPlanListener and onSignupSuccess for them.
 */
package com.baidu.tieba.togetherhi.presentation.view;

/**
 * 报名视图：点击报名触发 OperationListener，报名成功后更新按钮
 */
public interface SignupView extends MessageView {
    void setPlanListener(OperationListener listener);

    void onSignupSuccess();

    @Override
    default void setOperationListener(OperationListener listener) {
        setPlanListener(listener);
    }

    @Override
    default void onOperationDone() {
        onSignupSuccess();
    }
}
