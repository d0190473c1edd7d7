package com.baidu.tieba.togetherhi.data.net;

import rx.e_2;

final class RestApiAction implements rx.a_2.a_3 {

    private final RestApi restApi;
    private final RestApi.RequestProcess process;

    public static rx.a_2.a_3 create(RestApi restApi, RestApi.RequestProcess process) {
        return new RestApiAction(restApi, process);
    }

    private RestApiAction(RestApi restApi, RestApi.RequestProcess process) {
        this.restApi = restApi;
        this.process = process;
    }

    @Override
    public void a(Object subscriber) {
        restApi.dispatch(process, e_2.class.cast(subscriber));
    }
}
