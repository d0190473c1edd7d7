/*
 * Builds ActivityDetailUseCase instances for dependency injection. Each get() takes one value from
 * each of the repository, thread executor and post-execution thread providers, passes them to the
 * constructor, then runs the members injector on the new object. Nothing is cached, so every get()
 * returns a fresh use case. As a result, the album id and from string set on one instance never
 * reach another.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of ActivityDetailUseCase.
 */
public final class ActivityDetailUseCaseFactory implements Factory<ActivityDetailUseCase> {
  private final MembersInjector<ActivityDetailUseCase> membersInjector;

  private final Provider<TogetherRepository> repositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public ActivityDetailUseCaseFactory(
      MembersInjector<ActivityDetailUseCase> membersInjector,
      Provider<TogetherRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These asserts run only when assertions are enabled. With them off, a null argument shows up
    // later as a NullPointerException inside get().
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
  public ActivityDetailUseCase get() {
    // The providers are asked on every call, so whether the repository and executors are shared
    // depends on the providers' own scope, not on this factory.
    ActivityDetailUseCase instance = new ActivityDetailUseCase(
        repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Injection runs after the constructor returns, so the constructor cannot rely on members
    // filled in here.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static entry point, equivalent to the constructor and taking its arguments in the same order.
   */
  public static Factory<ActivityDetailUseCase> create(
      MembersInjector<ActivityDetailUseCase> membersInjector,
      Provider<TogetherRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new ActivityDetailUseCaseFactory(
        membersInjector, repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}
