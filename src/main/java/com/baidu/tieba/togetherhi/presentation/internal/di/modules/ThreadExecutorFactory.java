/*
 * Each get() pulls a JobExecutor from its provider, passes it through
 * ApplicationModule.provideThreadExecutor and throws if the result is null; create() wraps the
 * constructor.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di.modules;

import com.baidu.tieba.togetherhi.data.executor.JobExecutor;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of ApplicationModule.provideThreadExecutor.
 */
public final class ThreadExecutorFactory implements Factory<ThreadExecutor> {
  private final ApplicationModule module;
  private final Provider<JobExecutor> jobExecutorProvider;

  public ThreadExecutorFactory(ApplicationModule module, Provider<JobExecutor> jobExecutorProvider) {
    // Asserts take effect only when enabled; otherwise a null module is met first in get().
    assert module != null;
    this.module = module;
    assert jobExecutorProvider != null;
    this.jobExecutorProvider = jobExecutorProvider;
  }

  @Override
  public ThreadExecutor get() {
    // The provider is asked on every call, and this factory holds no executor of its own.
    ThreadExecutor provided = module.provideThreadExecutor(jobExecutorProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ThreadExecutor> create(ApplicationModule module, Provider<JobExecutor> jobExecutorProvider) {
    return new ThreadExecutorFactory(module, jobExecutorProvider);
  }
}
