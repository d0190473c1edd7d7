/*
 * Supplies the Android main-thread RxJava scheduler as the PostExecutionThread, so results
 * observed on it arrive on the UI thread. It is Singleton-scoped for Dagger.
 */
package com.baidu.tieba.togetherhi.presentation;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MainThreadScheduler implements PostExecutionThread {

    @Inject
    public MainThreadScheduler() {
    }

    @Override
    public rx.Scheduler getScheduler() {
        return rx.android.schedulers.AndroidSchedulers.mainThread();
    }
}
