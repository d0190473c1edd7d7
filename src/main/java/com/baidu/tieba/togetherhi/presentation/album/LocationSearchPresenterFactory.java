/*
 * Builds LocationSearchPresenter objects for injection. get() and createPresenter() both make a
 * new presenter from a fresh provider lookup, and create() wraps a provider in a new factory.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.domain.usecase.AddressUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LocationSearchPresenterFactory implements Factory<LocationSearchPresenter> {
    private final Provider<AddressUseCase> useCaseProvider;

    @Override
    public LocationSearchPresenter get() {
        // Nothing is cached: each get() returns a new presenter.
        return createPresenter();
    }

    public LocationSearchPresenterFactory(Provider<AddressUseCase> useCaseProvider) {
        // The assert runs only when assertions are enabled. Otherwise a null provider fails later,
        // in createPresenter().
        assert useCaseProvider != null;
        this.useCaseProvider = useCaseProvider;
    }

    /**
     * Each call builds a new LocationSearchPresenter around whatever the provider returns.
     */
    public LocationSearchPresenter createPresenter() {
        return new LocationSearchPresenter(useCaseProvider.get());
    }

    /**
     * Equivalent to calling the constructor with the same provider.
     */
    public static Factory<LocationSearchPresenter> create(Provider<AddressUseCase> useCaseProvider) {
        return new LocationSearchPresenterFactory(useCaseProvider);
    }
}
