/*
 * Fills in a UserCenterActivity. It runs the BaseActivity injector first, then assigns the
 * presenter and then the list adapter, each from its own provider. Both providers are asked again
 * on every injectMembers call, so sharing depends on their scopes.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import com.baidu.tieba.togetherhi.presentation.album.UserCenterPresenter;
import com.baidu.tieba.togetherhi.presentation.view.adapter.UserCenterAdapter;

public final class UserCenterActivityMembersInjector implements dagger.MembersInjector<UserCenterActivity> {
  private final dagger.MembersInjector<BaseActivity> baseInjector;
  private final javax.inject.Provider<UserCenterPresenter> presenterProvider;
  private final javax.inject.Provider<UserCenterAdapter> listAdapterProvider;
  
  
  public UserCenterActivityMembersInjector(
      dagger.MembersInjector<BaseActivity> supertypeInjector,
      javax.inject.Provider<UserCenterPresenter> presenterProvider,
      javax.inject.Provider<UserCenterAdapter> listAdapterProvider) {  
    // These checks run only when Java assertions are enabled; otherwise nulls pass through
    // silently.
    assert supertypeInjector != null;
    this.baseInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert listAdapterProvider != null;
    this.listAdapterProvider = listAdapterProvider;
  }

  @Override
  public void injectMembers(UserCenterActivity instance) {
    // Rejects null before any injector runs, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    // Set after the presenter; both are plain field writes on the instance.
    instance.listAdapter = listAdapterProvider.get();
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static dagger.MembersInjector<UserCenterActivity> create(
      dagger.MembersInjector<BaseActivity> supertypeInjector,
      javax.inject.Provider<UserCenterPresenter> presenterProvider,
      javax.inject.Provider<UserCenterAdapter> listAdapterProvider) {  
    return new UserCenterActivityMembersInjector(supertypeInjector, presenterProvider, listAdapterProvider);
  }
}
