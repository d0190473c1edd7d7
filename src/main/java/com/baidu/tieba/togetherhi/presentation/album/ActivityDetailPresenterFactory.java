/*
 * Dagger factory that builds an ActivityDetailPresenter from a provider of its use case. get and
 * createPresenter each construct a new presenter, taking a use case from the provider on every
 * call. The static create wraps a provider and returns it typed as Factory.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.domain.usecase.ActivityDetailUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ActivityDetailPresenterFactory implements Factory<ActivityDetailPresenter> {
    private final Provider<ActivityDetailUseCase> useCaseProvider;

    @Override
    public ActivityDetailPresenter get() {
        return createPresenter();
    }

    public ActivityDetailPresenterFactory(Provider<ActivityDetailUseCase> useCaseProvider) {
        // This null check runs only when Java assertions are enabled.
        assert useCaseProvider != null;
        this.useCaseProvider = useCaseProvider;
    }

    public ActivityDetailPresenter createPresenter() {
        return new ActivityDetailPresenter(useCaseProvider.get());
    }

    public static Factory<ActivityDetailPresenter> create(Provider<ActivityDetailUseCase> useCaseProvider) {
        return new ActivityDetailPresenterFactory(useCaseProvider);
    }
}
