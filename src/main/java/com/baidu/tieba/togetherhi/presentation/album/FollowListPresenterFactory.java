/*
 * Dagger factory that builds a FollowListPresenter, calling the FollowListUseCase provider on each
 * get. The constructor's assert is checked only when assertions are enabled.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.domain.usecase.FollowListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowListPresenterFactory implements Factory<FollowListPresenter> {
    private final Provider<FollowListUseCase> followListUseCaseProvider;

    public FollowListPresenterFactory(Provider<FollowListUseCase> followListUseCaseProvider) {
        assert followListUseCaseProvider != null;
        this.followListUseCaseProvider = followListUseCaseProvider;
    }

    @Override
    public FollowListPresenter get() {
        return new FollowListPresenter(followListUseCaseProvider.get());
    }

    public static Factory<FollowListPresenter> create(Provider<FollowListUseCase> followListUseCaseProvider) {
        return new FollowListPresenterFactory(followListUseCaseProvider);
    }
}
