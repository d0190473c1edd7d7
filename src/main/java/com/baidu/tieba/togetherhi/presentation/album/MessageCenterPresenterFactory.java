/*
 * Dagger factory for MessageCenterPresenter. Each get() asks both providers again and builds a new
 * presenter, so no presenter, use case or cache store is reused by this class.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.data.cache.CacheStore;
import com.baidu.tieba.togetherhi.domain.usecase.PageUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageCenterPresenterFactory implements Factory<MessageCenterPresenter> {
  private final Provider<PageUseCase> useCaseProvider;
  private final Provider<CacheStore> objectCacheProvider;

  public MessageCenterPresenterFactory(Provider<PageUseCase> useCaseProvider, Provider<CacheStore> objectCacheProvider) {
      // Java assert only runs when assertions are enabled, so without them a null provider is
      // accepted here.
      assert useCaseProvider != null;
      this.useCaseProvider = useCaseProvider;
      assert objectCacheProvider != null;
      this.objectCacheProvider = objectCacheProvider;
  }

  @Override
  public MessageCenterPresenter get() {
    // The order of the arguments follows the constructor: use case first, cache store second.
    return new MessageCenterPresenter(
        this.useCaseProvider.get(), this.objectCacheProvider.get()
        );
  }

  public static Factory<MessageCenterPresenter> create(Provider<PageUseCase> useCaseProvider, Provider<CacheStore> objectCacheProvider) {
    return new MessageCenterPresenterFactory(useCaseProvider, objectCacheProvider);
  }
}
