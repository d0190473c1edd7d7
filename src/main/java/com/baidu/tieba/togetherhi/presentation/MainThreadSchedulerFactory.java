package com.baidu.tieba.togetherhi.presentation;

public enum MainThreadSchedulerFactory implements dagger.a.a_2 {
    INSTANCE;

    @Override
    public Object b() {
        return get();
    }

    /**
     * Builds a new MainThreadScheduler on every call; this factory does not cache one.
     */
    public MainThreadScheduler get() {
        return new MainThreadScheduler();
    }
    
    public static dagger.a.a_2<MainThreadScheduler> create() {
        return INSTANCE;
    }
}
