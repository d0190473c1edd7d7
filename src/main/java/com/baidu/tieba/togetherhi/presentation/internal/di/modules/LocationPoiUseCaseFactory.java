/*
 * Each get() obtains a LocationUseCase from its provider, runs it through
 * UserModule.provideLocationPoiUseCase and rejects null; create() calls the constructor.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di.modules;

import com.baidu.tieba.togetherhi.domain.usecase.LocationUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of UserModule.provideLocationPoiUseCase.
 */
public final class LocationPoiUseCaseFactory implements Factory<LocationUseCase> {
  private final UserModule module;
  private final Provider<LocationUseCase> locationUseCaseProvider;

  public LocationPoiUseCaseFactory(UserModule module, Provider<LocationUseCase> locationUseCaseProvider) {
    // Enforced only with assertions enabled; otherwise a null module first shows up in get().
    assert module != null;
    this.module = module;
    assert locationUseCaseProvider != null;
    this.locationUseCaseProvider = locationUseCaseProvider;
  }

  @Override
  public LocationUseCase get() {
    // The provider is called on each get(), so this factory caches nothing.
    LocationUseCase provided = module.provideLocationPoiUseCase(locationUseCaseProvider.get());
    if (provided == null) {
      // Stops a null from reaching the class that asked for a LocationUseCase.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LocationUseCase> create(UserModule module, Provider<LocationUseCase> locationUseCaseProvider) {
    return new LocationPoiUseCaseFactory(module, locationUseCaseProvider);
  }
}
