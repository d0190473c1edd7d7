/*
 * Defines the run cycle shared by every use case. A subclass supplies buildObservable. execute
 * subscribes the given subscriber, with the work done on the thread executor and results delivered
 * on the post-execution scheduler. unsubscribe cancels the most recent subscription. Only one
 * Subscription is tracked at a time.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Base of every use case: builds its Observable, runs it on the ThreadExecutor and delivers the
 * result on the PostExecutionThread.
 */
public abstract class PageRequest {

    private final ThreadExecutor threadExecutor;
    private final PostExecutionThread postExecutionThread;
    /**
     * Starts as an empty subscription rather than null, so unsubscribe is harmless before any
     * execute.
     */
    private Subscription subscription = Subscriptions.empty();

    protected PageRequest(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    protected abstract Observable buildObservable();

    @SuppressWarnings("unchecked")
    public void execute(Subscriber subscriber) {
        // buildObservable is called here on every execute, so subclass fields are read at that
        // moment. The executor is wrapped as an Rx scheduler for subscribeOn.
        this.subscription = this.buildObservable()
                .subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.getScheduler())
                .subscribe(subscriber);
    }

    public void unsubscribe() {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
