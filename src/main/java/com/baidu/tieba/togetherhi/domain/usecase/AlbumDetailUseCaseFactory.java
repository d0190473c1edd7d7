/*
 * Dagger Factory for AlbumDetailUseCase. It stores one MembersInjector and three Providers at
 * construction. get() asks the providers for a repository, a thread executor and a post-execution
 * thread, builds a fresh use case with them, applies member injection and returns it. Each call
 * gives a new object with default fields.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AlbumDetailUseCaseFactory implements Factory<AlbumDetailUseCase> {
  private final MembersInjector<AlbumDetailUseCase> membersInjector;

  private final Provider<TogetherRepository> repositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public AlbumDetailUseCaseFactory(
      MembersInjector<AlbumDetailUseCase> membersInjector,
      Provider<TogetherRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // The asserts are skipped unless assertions are enabled in the JVM, so a null can still be
    // stored here and only fail when get() calls it.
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
  public AlbumDetailUseCase get() {
    AlbumDetailUseCase instance = new AlbumDetailUseCase(
        repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Members are injected after the constructor finishes, on the same instance that is returned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Same as calling the constructor directly with these four arguments.
   */
  public static Factory<AlbumDetailUseCase> create(
      MembersInjector<AlbumDetailUseCase> membersInjector,
      Provider<TogetherRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new AlbumDetailUseCaseFactory(
        membersInjector, repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}
