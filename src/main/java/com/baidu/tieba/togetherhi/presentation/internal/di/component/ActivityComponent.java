/*
 * Declares the Dagger component that the activity and fragment screens use to get their injected
 * fields, with one inject overload per screen type, and it inherits whatever AppComponent
 * declares.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di.component;

import com.baidu.tieba.togetherhi.presentation.view.activity.ActivityDetailActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.ActivityListActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.MessageCenterActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.MyActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.UserCenterActivity;
import com.baidu.tieba.togetherhi.presentation.view.fragment.ActivityDetailListFragment;
import com.baidu.tieba.togetherhi.presentation.view.fragment.ActivityDetailPlanningFragment;
import com.baidu.tieba.togetherhi.presentation.view.fragment.ActivityListFragment;
import com.baidu.tieba.togetherhi.presentation.view.fragment.CreateAlbumFragment;
import com.baidu.tieba.togetherhi.presentation.view.fragment.FollowListFragment;
import com.baidu.tieba.togetherhi.presentation.view.fragment.LocalAlbumFragment;
import com.baidu.tieba.togetherhi.presentation.view.fragment.PreviewPictureFragment;
import com.baidu.tieba.togetherhi.presentation.view.fragment.SearchLocationFragment;
import com.baidu.tieba.togetherhi.presentation.view.fragment.UpdateUserInfoFragment;

import dagger.Component;

/**
 * ActivityComponentImpl in this package implements this interface. Its Builder requires an
 * ActivityModule and an ApplicationComponent, so every inject call here is served by providers
 * built from those two.
 */
@Component
public interface ActivityComponent extends AppComponent {
    void inject(ActivityListFragment activity);

    void inject(LocalAlbumFragment f);

    void inject(ActivityDetailListFragment f);

    void inject(ActivityDetailPlanningFragment f);

    void inject(ActivityDetailActivity f);

    void inject(UserCenterActivity f);

    void inject(CreateAlbumFragment f);

    void inject(SearchLocationFragment f);

    void inject(PreviewPictureFragment f);

    void inject(FollowListFragment f);

    void inject(MessageCenterActivity f);

    /**
     * The implementation hands MyActivity to a no-op members injector, so calling this leaves the
     * activity's fields untouched.
     */
    void inject(MyActivity f);

    void inject(UpdateUserInfoFragment f);

    void inject(ActivityListActivity f);
}
