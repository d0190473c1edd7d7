/*
 * Fills a FollowListFragment with a FollowAdapter, a FollowListPresenter and an
 * OperationPresenter. It delegates to the BaseListFragment<FollowUser> supertype injector, then
 * assigns the three subclass fields from their providers. All four collaborators are stored once
 * at construction, and create forwards to the constructor.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import com.baidu.tieba.togetherhi.domain.entity.network.FollowUser;
import com.baidu.tieba.togetherhi.presentation.album.FollowListPresenter;
import com.baidu.tieba.togetherhi.presentation.album.OperationPresenter;
import com.baidu.tieba.togetherhi.presentation.view.adapter.FollowAdapter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FollowListFragmentInjector implements MembersInjector<FollowListFragment> {
  /**
   * Bound to the FollowUser form of BaseListFragment, matching the item type of the list this
   * fragment shows.
   */
  private final MembersInjector<BaseListFragment<FollowUser>> supertypeInjector;

  private final Provider<FollowAdapter> adapterProvider;

  private final Provider<FollowListPresenter> followListPresenterProvider;

  private final Provider<OperationPresenter> operationPresenterProvider;

  public FollowListFragmentInjector(MembersInjector<BaseListFragment<FollowUser>> supertypeInjector,
      Provider<FollowAdapter> adapterProvider,
      Provider<FollowListPresenter> followListPresenterProvider,
      Provider<OperationPresenter> operationPresenterProvider) {
    // These checks only run when assertions are enabled; without them, a null here surfaces as a
    // NullPointerException during injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert followListPresenterProvider != null;
    this.followListPresenterProvider = followListPresenterProvider;
    assert operationPresenterProvider != null;
    this.operationPresenterProvider = operationPresenterProvider;
  }

  @Override
  public void injectMembers(FollowListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype step runs first, then the adapter, list presenter and operation presenter are
    // fetched in that order, one get() each.
    supertypeInjector.injectMembers(instance);
    instance.adapter = adapterProvider.get();
    instance.followListPresenter = followListPresenterProvider.get();
    instance.operationPresenter = operationPresenterProvider.get();
  }

  /**
   * Arguments are in constructor order, so a caller swapping the two presenter providers would get
   * a compile error only if their types differ, which they do here.
   */
  public static MembersInjector<FollowListFragment> create(
      MembersInjector<BaseListFragment<FollowUser>> supertypeInjector, Provider<FollowAdapter> adapterProvider,
      Provider<FollowListPresenter> followListPresenterProvider,
      Provider<OperationPresenter> operationPresenterProvider) {
    return new FollowListFragmentInjector(supertypeInjector, adapterProvider,
        followListPresenterProvider, operationPresenterProvider);
  }
}
