/*
 * Dagger members injector for UpdateUserInfoFragment. It first runs the PresenterFragment injector
 * for inherited fields, then sets the presenter field with a value from presenterProvider on each
 * call.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import com.baidu.tieba.togetherhi.presentation.album.UpdateUserInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateUserInfoFragmentMembersInjector implements MembersInjector<UpdateUserInfoFragment> {
  private final MembersInjector<PresenterFragment> supertypeInjector;
  private final Provider<UpdateUserInfoPresenter> presenterProvider;

  public UpdateUserInfoFragmentMembersInjector(
      MembersInjector<PresenterFragment> supertypeInjector,
      Provider<UpdateUserInfoPresenter> presenterProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise null arguments are
    // stored without a check.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(UpdateUserInfoFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so inherited fields are set before the presenter is
    // assigned.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<UpdateUserInfoFragment> create(
      MembersInjector<PresenterFragment> supertypeInjector,
      Provider<UpdateUserInfoPresenter> presenterProvider) {
    // Static factory that only wraps the constructor.
    return new UpdateUserInfoFragmentMembersInjector(supertypeInjector, presenterProvider);
  }
}
