/*
 * Supplies DataStoreFactory to Dagger from four providers. The constructor and create() only store
 * the providers. Nothing is resolved until get() or newDataStoreFactory() runs, and each such call
 * fetches the four values and builds a new DataStoreFactory.
 */
package com.baidu.tieba.togetherhi.data.remote;

import android.content.Context;

import com.baidu.tieba.togetherhi.data.net.RestApi;
import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that creates {@link DataStoreFactory} from the provided dependencies.
 */
public final class DataStoreFactoryFactory implements Factory<DataStoreFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestApi> restApiProvider;

  public DataStoreFactoryFactory(Provider<Context> contextProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestApi> restApiProvider) {
    // These asserts run only when the JVM has assertions enabled. Without them, a null provider
    // shows up later as a NullPointerException inside newDataStoreFactory.
    assert contextProvider != null;
    this.contextProvider = contextProvider;

    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;

    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;

    assert restApiProvider != null;
    this.restApiProvider = restApiProvider;
  }

  @Override
  public DataStoreFactory get() {
    return newDataStoreFactory();
  }

  public DataStoreFactory newDataStoreFactory() {
    // Providers are read in constructor parameter order: context, thread executor, post-execution
    // thread, REST API. The DataStoreFactory constructor then throws IllegalArgumentException if
    // the context or RestApi is null.
    return new DataStoreFactory(contextProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get()
        ,restApiProvider.get());
  }

  public static Factory<DataStoreFactory> create(
      Provider<Context> contextProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestApi> restApiProvider) {
    // Static entry point with the same argument order as the constructor, returned typed as the
    // Factory interface.
    return new DataStoreFactoryFactory(contextProvider, threadExecutorProvider, postExecutionThreadProvider
        ,restApiProvider);
  }
}
