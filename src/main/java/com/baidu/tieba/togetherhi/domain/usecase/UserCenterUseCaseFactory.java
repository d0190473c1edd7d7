/*
 * Builds UserCenterUseCase instances for dependency injection. Each get() asks the repository,
 * thread executor and post-execution thread providers for a value, constructs the use case with
 * them, then runs the members injector on it. No instance is cached, so every call returns a fresh
 * use case that starts at page 0. The providers' scope decides whether the repository and
 * executors are shared.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of UserCenterUseCase.
 */
public final class UserCenterUseCaseFactory implements Factory<UserCenterUseCase> {
  private final MembersInjector<UserCenterUseCase> membersInjector;

  private final Provider<TogetherRepository> repositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public UserCenterUseCaseFactory(
      MembersInjector<UserCenterUseCase> membersInjector,
      Provider<TogetherRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Checked only when assertions are enabled. Otherwise a null argument fails with a
    // NullPointerException inside get().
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
  public UserCenterUseCase get() {
    // The providers are asked on every call, in constructor order.
    UserCenterUseCase instance = new UserCenterUseCase(
        repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Injection runs after construction, so the constructor cannot depend on injected members.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point; its arguments match the constructor's in the same order.
   */
  public static Factory<UserCenterUseCase> create(
      MembersInjector<UserCenterUseCase> membersInjector,
      Provider<TogetherRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new UserCenterUseCaseFactory(
        membersInjector, repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}
