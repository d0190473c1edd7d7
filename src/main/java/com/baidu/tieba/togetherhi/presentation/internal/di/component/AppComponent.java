package com.baidu.tieba.togetherhi.presentation.internal.di.component;

import dagger.Component;

/**
 * 应用组件
 */

@Component
public interface AppComponent {
}
