/*
 * Fills an ActivityListFragment with its ActivityListPresenter after the
 * BaseListFragment<TogetherAlbum> supertype injector has filled the inherited fields. Both
 * collaborators are fixed at construction. The create method forwards to the constructor.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import com.baidu.tieba.togetherhi.domain.entity.network.TogetherAlbum;
import com.baidu.tieba.togetherhi.presentation.album.ActivityListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActivityListFragmentInjector implements MembersInjector<ActivityListFragment> {
  /**
   * Bound to the TogetherAlbum form of BaseListFragment, which matches the item type that
   * ActivityListFragment extends.
   */
  private final MembersInjector<BaseListFragment<TogetherAlbum>> supertypeInjector;

  private final Provider<ActivityListPresenter> activityListPresenterProvider;

  public ActivityListFragmentInjector(MembersInjector<BaseListFragment<TogetherAlbum>> supertypeInjector,
      Provider<ActivityListPresenter> activityListPresenterProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert activityListPresenterProvider != null;
    this.activityListPresenterProvider = activityListPresenterProvider;
  }

  @Override
  public void injectMembers(ActivityListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is assigned only after the supertype step, and a fresh get() is made on each
    // injection.
    supertypeInjector.injectMembers(instance);
    instance.activityListPresenter = activityListPresenterProvider.get();
  }

  public static MembersInjector<ActivityListFragment> create(
      MembersInjector<BaseListFragment<TogetherAlbum>> supertypeInjector,
      Provider<ActivityListPresenter> activityListPresenterProvider) {
    return new ActivityListFragmentInjector(supertypeInjector, activityListPresenterProvider);
  }
}
