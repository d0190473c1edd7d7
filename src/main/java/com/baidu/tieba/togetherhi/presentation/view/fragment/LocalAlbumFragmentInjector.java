/*
 * Fills a LocalAlbumFragment with a LocalAlbumPresenter and a LocalAlbumAdapter once the
 * PresenterFragment supertype injector has run. The providers are held for the injector's
 * lifetime, and a fresh get() is made on each call. The create method forwards to the constructor.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import com.baidu.tieba.togetherhi.presentation.album.LocalAlbumPresenter;
import com.baidu.tieba.togetherhi.presentation.view.adapter.LocalAlbumAdapter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LocalAlbumFragmentInjector implements MembersInjector<LocalAlbumFragment> {
  private final MembersInjector<PresenterFragment> supertypeInjector;

  private final Provider<LocalAlbumPresenter> localAlbumPresenterProvider;

  private final Provider<LocalAlbumAdapter> adapterProvider;

  public LocalAlbumFragmentInjector(MembersInjector<PresenterFragment> supertypeInjector,
      Provider<LocalAlbumPresenter> localAlbumPresenterProvider, Provider<LocalAlbumAdapter> adapterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert localAlbumPresenterProvider != null;
    this.localAlbumPresenterProvider = localAlbumPresenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public void injectMembers(LocalAlbumFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment order is the supertype first, then the presenter, then the adapter; each provider
    // is called once per injection.
    supertypeInjector.injectMembers(instance);
    instance.localAlbumPresenter = localAlbumPresenterProvider.get();
    instance.adapter = adapterProvider.get();
  }

  /**
   * The argument order puts the presenter provider before the adapter provider, matching the
   * constructor.
   */
  public static MembersInjector<LocalAlbumFragment> create(MembersInjector<PresenterFragment> supertypeInjector,
      Provider<LocalAlbumPresenter> localAlbumPresenterProvider,
      Provider<LocalAlbumAdapter> adapterProvider) {
    return new LocalAlbumFragmentInjector(supertypeInjector, localAlbumPresenterProvider,
        adapterProvider);
  }
}
