/*
 * Single-constant enum acting as a Dagger factory; each get call builds a new Navigator.
 */
package com.baidu.tieba.togetherhi.presentation.preview;

import dagger.internal.Factory;

public enum NavigatorFactory implements Factory<Navigator> {
    INSTANCE;

    @Override
    public Navigator get() {
        return createNavigator();
    }

    public Navigator createNavigator() {
        return new Navigator();
    }
}
