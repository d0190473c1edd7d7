/*
 * Dagger factory for AppStartPresenter. get delegates to createPresenter, which builds a new
 * presenter around a StartUseCase taken from the provider on each call. create wraps a provider in
 * a new factory, and the constructor checks that the provider is non-null only when assertions are
 * enabled.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.domain.usecase.StartUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AppStartPresenterFactory implements Factory<AppStartPresenter> {
    private final Provider<StartUseCase> startUseCaseProvider;

    @Override
    public AppStartPresenter get() {
        return createPresenter();
    }

    public AppStartPresenterFactory(Provider<StartUseCase> startUseCaseProvider) {
        assert startUseCaseProvider != null;
        this.startUseCaseProvider = startUseCaseProvider;
    }

    public AppStartPresenter createPresenter() {
        return new AppStartPresenter(startUseCaseProvider.get());
    }

    public static Factory<AppStartPresenter> create(Provider<StartUseCase> startUseCaseProvider) {
        return new AppStartPresenterFactory(startUseCaseProvider);
    }
}
