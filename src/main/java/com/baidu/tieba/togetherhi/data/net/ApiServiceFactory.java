/*
 * Dagger factory, held as a single enum constant, that builds a new ApiServiceProvider every time
 * it is asked for one.
 */
package com.baidu.tieba.togetherhi.data.net;

public enum ApiServiceFactory implements dagger.internal.Factory {

    INSTANCE;

    @Override
    public Object get() {
        return createService();
    }

    public ApiServiceProvider createService() {
        return new ApiServiceProvider();
    }

    public static dagger.internal.Factory<ApiServiceProvider> provider() {
        return INSTANCE;
    }
}
