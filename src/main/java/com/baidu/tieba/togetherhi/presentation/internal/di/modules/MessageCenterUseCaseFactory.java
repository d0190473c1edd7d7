/*
 * Each get() takes a PageUseCase from its provider, passes it to
 * UserModule.provideMessageCenterUseCase and throws on null; create() wraps the constructor.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di.modules;

import com.baidu.tieba.togetherhi.domain.usecase.PageUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of UserModule.provideMessageCenterUseCase.
 */
public final class MessageCenterUseCaseFactory implements Factory<PageUseCase> {
  private final UserModule module;
  private final Provider<PageUseCase> pageUseCaseProvider;

  public MessageCenterUseCaseFactory(UserModule module, Provider<PageUseCase> pageUseCaseProvider) {
    // Only checked when assertions are enabled; otherwise a null module fails in get().
    assert module != null;
    this.module = module;
    assert pageUseCaseProvider != null;
    this.pageUseCaseProvider = pageUseCaseProvider;
  }

  @Override
  public PageUseCase get() {
    // The provider and the module both run on every call, and no result is kept.
    PageUseCase provided = module.provideMessageCenterUseCase(pageUseCaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static shorthand that takes the constructor's arguments.
   */
  public static Factory<PageUseCase> create(UserModule module, Provider<PageUseCase> pageUseCaseProvider) {
    return new MessageCenterUseCaseFactory(module, pageUseCaseProvider);
  }
}
