/*
 * Dagger factory that builds a CreateAlbumPresenter, taking a fresh value from the use case
 * provider on each get.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.domain.usecase.AlbumDataUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateAlbumPresenterFactory implements Factory<CreateAlbumPresenter> {
    private final Provider<AlbumDataUseCase> createAlbumUseCaseProvider;

    public CreateAlbumPresenterFactory(
            Provider<AlbumDataUseCase> createAlbumUseCaseProvider) {
        // Checked only when assertions are enabled; otherwise a null provider fails in get.
        assert createAlbumUseCaseProvider != null;
        this.createAlbumUseCaseProvider = createAlbumUseCaseProvider;
    }

    @Override
    public CreateAlbumPresenter get() {
        return new CreateAlbumPresenter(createAlbumUseCaseProvider.get());
    }

    public static Factory<CreateAlbumPresenter> create(
            Provider<AlbumDataUseCase> createAlbumUseCaseProvider) {
        return new CreateAlbumPresenterFactory(createAlbumUseCaseProvider);
    }
}
