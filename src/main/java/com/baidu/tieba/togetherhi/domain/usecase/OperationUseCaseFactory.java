/*
 * Supplies OperationUseCase objects through Dagger's Factory interface, pairing a members injector
 * with providers for the repository and both executors. Each get() pulls one value from every
 * provider, constructs a fresh use case and injects its members, and create() only wraps the
 * constructor. Because a new instance comes back every time, an operation type or id set on one
 * use case never reaches another.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OperationUseCaseFactory implements dagger.internal.Factory<OperationUseCase> {
  private final MembersInjector<OperationUseCase> membersInjector;
  private final Provider<TogetherRepository> repositoryProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public OperationUseCaseFactory(
      MembersInjector<OperationUseCase> membersInjector,
      Provider<TogetherRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Java assert statements are skipped unless assertions are enabled, so a null argument can
    // pass unnoticed until get() dereferences it.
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
  public OperationUseCase get() {
    // Constructor arguments are fetched anew on each call; whether the repository or executors are
    // shared depends on their providers.
    OperationUseCase instance =
        new OperationUseCase(
            repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static dagger.internal.Factory<OperationUseCase> create(
      MembersInjector<OperationUseCase> membersInjector,
      Provider<TogetherRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new OperationUseCaseFactory(
        membersInjector, repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}
