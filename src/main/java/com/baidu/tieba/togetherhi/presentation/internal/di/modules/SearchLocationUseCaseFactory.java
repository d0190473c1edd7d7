/*
 * Each get() obtains an AddressUseCase from its provider, hands it to
 * UserModule.provideSearchLocationUseCase and throws on a null result; create() wraps the
 * constructor.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di.modules;

import com.baidu.tieba.togetherhi.domain.usecase.AddressUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of UserModule.provideSearchLocationUseCase.
 */
public final class SearchLocationUseCaseFactory implements Factory<AddressUseCase> {
  private final UserModule module;
  private final Provider<AddressUseCase> addressUseCaseProvider;

  public SearchLocationUseCaseFactory(UserModule module, Provider<AddressUseCase> addressUseCaseProvider) {
    // Only checked when assertions are enabled; without them, a null module fails at get().
    assert module != null;
    this.module = module;
    assert addressUseCaseProvider != null;
    this.addressUseCaseProvider = addressUseCaseProvider;
  }

  @Override
  public AddressUseCase get() {
    // The provider and the module are both called on every get(), and nothing is stored.
    AddressUseCase provided = module.provideSearchLocationUseCase(addressUseCaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point equal to the constructor call.
   */
  public static Factory<AddressUseCase> create(UserModule module, Provider<AddressUseCase> addressUseCaseProvider) {
    return new SearchLocationUseCaseFactory(module, addressUseCaseProvider);
  }
}
