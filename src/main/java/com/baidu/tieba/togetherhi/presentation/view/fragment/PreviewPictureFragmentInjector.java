/*
 * Fills a PreviewPictureFragment's presenter field from a PreviewPicturePresenter provider after
 * the PresenterFragment supertype injector has filled the inherited fields. The create method
 * forwards to the constructor.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import com.baidu.tieba.togetherhi.presentation.album.PreviewPicturePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PreviewPictureFragmentInjector implements MembersInjector<PreviewPictureFragment> {
  private final MembersInjector<PresenterFragment> supertypeInjector;

  private final Provider<PreviewPicturePresenter> presenterProvider;

  public PreviewPictureFragmentInjector(MembersInjector<PresenterFragment> supertypeInjector,
      Provider<PreviewPicturePresenter> presenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PreviewPictureFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype step runs before the presenter is assigned, and a single get() is made per
    // injection.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Takes the supertype injector first, then the presenter provider, matching the constructor.
   */
  public static MembersInjector<PreviewPictureFragment> create(MembersInjector<PresenterFragment> supertypeInjector,
      Provider<PreviewPicturePresenter> presenterProvider) {
    return new PreviewPictureFragmentInjector(supertypeInjector, presenterProvider);
  }
}
