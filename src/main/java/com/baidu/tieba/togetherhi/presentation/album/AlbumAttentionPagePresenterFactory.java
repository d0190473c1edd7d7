package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.data.cache.CacheStore;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumPhotoUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new AlbumAttentionPagePresenter on each get(). The use case and cache store are taken
 * from the providers at that moment, not when the factory is built.
 */
public final class AlbumAttentionPagePresenterFactory
        implements Factory<AlbumAttentionPagePresenter> {
    private final Provider<AlbumPhotoUseCase> albumAttentionPageListProvider;

    private final Provider<CacheStore> objectCacheProvider;

    public AlbumAttentionPagePresenterFactory(
            Provider<AlbumPhotoUseCase> albumAttentionPageListProvider,
            Provider<CacheStore> objectCacheProvider) {
        // These checks run only with assertions enabled. Otherwise a null provider surfaces as a
        // NullPointerException in get().
        assert albumAttentionPageListProvider != null;
        this.albumAttentionPageListProvider = albumAttentionPageListProvider;
        assert objectCacheProvider != null;
        this.objectCacheProvider = objectCacheProvider;
    }

    @Override
    public AlbumAttentionPagePresenter get() {
        return new AlbumAttentionPagePresenter(
                albumAttentionPageListProvider.get(), objectCacheProvider.get());
    }

    public static Factory<AlbumAttentionPagePresenter> create(
            Provider<AlbumPhotoUseCase> albumAttentionPageListProvider,
            Provider<CacheStore> objectCacheProvider) {
        return new AlbumAttentionPagePresenterFactory(albumAttentionPageListProvider, objectCacheProvider);
    }
}
