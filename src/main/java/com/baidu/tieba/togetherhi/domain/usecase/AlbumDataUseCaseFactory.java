/*
 * Supplies AlbumDataUseCase objects through Dagger's Factory interface. The constructor keeps a
 * MembersInjector and three Providers. Each get() pulls a repository and two executors from the
 * providers, constructs a new use case, runs member injection on it and returns it. No instance is
 * cached, so every get() yields a separate object whose data is unset.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AlbumDataUseCaseFactory implements Factory<AlbumDataUseCase> {
  private final MembersInjector<AlbumDataUseCase> membersInjector;

  private final Provider<TogetherRepository> repositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public AlbumDataUseCaseFactory(
      MembersInjector<AlbumDataUseCase> membersInjector,
      Provider<TogetherRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These asserts are checked only when the JVM runs with assertions enabled; otherwise a null
    // argument is stored and surfaces as a NullPointerException in get().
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
  public AlbumDataUseCase get() {
    AlbumDataUseCase instance = new AlbumDataUseCase(
        repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Injection runs on the already constructed instance, before it is returned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static shortcut with the same four arguments as the constructor.
   */
  public static Factory<AlbumDataUseCase> create(
      MembersInjector<AlbumDataUseCase> membersInjector,
      Provider<TogetherRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new AlbumDataUseCaseFactory(
        membersInjector, repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}
