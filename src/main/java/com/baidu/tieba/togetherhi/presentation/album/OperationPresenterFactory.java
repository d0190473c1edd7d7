/*
 * Dagger factory for OperationPresenter. Each get() takes a use case from the provider and builds
 * a new presenter around it.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.domain.usecase.OperationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OperationPresenterFactory implements Factory<OperationPresenter> {
  private final Provider<OperationUseCase> operationUseCaseProvider;

  public OperationPresenterFactory(Provider<OperationUseCase> operationUseCaseProvider) {
      // Java assert only runs when assertions are enabled, so otherwise a null provider is stored.
      assert operationUseCaseProvider != null;
      this.operationUseCaseProvider = operationUseCaseProvider;
  }

  @Override
  public OperationPresenter get() {
    return new OperationPresenter(
        this.operationUseCaseProvider.get()
        );
  }

  public static Factory<OperationPresenter> create(Provider<OperationUseCase> operationUseCaseProvider) {
    return new OperationPresenterFactory(operationUseCaseProvider);
  }
}
