/*
 * Dagger Factory that builds AlbumListUseCase objects. Its constructor saves a MembersInjector and
 * three Providers. On each get() it draws the repository and both executors from those providers,
 * constructs the use case, lets the MembersInjector fill its members and returns it. Each instance
 * starts with TYPE_DISCOVER, so callers wanting another list call setQueryParams on it.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AlbumListUseCaseFactory implements Factory<AlbumListUseCase> {
  private final MembersInjector<AlbumListUseCase> membersInjector;

  private final Provider<TogetherRepository> repositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public AlbumListUseCaseFactory(
      MembersInjector<AlbumListUseCase> membersInjector,
      Provider<TogetherRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // With assertions disabled these checks do nothing, and a null argument fails only once get()
    // uses it.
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
  public AlbumListUseCase get() {
    AlbumListUseCase instance = new AlbumListUseCase(
        repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Injection happens after construction, so the constructor's own assignments, such as the
    // default type, are already in place.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Equivalent to the constructor with the same four arguments.
   */
  public static Factory<AlbumListUseCase> create(
      MembersInjector<AlbumListUseCase> membersInjector,
      Provider<TogetherRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new AlbumListUseCaseFactory(
        membersInjector, repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}
