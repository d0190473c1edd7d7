/*
 * Builds its View on the first getOrCreateView call through the subclass's createView and returns
 * that same View on later calls.
 */
package com.baidu.tieba.togetherhi.presentation.view.component;

import android.view.View;

/**
 * 延时加载的View
 */
public abstract class LazyView {

    private View view = null;

    public abstract View createView();

    public final View getOrCreateView() {
        if (view == null) {
            view = createView();
        }
        return view;
    }


}
