/*
 * Fills a CreateAlbumFragment with a CreateAlbumPresenter and a LocationPresenter. It first
 * delegates to the PresenterFragment supertype injector for the inherited fields, then assigns the
 * two subclass fields from their providers in a fixed order. The create method forwards its
 * arguments to the constructor.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import com.baidu.tieba.togetherhi.presentation.album.CreateAlbumPresenter;
import com.baidu.tieba.togetherhi.presentation.album.LocationPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CreateAlbumFragmentInjector implements MembersInjector<CreateAlbumFragment> {
  /**
   * Handles only what PresenterFragment and BaseFragment declare; the two presenter fields are
   * assigned here.
   */
  private final MembersInjector<PresenterFragment> supertypeInjector;

  private final Provider<CreateAlbumPresenter> createAlbumPresenterProvider;

  private final Provider<LocationPresenter> locationPoiPresenterProvider;

  public CreateAlbumFragmentInjector(MembersInjector<PresenterFragment> supertypeInjector,
      Provider<CreateAlbumPresenter> createAlbumPresenterProvider,
      Provider<LocationPresenter> locationPoiPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert createAlbumPresenterProvider != null;
    this.createAlbumPresenterProvider = createAlbumPresenterProvider;
    assert locationPoiPresenterProvider != null;
    this.locationPoiPresenterProvider = locationPoiPresenterProvider;
  }

  @Override
  public void injectMembers(CreateAlbumFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields come first; then createAlbumPresenter and locationPoiPresenter are each
    // requested once per call, in that order.
    supertypeInjector.injectMembers(instance);
    instance.createAlbumPresenter = createAlbumPresenterProvider.get();
    instance.locationPoiPresenter = locationPoiPresenterProvider.get();
  }

  /**
   * Arguments mirror the constructor: supertype injector, album presenter provider, location
   * presenter provider.
   */
  public static MembersInjector<CreateAlbumFragment> create(MembersInjector<PresenterFragment> supertypeInjector,
      Provider<CreateAlbumPresenter> createAlbumPresenterProvider,
      Provider<LocationPresenter> locationPoiPresenterProvider) {
    return new CreateAlbumFragmentInjector(supertypeInjector, createAlbumPresenterProvider,
        locationPoiPresenterProvider);
  }
}
