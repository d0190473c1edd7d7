/*
 * Dagger factory that builds a LocalAlbumPresenter from an album-list use case provider and a
 * media use case provider. Both providers are called on every get, and create only wraps the
 * constructor.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.domain.usecase.AlbumIdUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.FetchUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalAlbumPresenterFactory implements Factory<LocalAlbumPresenter> {
    private final Provider<FetchUseCase> localAlbumUseCaseProvider;

    private final Provider<AlbumIdUseCase> localMediaUseCaseProvider;

    public LocalAlbumPresenterFactory(
            Provider<FetchUseCase> localAlbumUseCaseProvider,
            Provider<AlbumIdUseCase> localMediaUseCaseProvider) {
        // These asserts run only with assertions enabled; otherwise a null provider is stored and
        // fails in get.
        assert localAlbumUseCaseProvider != null;
        this.localAlbumUseCaseProvider = localAlbumUseCaseProvider;
        assert localMediaUseCaseProvider != null;
        this.localMediaUseCaseProvider = localMediaUseCaseProvider;
    }

    @Override
    public LocalAlbumPresenter get() {
        return new LocalAlbumPresenter(
                localAlbumUseCaseProvider.get(), localMediaUseCaseProvider.get());
    }

    public static Factory<LocalAlbumPresenter> create(
            Provider<FetchUseCase> localAlbumUseCaseProvider,
            Provider<AlbumIdUseCase> localMediaUseCaseProvider) {
        return new LocalAlbumPresenterFactory(localAlbumUseCaseProvider, localMediaUseCaseProvider);
    }
}
