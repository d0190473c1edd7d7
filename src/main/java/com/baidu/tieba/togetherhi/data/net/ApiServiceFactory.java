package com.baidu.tieba.togetherhi.data.net;

public enum ApiServiceFactory implements dagger.a.a_2 {

    INSTANCE;

    @Override
    public Object b() {
        return createService();
    }

    public ApiServiceProvider createService() {
        return new ApiServiceProvider();
    }

    public static dagger.a.a_2<ApiServiceProvider> provider() {
        return INSTANCE;
    }
}
