/*
 * Each get() takes a RestApiImpl from its provider, routes it through
 * ApplicationModule.provideRestApi and rejects null; create() is shorthand for the constructor.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di.modules;

import com.baidu.tieba.togetherhi.data.net.RestApi;
import com.baidu.tieba.togetherhi.data.net.RestApiImpl;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of ApplicationModule.provideRestApi.
 */
public final class RestApiFactory implements Factory<RestApi> {
  private final ApplicationModule module;
  private final Provider<RestApiImpl> restApiImplProvider;

  public RestApiFactory(ApplicationModule module, Provider<RestApiImpl> restApiImplProvider) {
    // Asserts check only when enabled; otherwise a null module surfaces inside get().
    assert module != null;
    this.module = module;
    assert restApiImplProvider != null;
    this.restApiImplProvider = restApiImplProvider;
  }

  @Override
  public RestApi get() {
    // Called afresh for each request, and this class caches nothing itself.
    RestApi provided = module.provideRestApi(restApiImplProvider.get());
    if (provided == null) {
      // Raises the error at the point of supply instead of at first use.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestApi> create(ApplicationModule module, Provider<RestApiImpl> restApiImplProvider) {
    return new RestApiFactory(module, restApiImplProvider);
  }
}
