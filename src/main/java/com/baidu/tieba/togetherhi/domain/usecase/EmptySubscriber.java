/*
 * Subscriber whose three callbacks do nothing, so values, completion and errors are all dropped.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import rx.Subscriber;

/**
 * RxJava 订阅对象
 */
public class EmptySubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(T t) {

    }
}
