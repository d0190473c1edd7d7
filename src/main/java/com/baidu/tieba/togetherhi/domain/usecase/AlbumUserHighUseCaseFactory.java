/*
 * Produces AlbumUserHighUseCase instances for dependency injection. It keeps four providers. Each
 * get() asks the repository, thread executor and post-execution thread providers for a value,
 * constructs the use case with them, then passes it to the members injector. No instance is
 * cached, and the providers are consulted on every call. So the providers' own scope decides
 * whether the repository and executors are shared between use cases.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory. Each get() returns a new AlbumUserHighUseCase, so setter state on one instance
 * never leaks into another.
 */
public final class AlbumUserHighUseCaseFactory implements Factory<AlbumUserHighUseCase> {
  private final MembersInjector<AlbumUserHighUseCase> membersInjector;

  /**
   * Asked on every get(); the factory itself never stores the repository it returns.
   */
  private final Provider<TogetherRepository> repositoryProvider;

  /**
   * Its value becomes the executor that PageRequest turns into the subscribeOn scheduler.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  /**
   * Its value supplies the observeOn scheduler used when the use case runs.
   */
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public AlbumUserHighUseCaseFactory(
      MembersInjector<AlbumUserHighUseCase> membersInjector,
      Provider<TogetherRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These null checks only fire when assertions are enabled. With them off, a null provider
    // fails at get().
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
  public AlbumUserHighUseCase get() {
    // The providers are called in argument order: repository, thread executor, then post-execution
    // thread.
    AlbumUserHighUseCase instance = new AlbumUserHighUseCase(
        repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Injects members after construction, so the constructor cannot use fields filled in by
    // injection.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static helper that builds the factory from its providers. Argument order matches the
   * constructor.
   */
  public static Factory<AlbumUserHighUseCase> create(
      MembersInjector<AlbumUserHighUseCase> membersInjector,
      Provider<TogetherRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new AlbumUserHighUseCaseFactory(
        membersInjector, repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}
