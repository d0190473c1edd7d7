/*
 * Lets Dagger build HiDataRepository by reading the DataStoreFactory provider on each get(), so
 * each call returns a new repository wrapped around whatever factory the provider supplies.
 */
package com.baidu.tieba.togetherhi.data.repository;

import com.baidu.tieba.togetherhi.data.remote.DataStoreFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that creates {@link HiDataRepository} from a provided {@link DataStoreFactory}.
 */
public final class HiDataRepositoryFactory implements Factory<HiDataRepository> {
  private final Provider<DataStoreFactory> dataStoreFactoryProvider;

  public HiDataRepositoryFactory(
      Provider<DataStoreFactory> dataStoreFactoryProvider) {
    // The assert runs only when assertions are enabled. Otherwise a null provider fails later,
    // inside newHiDataRepository.
    assert dataStoreFactoryProvider != null;
    this.dataStoreFactoryProvider = dataStoreFactoryProvider;
  }

  @Override
  public HiDataRepository get() {
    return newHiDataRepository();
  }

  public HiDataRepository newHiDataRepository() {
    // The provider is read here on every call, not when the factory is built.
    return new HiDataRepository(dataStoreFactoryProvider.get());
  }

  public static Factory<HiDataRepository> create(
      Provider<DataStoreFactory> dataStoreFactoryProvider) {
    return new HiDataRepositoryFactory(dataStoreFactoryProvider);
  }
}
