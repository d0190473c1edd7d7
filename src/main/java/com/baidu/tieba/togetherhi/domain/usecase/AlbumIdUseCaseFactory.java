/*
 * Produces AlbumIdUseCase instances. The constructor records a MembersInjector plus Providers for
 * the repository and the two executors. get() fetches one value from each provider, passes them to
 * the use case constructor, injects members into the result and hands it back. Nothing is cached
 * between calls, so each get() returns a new use case whose albumId is still null.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AlbumIdUseCaseFactory implements Factory<AlbumIdUseCase> {
  private final MembersInjector<AlbumIdUseCase> membersInjector;

  private final Provider<TogetherRepository> repositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public AlbumIdUseCaseFactory(
      MembersInjector<AlbumIdUseCase> membersInjector,
      Provider<TogetherRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Null checks here take effect only with assertions enabled; without them a null is kept and
    // throws a NullPointerException later, in get().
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
  public AlbumIdUseCase get() {
    // The providers are consulted on every call, so whether the repository and executors are
    // shared is up to them.
    AlbumIdUseCase instance = new AlbumIdUseCase(
        repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static form of the constructor, taking the same four arguments.
   */
  public static Factory<AlbumIdUseCase> create(
      MembersInjector<AlbumIdUseCase> membersInjector,
      Provider<TogetherRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new AlbumIdUseCaseFactory(
        membersInjector, repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}
