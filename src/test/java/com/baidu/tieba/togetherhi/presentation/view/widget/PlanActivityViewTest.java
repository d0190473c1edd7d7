/*
 * Binds a PlanActivityView twice, as a recycled list row would be, and checks that the signup
 * portraits in th_activity_ll_icons follow the latest album rather than lingering from the earlier
 * one. No server call is made.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.ServerRule;
import com.baidu.tieba.togetherhi.domain.entity.network.FollowUser;
import com.baidu.tieba.togetherhi.domain.entity.network.TogetherAlbum;
import com.baidu.tieba.togetherhi.domain.entity.network.UserListResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The planned album card, bound again as a list reuses it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanActivityViewTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void aCardReboundToAnAlbumWithoutSignupsDropsTheOldPortraits() {
        PlanActivityView card = new PlanActivityView(RuntimeEnvironment.getApplication());
        ViewGroup icons = (ViewGroup) card.findViewById(R.id.th_activity_ll_icons);
        List<FollowUser> users = new ArrayList<>();
        // Only names are set; the users carry no ids and no portrait.
        for (int i = 0; i < 2; i++) {
            users.add(new FollowUser());
            users.get(i).setUserName("user" + i);
        }
        UserListResponse signups = new UserListResponse();
        signups.setUsers(users);
        signups.setCount(2);
        TogetherAlbum planned = new TogetherAlbum();
        planned.setSignupUsers(signups);
        // Two signed-up users give two portraits; rebinding to a bare album, which has no signup
        // list at all, must remove both rather than keep the old ones.
        card.bindActivity(planned, 0);
        assertEquals(2, icons.getChildCount());
        card.bindActivity(new TogetherAlbum(), 1);
        assertEquals(0, icons.getChildCount());
    }
}
