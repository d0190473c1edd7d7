/*
 * Fills in a MessageCenterActivity. It first runs the BaseActivity injector on the instance, then
 * assigns the presenter from its provider, so base members are set before the subclass field.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import com.baidu.tieba.togetherhi.presentation.album.MessageCenterPresenter;

public final class MessageCenterActivityMembersInjector implements dagger.MembersInjector<MessageCenterActivity> {
  private final dagger.MembersInjector<BaseActivity> baseInjector;
  private final javax.inject.Provider<MessageCenterPresenter> presenterProvider;
  
  
  public MessageCenterActivityMembersInjector(
      dagger.MembersInjector<BaseActivity> supertypeInjector,
      javax.inject.Provider<MessageCenterPresenter> presenterProvider) {  
    // These checks run only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.baseInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MessageCenterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // Calls get on each injection, so whether the presenter is shared depends on the provider's
    // scope.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static dagger.MembersInjector<MessageCenterActivity> create(
      dagger.MembersInjector<BaseActivity> supertypeInjector,
      javax.inject.Provider<MessageCenterPresenter> presenterProvider) {  
    return new MessageCenterActivityMembersInjector(supertypeInjector, presenterProvider);
  }
}
