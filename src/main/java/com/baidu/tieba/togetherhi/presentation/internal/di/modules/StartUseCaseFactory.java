/*
 * Each get() takes a StartUseCase from its provider, runs it through
 * UserModule.provideStartUseCase and rejects null; create() calls the constructor.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di.modules;

import com.baidu.tieba.togetherhi.domain.usecase.StartUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of UserModule.provideStartUseCase.
 */
public final class StartUseCaseFactory implements Factory<StartUseCase> {
  private final UserModule module;
  private final Provider<StartUseCase> startUseCaseProvider;

  public StartUseCaseFactory(UserModule module, Provider<StartUseCase> startUseCaseProvider) {
    // Checked only with assertions enabled; otherwise a null argument first fails inside get().
    assert module != null;
    this.module = module;
    assert startUseCaseProvider != null;
    this.startUseCaseProvider = startUseCaseProvider;
  }

  @Override
  public StartUseCase get() {
    // No instance is kept, and each call goes through the provider and the module again.
    StartUseCase provided = module.provideStartUseCase(startUseCaseProvider.get());
    if (provided == null) {
      // Stops a null StartUseCase at the point of supply.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<StartUseCase> create(UserModule module, Provider<StartUseCase> startUseCaseProvider) {
    return new StartUseCaseFactory(module, startUseCaseProvider);
  }
}
