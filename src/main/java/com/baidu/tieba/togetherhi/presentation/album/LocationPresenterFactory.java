/*
 * Dagger factory that builds a LocationPresenter, calling the LocationUseCase provider on each
 * get.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.domain.usecase.LocationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationPresenterFactory implements Factory<LocationPresenter> {
    private final Provider<LocationUseCase> useCaseProvider;

    public LocationPresenterFactory(Provider<LocationUseCase> useCaseProvider) {
        // Checked only when assertions are enabled.
        assert useCaseProvider != null;
        this.useCaseProvider = useCaseProvider;
    }

    @Override
    public LocationPresenter get() {
        return new LocationPresenter(useCaseProvider.get());
    }

    public static Factory<LocationPresenter> create(Provider<LocationUseCase> useCaseProvider) {
        return new LocationPresenterFactory(useCaseProvider);
    }
}
