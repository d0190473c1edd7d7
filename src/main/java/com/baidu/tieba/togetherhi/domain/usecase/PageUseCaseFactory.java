/*
 * Creates PageUseCase objects for Dagger. The constructor keeps four dependencies, get() builds a
 * new use case from the three providers and passes it through the members injector, and create()
 * is a static equivalent of the constructor. Since every get() returns a distinct instance, each
 * one holds its own page number.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PageUseCaseFactory implements dagger.internal.Factory<PageUseCase> {
  private final MembersInjector<PageUseCase> membersInjector;
  private final Provider<TogetherRepository> repositoryProvider;
  private final Provider<ThreadExecutor> threadExecutorProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public PageUseCaseFactory(
      MembersInjector<PageUseCase> membersInjector,
      Provider<TogetherRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Checked only with assertions enabled; without them, a null dependency is kept silently.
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
  public PageUseCase get() {
    PageUseCase instance =
        new PageUseCase(
            repositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    // Member injection finishes on the constructed object before it leaves get(), so callers
    // receive an already injected use case.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static dagger.internal.Factory<PageUseCase> create(
      MembersInjector<PageUseCase> membersInjector,
      Provider<TogetherRepository> repositoryProvider,
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new PageUseCaseFactory(
        membersInjector, repositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }
}
