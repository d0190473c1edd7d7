/*
 * Each get() takes a MainThreadScheduler from its provider, passes it through
 * ApplicationModule.providePostExecutionThread and rejects a null result; create() is a static
 * shorthand for the constructor.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di.modules;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.presentation.MainThreadScheduler;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of ApplicationModule.providePostExecutionThread.
 */
public final class PostExecutionThreadFactory implements Factory<PostExecutionThread> {
  private final ApplicationModule module;
  private final Provider<MainThreadScheduler> mainThreadSchedulerProvider;

  public PostExecutionThreadFactory(ApplicationModule module, Provider<MainThreadScheduler> mainThreadSchedulerProvider) {
    // These asserts are skipped when assertions are disabled, leaving a null module to fail at
    // get().
    assert module != null;
    this.module = module;
    assert mainThreadSchedulerProvider != null;
    this.mainThreadSchedulerProvider = mainThreadSchedulerProvider;
  }

  @Override
  public PostExecutionThread get() {
    // No caching here: the provider and the module method are called on every request.
    PostExecutionThread provided = module.providePostExecutionThread(mainThreadSchedulerProvider.get());
    if (provided == null) {
      // Turns a null into an immediate error at the point of supply.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PostExecutionThread> create(ApplicationModule module, Provider<MainThreadScheduler> mainThreadSchedulerProvider) {
    return new PostExecutionThreadFactory(module, mainThreadSchedulerProvider);
  }
}
