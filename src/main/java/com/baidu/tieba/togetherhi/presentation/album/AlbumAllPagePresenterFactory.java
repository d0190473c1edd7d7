/*
 * Dagger factory that builds an AlbumAllPagePresenter from a use case provider and a cache store
 * provider. It calls both providers on every get, and create is only a static route to the
 * constructor behind the Factory type.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.data.cache.CacheStore;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumDetailUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlbumAllPagePresenterFactory implements Factory<AlbumAllPagePresenter> {
    private final Provider<AlbumDetailUseCase> albumAllPageListProvider;

    private final Provider<CacheStore> objectCacheProvider;

    public AlbumAllPagePresenterFactory(
            Provider<AlbumDetailUseCase> albumAllPageListProvider, Provider<CacheStore> objectCacheProvider) {
        // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
        // stored and fails with a NullPointerException in get.
        assert albumAllPageListProvider != null;
        this.albumAllPageListProvider = albumAllPageListProvider;
        assert objectCacheProvider != null;
        this.objectCacheProvider = objectCacheProvider;
    }

    @Override
    public AlbumAllPagePresenter get() {
        return new AlbumAllPagePresenter(
                albumAllPageListProvider.get(), objectCacheProvider.get());
    }

    public static Factory<AlbumAllPagePresenter> create(Provider<AlbumDetailUseCase> albumAllPageListProvider, Provider<CacheStore> objectCacheProvider) {
        return new AlbumAllPagePresenterFactory(albumAllPageListProvider, objectCacheProvider);
    }
}
