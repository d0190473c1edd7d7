/*
 * Dagger factory for UpdateUserInfoPresenter. Each get or createPresenter call takes an
 * UpdateUserInfoUseCase from the provider and builds a new presenter around it. The static create
 * wraps a provider in a new factory and returns it typed as Factory.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.domain.usecase.UpdateUserInfoUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UpdateUserInfoPresenterFactory implements Factory<UpdateUserInfoPresenter> {
    private final Provider<UpdateUserInfoUseCase> userCaseProvider;

    @Override
    public UpdateUserInfoPresenter get() {
        return createPresenter();
    }

    public UpdateUserInfoPresenterFactory(Provider<UpdateUserInfoUseCase> userCaseProvider) {
        // This null check runs only when Java assertions are enabled.
        assert userCaseProvider != null;
        this.userCaseProvider = userCaseProvider;
    }

    public UpdateUserInfoPresenter createPresenter() {
        return new UpdateUserInfoPresenter(userCaseProvider.get());
    }

    public static Factory<UpdateUserInfoPresenter> create(Provider<UpdateUserInfoUseCase> userCaseProvider) {
        return new UpdateUserInfoPresenterFactory(userCaseProvider);
    }
}
