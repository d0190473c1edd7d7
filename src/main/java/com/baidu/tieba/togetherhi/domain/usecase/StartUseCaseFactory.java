/*
 * Builds StartUseCase instances for dependency injection. Each get() takes one value from each of
 * the repository, thread executor and post-execution thread providers, constructs the use case
 * with them, then runs the members injector on it. No instance is cached, so each call yields a
 * new use case. Whether the repository and executors are shared depends on the providers.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of StartUseCase.
 */
public final class StartUseCaseFactory implements Factory<StartUseCase> {
  private final MembersInjector<StartUseCase> membersInjector;

  private final Provider<TogetherRepository> repositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public StartUseCaseFactory(
      MembersInjector<StartUseCase> membersInjector,
      Provider<TogetherRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Checked only when assertions are enabled. Without them, a null argument fails with a
    // NullPointerException the first time get() uses it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public StartUseCase get() {
    // The providers are asked again on every call and in constructor order.
    StartUseCase instance = new StartUseCase(
        repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Injection runs after construction, so the constructor cannot use anything injected here.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point; its arguments match the constructor's in the same order.
   */
  public static Factory<StartUseCase> create(
      MembersInjector<StartUseCase> membersInjector,
      Provider<TogetherRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new StartUseCaseFactory(
        membersInjector, repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}
