/*
 * Fills the injectable fields of an existing UserCenterAdapter. It first hands the instance to the
 * injector for the BaseListAdapter supertype and then sets operationUseCase from its own provider.
 * Running the supertype first means fields declared in the base class are set before this class's
 * own field.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;

import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.domain.usecase.OperationUseCase;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserCenterAdapterMembersInjector implements MembersInjector<UserCenterAdapter> {
  private final MembersInjector<BaseListAdapter<RecyclerView.ViewHolder, FeedItem>> supertypeInjector;
  private final Provider<OperationUseCase> operationUseCaseProvider;

  public UserCenterAdapterMembersInjector(
      MembersInjector<BaseListAdapter<RecyclerView.ViewHolder, FeedItem>> supertypeInjector, Provider<OperationUseCase> operationUseCaseProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert operationUseCaseProvider != null;
    this.operationUseCaseProvider = operationUseCaseProvider;
  }

  @Override
  public void injectMembers(UserCenterAdapter instance) {
    // Rejecting null up front gives a clear message instead of a failure inside the supertype
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is called again here, so depending on its scope this may be a different
    // OperationUseCase from the one the factory passed to the constructor.
    instance.operationUseCase = operationUseCaseProvider.get();
  }

  /**
   * Each call returns a new injector that holds the two given dependencies.
   */
  public static MembersInjector<UserCenterAdapter> create(
      MembersInjector<BaseListAdapter<RecyclerView.ViewHolder, FeedItem>> supertypeInjector, Provider<OperationUseCase> operationUseCaseProvider) {
    return new UserCenterAdapterMembersInjector(supertypeInjector, operationUseCaseProvider);
  }
}
