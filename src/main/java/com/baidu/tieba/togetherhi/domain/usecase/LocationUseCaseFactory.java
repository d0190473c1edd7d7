/*
 * Builds LocationUseCase instances for Dagger. It holds a provider for each constructor argument
 * plus a members injector, and get() asks each provider for a value, calls the constructor, then
 * runs member injection on the result. create() is a static shortcut to the constructor. The
 * factory keeps no instance, so each get() constructs a new use case with its own coordinate
 * fields.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LocationUseCaseFactory implements dagger.internal.Factory<LocationUseCase> {
  private final MembersInjector<LocationUseCase> membersInjector;
  private final Provider<TogetherRepository> repositoryProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public LocationUseCaseFactory(
      MembersInjector<LocationUseCase> membersInjector,
      Provider<TogetherRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, when get() calls it.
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
  public LocationUseCase get() {
    LocationUseCase instance =
        new LocationUseCase(
            repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Runs after construction, so injected members are set on a fully built object before it is
    // returned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static dagger.internal.Factory<LocationUseCase> create(
      MembersInjector<LocationUseCase> membersInjector,
      Provider<TogetherRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new LocationUseCaseFactory(
        membersInjector, repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}
