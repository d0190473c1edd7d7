/*
 * Each get() obtains a HiDataRepository from its provider, passes it to
 * ApplicationModule.provideRepository and throws if null comes back; create() wraps the
 * constructor.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di.modules;

import com.baidu.tieba.togetherhi.data.repository.HiDataRepository;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of ApplicationModule.provideRepository.
 */
public final class RepositoryFactory implements Factory<TogetherRepository> {
  private final ApplicationModule module;
  private final Provider<HiDataRepository> hiDataRepositoryProvider;

  public RepositoryFactory(ApplicationModule module, Provider<HiDataRepository> hiDataRepositoryProvider) {
    // Effective only when assertions are enabled; otherwise a null argument first breaks get().
    assert module != null;
    this.module = module;
    assert hiDataRepositoryProvider != null;
    this.hiDataRepositoryProvider = hiDataRepositoryProvider;
  }

  @Override
  public TogetherRepository get() {
    // The provider and the module run on every call, so this factory keeps no repository.
    TogetherRepository provided = module.provideRepository(hiDataRepositoryProvider.get());
    if (provided == null) {
      // Keeps a null TogetherRepository from reaching the class that asked.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TogetherRepository> create(ApplicationModule module, Provider<HiDataRepository> hiDataRepositoryProvider) {
    return new RepositoryFactory(module, hiDataRepositoryProvider);
  }
}
