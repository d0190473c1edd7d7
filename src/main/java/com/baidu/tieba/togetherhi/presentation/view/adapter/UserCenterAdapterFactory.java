/*
 * Builds UserCenterAdapter instances for dependency injection. Each get call constructs a new
 * adapter with an OperationUseCase from the provider and then runs the members injector on it. The
 * null checks are asserts, so they only take effect when assertions are enabled.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import com.baidu.tieba.togetherhi.domain.usecase.OperationUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserCenterAdapterFactory implements Factory<UserCenterAdapter> {
  private final MembersInjector<UserCenterAdapter> membersInjector;
  private final Provider<OperationUseCase> operationUseCaseProvider;

  public UserCenterAdapterFactory(MembersInjector<UserCenterAdapter> membersInjector, Provider<OperationUseCase> operationUseCaseProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert operationUseCaseProvider != null;
    this.operationUseCaseProvider = operationUseCaseProvider;
  }

  @Override
  public UserCenterAdapter get() {
    return newInstance();
  }

  public UserCenterAdapter newInstance() {
  // The constructor runs first and the members injector second, so the field values written by the
  // injector are the last ones set.
  UserCenterAdapter instance = new UserCenterAdapter(operationUseCaseProvider.get());
  membersInjector.injectMembers(instance);
  return instance;
 }

  /**
   * Static entry point for wiring code; the returned factory caches nothing, so every get yields a
   * distinct adapter.
   */
  public static Factory<UserCenterAdapter> create(MembersInjector<UserCenterAdapter> membersInjector, Provider<OperationUseCase> operationUseCaseProvider) {
    return new UserCenterAdapterFactory(membersInjector, operationUseCaseProvider);
  }
}
