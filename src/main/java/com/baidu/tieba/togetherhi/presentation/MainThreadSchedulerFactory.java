/*
 * Dagger factory for MainThreadScheduler. The single enum constant is the shared factory, and each
 * get call builds a new scheduler object.
 */
package com.baidu.tieba.togetherhi.presentation;

public enum MainThreadSchedulerFactory implements dagger.internal.Factory<MainThreadScheduler> {
    INSTANCE;

    @Override
    public MainThreadScheduler get() {
        return new MainThreadScheduler();
    }
    
    public static dagger.internal.Factory<MainThreadScheduler> create() {
        return INSTANCE;
    }
}
