/*
 * Each get() takes an ActivityDetailUseCase from its provider and hands it to
 * UserModule.provideActivityDetail, throwing if that returns null; create() is a static shorthand
 * for the constructor.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di.modules;

import com.baidu.tieba.togetherhi.domain.usecase.ActivityDetailUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of UserModule.provideActivityDetail.
 */
public final class GetActivityDetailFactory implements Factory<ActivityDetailUseCase> {
  private final UserModule module;
  private final Provider<ActivityDetailUseCase> activityDetailUseCaseProvider;

  public GetActivityDetailFactory(UserModule module, Provider<ActivityDetailUseCase> activityDetailUseCaseProvider) {
    // Checked only with assertions enabled, so otherwise a null module first fails inside get().
    assert module != null;
    this.module = module;
    assert activityDetailUseCaseProvider != null;
    this.activityDetailUseCaseProvider = activityDetailUseCaseProvider;
  }

  @Override
  public ActivityDetailUseCase get() {
    // Nothing is cached; whether each call yields a new use case depends on the provider.
    ActivityDetailUseCase provided = module.provideActivityDetail(activityDetailUseCaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ActivityDetailUseCase> create(UserModule module, Provider<ActivityDetailUseCase> activityDetailUseCaseProvider) {
    return new GetActivityDetailFactory(module, activityDetailUseCaseProvider);
  }
}
