package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.data.cache.CacheStore;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumUserHighUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new AlbumUserPagePresenter on each get(). The use case and cache store are taken from
 * the providers at that moment.
 */
public final class AlbumUserPagePresenterFactory implements Factory<AlbumUserPagePresenter> {
    private final Provider<AlbumUserHighUseCase> albumUserPageListProvider;

    private final Provider<CacheStore> objectCacheProvider;

    public AlbumUserPagePresenterFactory(
            Provider<AlbumUserHighUseCase> albumUserPageListProvider,
            Provider<CacheStore> objectCacheProvider) {
        // Checked only with assertions enabled. Otherwise a null provider surfaces as a
        // NullPointerException in get().
        assert albumUserPageListProvider != null;
        this.albumUserPageListProvider = albumUserPageListProvider;
        assert objectCacheProvider != null;
        this.objectCacheProvider = objectCacheProvider;
    }

    @Override
    public AlbumUserPagePresenter get() {
        return new AlbumUserPagePresenter(
                albumUserPageListProvider.get(), objectCacheProvider.get());
    }

    public static Factory<AlbumUserPagePresenter> create(
            Provider<AlbumUserHighUseCase> albumUserPageListProvider,
            Provider<CacheStore> objectCacheProvider) {
        return new AlbumUserPagePresenterFactory(albumUserPageListProvider, objectCacheProvider);
    }
}
