/*
 * Each get() pulls an ApiServiceProvider from its provider, passes it through
 * ApplicationModule.provideApiServiceHolder and rejects a null result; create() is the static way
 * to build one.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di.modules;

import com.baidu.tieba.togetherhi.data.net.ApiServiceHolder;
import com.baidu.tieba.togetherhi.data.net.ApiServiceProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of ApplicationModule.provideApiServiceHolder.
 */
public final class ApiServiceHolderFactory implements Factory<ApiServiceHolder> {
  private final ApplicationModule module;
  private final Provider<ApiServiceProvider> apiServiceProviderProvider;

  public ApiServiceHolderFactory(ApplicationModule module, Provider<ApiServiceProvider> apiServiceProviderProvider) {
    // These asserts check only when assertions are enabled; otherwise a null argument first fails
    // inside get().
    assert module != null;
    this.module = module;
    assert apiServiceProviderProvider != null;
    this.apiServiceProviderProvider = apiServiceProviderProvider;
  }

  @Override
  public ApiServiceHolder get() {
    // The provider is consulted on every get(), and this class caches nothing.
    ApiServiceHolder provided = module.provideApiServiceHolder(apiServiceProviderProvider.get());
    // Fails at the point of supply rather than passing null to whoever asked.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ApiServiceHolder> create(ApplicationModule module, Provider<ApiServiceProvider> apiServiceProviderProvider) {
    return new ApiServiceHolderFactory(module, apiServiceProviderProvider);
  }
}
