/*
 * Supplies the Rx scheduler that PageRequest.execute passes to observeOn.
 */
package com.baidu.tieba.togetherhi.domain.executor;

import rx.Scheduler;

/**
 * The thread that use case results are delivered on (the UI thread).
 */
public interface PostExecutionThread {
    Scheduler getScheduler();
}
