/*
 * Holds the Activity passed to its constructor and hands back that same object from activity()
 * whenever it is injected.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di.modules;

import android.app.Activity;

import dagger.Module;
import dagger.Provides;

/**
 * 页面级依赖：提供当前Activity
 */
@Module
public class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides Activity activity() {
        return this.activity;
    }
}
