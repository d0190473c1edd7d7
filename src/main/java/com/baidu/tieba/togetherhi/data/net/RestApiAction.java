/*
 * Adapts a RestApi and one RequestProcess to RxJava's OnSubscribe, so each subscription to the
 * Observable runs RestApi.dispatch synchronously with that subscriber.
 */
package com.baidu.tieba.togetherhi.data.net;

import rx.Observable;
import rx.Subscriber;

final class RestApiAction implements Observable.OnSubscribe {

    private final RestApi restApi;
    private final RestApi.RequestProcess process;

    public static Observable.OnSubscribe create(RestApi restApi, RestApi.RequestProcess process) {
        return new RestApiAction(restApi, process);
    }

    private RestApiAction(RestApi restApi, RestApi.RequestProcess process) {
        this.restApi = restApi;
        this.process = process;
    }

    @Override
    public void call(Object subscriber) {
        // The raw OnSubscribe passes an Object; the cast throws ClassCastException for anything
        // that is not a Subscriber.
        restApi.dispatch(process, Subscriber.class.cast(subscriber));
    }
}
