package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.domain.usecase.UseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ActivityDetailPresenterFactory implements Factory<ActivityDetailPresenter> {
    private final Provider<UseCase> useCaseProvider;

    @Override
    public ActivityDetailPresenter get() {
        return createPresenter();
    }

    public ActivityDetailPresenterFactory(Provider<UseCase> useCaseProvider) {
        // The assert runs only when assertions are enabled. Otherwise a null provider fails in
        // createPresenter().
        assert useCaseProvider != null;
        this.useCaseProvider = useCaseProvider;
    }

    /**
     * Builds a new presenter on every call.
     */
    public ActivityDetailPresenter createPresenter() {
        return new ActivityDetailPresenter(useCaseProvider.get());
    }

    public static Factory<ActivityDetailPresenter> create(Provider<UseCase> useCaseProvider) {
        return new ActivityDetailPresenterFactory(useCaseProvider);
    }
}
