/*
 * Dagger factory for ActivityListPresenter that holds providers for its use case and its cache
 * store. Each get or createPresenter call asks both providers for an instance and builds a new
 * presenter from them. Whether those instances are shared between presenters depends on the
 * providers' scope. The static create returns the factory typed as Factory.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.data.cache.CacheStore;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumListUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ActivityListPresenterFactory implements Factory<ActivityListPresenter> {
    private final Provider<AlbumListUseCase> useCaseProvider;
    private final Provider<CacheStore> objectCacheProvider;

    @Override
    public ActivityListPresenter get() {
        return createPresenter();
    }

    public ActivityListPresenterFactory(Provider<AlbumListUseCase> activityPageListProvider,
        Provider<CacheStore> objectCacheProvider) {
        // These null checks run only when Java assertions are enabled.
        assert activityPageListProvider != null;
        this.useCaseProvider = activityPageListProvider;
        assert objectCacheProvider != null;
        this.objectCacheProvider = objectCacheProvider;
    }

    public ActivityListPresenter createPresenter() {
        return new ActivityListPresenter(useCaseProvider.get(), objectCacheProvider.get());
    }

    public static Factory<ActivityListPresenter> create(Provider<AlbumListUseCase> activityPageListProvider,
        Provider<CacheStore> objectCacheProvider) {
        return new ActivityListPresenterFactory(activityPageListProvider, objectCacheProvider);
    }
}
