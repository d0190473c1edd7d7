/*
 * Each get() takes a UserCenterUseCase from its provider, passes it through
 * UserModule.provideUserCenter and throws if the result is null; create() wraps the constructor.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di.modules;

import com.baidu.tieba.togetherhi.domain.usecase.UserCenterUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of UserModule.provideUserCenter.
 */
public final class GetUserCenterFactory implements Factory<UserCenterUseCase> {
  private final UserModule module;
  private final Provider<UserCenterUseCase> userCenterUseCaseProvider;

  public GetUserCenterFactory(UserModule module, Provider<UserCenterUseCase> userCenterUseCaseProvider) {
    // Checked only when assertions are enabled; otherwise a null fails later, inside get().
    assert module != null;
    this.module = module;
    assert userCenterUseCaseProvider != null;
    this.userCenterUseCaseProvider = userCenterUseCaseProvider;
  }

  @Override
  public UserCenterUseCase get() {
    // Nothing is stored: the provider and the module run on every call.
    UserCenterUseCase provided = module.provideUserCenter(userCenterUseCaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Same as new GetUserCenterFactory with these arguments.
   */
  public static Factory<UserCenterUseCase> create(UserModule module, Provider<UserCenterUseCase> userCenterUseCaseProvider) {
    return new GetUserCenterFactory(module, userCenterUseCaseProvider);
  }
}
