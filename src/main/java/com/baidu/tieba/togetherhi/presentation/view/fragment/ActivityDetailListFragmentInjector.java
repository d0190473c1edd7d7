/*
 * Fills the dependencies of an ActivityDetailListFragment, which uses an adapter and three
 * album-page presenters. It first delegates to the injector for its BaseListFragment<FeedItem>
 * supertype, then assigns each subclass field from its own javax.inject Provider. The providers
 * are set once in the constructor and read on every injectMembers call. The static create method
 * is the factory entry point and simply forwards to the constructor.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.presentation.album.AlbumAllPagePresenter;
import com.baidu.tieba.togetherhi.presentation.album.AlbumAttentionPagePresenter;
import com.baidu.tieba.togetherhi.presentation.album.AlbumUserPagePresenter;
import com.baidu.tieba.togetherhi.presentation.view.adapter.ActivityDetailAdapter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActivityDetailListFragmentInjector implements MembersInjector<ActivityDetailListFragment> {
  /**
   * Handles the fields declared on BaseListFragment<FeedItem> and its ancestors, so this class
   * only assigns the fields ActivityDetailListFragment adds.
   */
  private final MembersInjector<BaseListFragment<FeedItem>> supertypeInjector;

  private final Provider<ActivityDetailAdapter> adapterProvider;

  private final Provider<AlbumAttentionPagePresenter> albumAttentionPresenterProvider;

  private final Provider<AlbumUserPagePresenter> albumUserPresenterProvider;

  private final Provider<AlbumAllPagePresenter> albumAllPresenterProvider;

  public ActivityDetailListFragmentInjector(MembersInjector<BaseListFragment<FeedItem>> supertypeInjector,
      Provider<ActivityDetailAdapter> adapterProvider,
      Provider<AlbumAttentionPagePresenter> albumAttentionPresenterProvider,
      Provider<AlbumUserPagePresenter> albumUserPresenterProvider,
      Provider<AlbumAllPagePresenter> albumAllPresenterProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later, inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert albumAttentionPresenterProvider != null;
    this.albumAttentionPresenterProvider = albumAttentionPresenterProvider;
    assert albumUserPresenterProvider != null;
    this.albumUserPresenterProvider = albumUserPresenterProvider;
    assert albumAllPresenterProvider != null;
    this.albumAllPresenterProvider = albumAllPresenterProvider;
  }

  @Override
  public void injectMembers(ActivityDetailListFragment instance) {
    // Rejects a null target up front, before any provider is asked for an instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so inherited fields are filled before the subclass fields that may
    // depend on them.
    supertypeInjector.injectMembers(instance);
    // Each get() call happens once per injectMembers call, so every injected fragment receives
    // whatever its provider hands out on that call.
    instance.adapter = adapterProvider.get();
    instance.albumAttentionPresenter = albumAttentionPresenterProvider.get();
    instance.albumUserPresenter = albumUserPresenterProvider.get();
    instance.albumAllPresenter = albumAllPresenterProvider.get();
  }

  /**
   * Takes the same arguments as the constructor, in the same order, and returns a new injector.
   */
  public static MembersInjector<ActivityDetailListFragment> create(
      MembersInjector<BaseListFragment<FeedItem>> supertypeInjector, Provider<ActivityDetailAdapter> adapterProvider,
      Provider<AlbumAttentionPagePresenter> albumAttentionPresenterProvider,
      Provider<AlbumUserPagePresenter> albumUserPresenterProvider,
      Provider<AlbumAllPagePresenter> albumAllPresenterProvider) {
    return new ActivityDetailListFragmentInjector(supertypeInjector, adapterProvider,
        albumAttentionPresenterProvider, albumUserPresenterProvider, albumAllPresenterProvider);
  }
}
