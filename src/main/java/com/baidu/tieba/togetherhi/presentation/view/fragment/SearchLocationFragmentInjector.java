/*
 * Fills a SearchLocationFragment's presenter field with a LocationSearchPresenter. Its supertype
 * injector is typed to BaseFragment, not PresenterFragment, and runs before the field is assigned.
 * The create method forwards to the constructor.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import com.baidu.tieba.togetherhi.presentation.album.LocationSearchPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SearchLocationFragmentInjector implements MembersInjector<SearchLocationFragment> {
  /**
   * Typed to BaseFragment, the class whose inherited fields this delegate fills before the
   * presenter is assigned.
   */
  private final MembersInjector<BaseFragment> supertypeInjector;

  private final Provider<LocationSearchPresenter> presenterProvider;

  public SearchLocationFragmentInjector(MembersInjector<BaseFragment> supertypeInjector,
      Provider<LocationSearchPresenter> presenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SearchLocationFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled first, then presenter is requested once from its provider.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SearchLocationFragment> create(MembersInjector<BaseFragment> supertypeInjector,
      Provider<LocationSearchPresenter> presenterProvider) {
    return new SearchLocationFragmentInjector(supertypeInjector, presenterProvider);
  }
}
