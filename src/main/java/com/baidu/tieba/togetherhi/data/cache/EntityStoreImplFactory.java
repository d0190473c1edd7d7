/*
 * Builds a new EntityStoreImpl on every get, pulling the executor, the post-execution thread and
 * the Context from their providers at that moment. The factory itself keeps no instance, so
 * nothing is shared between calls.
 */
package com.baidu.tieba.togetherhi.data.cache;

import android.content.Context;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of EntityStoreImpl.
 */
public final class EntityStoreImplFactory implements Factory<EntityStoreImpl> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<Context> contextProvider;

  public EntityStoreImplFactory(Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider, Provider<Context> contextProvider) {
    // These asserts only check anything when assertions are enabled; otherwise a null provider
    // shows up later as a NullPointerException in get.
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public EntityStoreImpl get() {
    return new EntityStoreImpl(threadExecutorProvider.get(), postExecutionThreadProvider.get(),
        contextProvider.get());
  }

  /**
   * Static entry point used in place of the constructor; it takes the same three providers.
   */
  public static Factory<EntityStoreImpl> create(Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider, Provider<Context> contextProvider) {
    return new EntityStoreImplFactory(threadExecutorProvider, postExecutionThreadProvider,
        contextProvider);
  }
}
