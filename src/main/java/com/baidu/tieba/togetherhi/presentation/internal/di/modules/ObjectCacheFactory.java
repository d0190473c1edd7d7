/*
 * Each get() pulls an EntityStoreImpl from its provider, hands it to
 * ApplicationModule.provideCacheStore and throws if null comes back; create() wraps the
 * constructor.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di.modules;

import com.baidu.tieba.togetherhi.data.cache.CacheStore;
import com.baidu.tieba.togetherhi.data.cache.EntityStoreImpl;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of ApplicationModule.provideCacheStore.
 */
public final class ObjectCacheFactory implements Factory<CacheStore> {
  private final ApplicationModule module;
  private final Provider<EntityStoreImpl> entityStoreImplProvider;

  public ObjectCacheFactory(ApplicationModule module, Provider<EntityStoreImpl> entityStoreImplProvider) {
    // Asserts check only when enabled; otherwise a null argument first fails inside get().
    assert module != null;
    this.module = module;
    assert entityStoreImplProvider != null;
    this.entityStoreImplProvider = entityStoreImplProvider;
  }

  @Override
  public CacheStore get() {
    // Calls through on every get(), and this class holds no cached CacheStore.
    CacheStore provided = module.provideCacheStore(entityStoreImplProvider.get());
    if (provided == null) {
      // Fails here so that no null CacheStore reaches an injection site.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CacheStore> create(ApplicationModule module, Provider<EntityStoreImpl> entityStoreImplProvider) {
    return new ObjectCacheFactory(module, entityStoreImplProvider);
  }
}
