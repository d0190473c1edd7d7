/*
 * Dagger factory for UserCenterPresenter that holds providers for the use case and the cache
 * store. Each get or createPresenter call takes one instance from each provider and passes them to
 * the presenter's injected constructor in that order. The static create builds a factory from the
 * two providers and returns it typed as Factory.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.data.cache.CacheStore;
import com.baidu.tieba.togetherhi.domain.usecase.UserCenterUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UserCenterPresenterFactory implements Factory<UserCenterPresenter> {
    private final Provider<UserCenterUseCase> userCaseProvider;
    private final Provider<CacheStore> objectCacheProvider;

    @Override
    public UserCenterPresenter get() {
        return createPresenter();
    }

    public UserCenterPresenterFactory(Provider<UserCenterUseCase> userCaseProvider, Provider<CacheStore> objectCacheProvider) {
        // These null checks run only when Java assertions are enabled.
        assert userCaseProvider != null;
        this.userCaseProvider = userCaseProvider;
        assert objectCacheProvider != null;
        this.objectCacheProvider = objectCacheProvider;
    }

    public UserCenterPresenter createPresenter() {
        return new UserCenterPresenter(userCaseProvider.get(), objectCacheProvider.get());
    }

    public static Factory<UserCenterPresenter> create(Provider<UserCenterUseCase> userCaseProvider,
                                                      Provider<CacheStore> objectCacheProvider) {
        return new UserCenterPresenterFactory(userCaseProvider, objectCacheProvider);
    }
}
