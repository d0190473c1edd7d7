/*
 * Fills the one subclass field of an ActivityDetailPlanningFragment, an OperationPresenter stored
 * as signUpAlbumPresenter. It runs the PresenterFragment supertype injector first, then assigns
 * the field from its provider. The create method forwards to the constructor.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import com.baidu.tieba.togetherhi.presentation.album.OperationPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActivityDetailPlanningFragmentInjector implements MembersInjector<ActivityDetailPlanningFragment> {
  private final MembersInjector<PresenterFragment> supertypeInjector;

  private final Provider<OperationPresenter> signUpAlbumPresenterProvider;

  public ActivityDetailPlanningFragmentInjector(MembersInjector<PresenterFragment> supertypeInjector,
      Provider<OperationPresenter> signUpAlbumPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert signUpAlbumPresenterProvider != null;
    this.signUpAlbumPresenterProvider = signUpAlbumPresenterProvider;
  }

  @Override
  public void injectMembers(ActivityDetailPlanningFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before signUpAlbumPresenter, which is requested once on each
    // call.
    supertypeInjector.injectMembers(instance);
    instance.signUpAlbumPresenter = signUpAlbumPresenterProvider.get();
  }

  /**
   * Its argument order matches the constructor's, supertype injector first.
   */
  public static MembersInjector<ActivityDetailPlanningFragment> create(
      MembersInjector<PresenterFragment> supertypeInjector,
      Provider<OperationPresenter> signUpAlbumPresenterProvider) {
    return new ActivityDetailPlanningFragmentInjector(supertypeInjector,
        signUpAlbumPresenterProvider);
  }
}
