/*
 * Creates AlbumPhotoUseCase objects for Dagger. The constructor holds a MembersInjector and
 * Providers for the repository, thread executor and post-execution thread. get() reads all three
 * providers, builds a new use case from them, injects its members and returns it. Since each call
 * makes a new object, album id, page and sizes start at 0 on every instance.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AlbumPhotoUseCaseFactory implements Factory<AlbumPhotoUseCase> {
  private final MembersInjector<AlbumPhotoUseCase> membersInjector;

  private final Provider<TogetherRepository> repositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public AlbumPhotoUseCaseFactory(
      MembersInjector<AlbumPhotoUseCase> membersInjector,
      Provider<TogetherRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // The asserts only fire when the JVM enables assertions; if they are off, a null is stored and
    // the NullPointerException comes later from get().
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
  public AlbumPhotoUseCase get() {
    AlbumPhotoUseCase instance = new AlbumPhotoUseCase(
        repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Member injection is applied to the constructed instance before it leaves the factory.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Static shortcut that calls the constructor with the same arguments.
   */
  public static Factory<AlbumPhotoUseCase> create(
      MembersInjector<AlbumPhotoUseCase> membersInjector,
      Provider<TogetherRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new AlbumPhotoUseCaseFactory(
        membersInjector, repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}
