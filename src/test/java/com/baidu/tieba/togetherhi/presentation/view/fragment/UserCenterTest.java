/*
 * Exercises the user page and the screens it opens under Robolectric against the server behind
 * ServerRule: the own page reached from home, another user's page with follow and unfollow, the
 * fans list and the created-albums tab. Screens open directly through userPage or by follow, which
 * starts the intent the last screen fired. Loaded content arrives asynchronously, so checks first
 * poll with ServerRule.waitFor, and changed counts are read back from the server's home call. The
 * seeded users are alice 1001, bob 1002 and carol 1003.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.ServerRule;
import com.baidu.tieba.togetherhi.domain.entity.network.FollowUser;
import com.baidu.tieba.togetherhi.domain.entity.network.TogetherAlbum;
import com.baidu.tieba.togetherhi.presentation.view.activity.ActivityListActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.FollowActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.MyActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.ThHiDetailActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.UserCenterActivity;
import com.baidu.tieba.togetherhi.presentation.view.adapter.UserActivityPagerAdapter;
import com.baidu.tieba.togetherhi.presentation.view.component.FollowItemView;
import com.baidu.tieba.togetherhi.presentation.view.component.RecyclerRefreshView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A user's page, the lists it opens (fans, follows, the user's albums), following from it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        return rule.start(type, intent).get();
    }

    /** Starts the activity the given one started last, checking its class. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each started screen is
        // followed once; with none started it is null and the test fails at getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private UserCenterActivity userPage(long uid) {
        return start(UserCenterActivity.class, UserCenterActivity.createIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), String.valueOf(uid), ""));
    }

    private static RecyclerView grid(UserCenterActivity page) {
        return ((RecyclerRefreshView) page.findViewById(R.id.user_center_refreshview)).getRecyclerView();
    }

    /** The number of highs in the grid (the header and the status row left out). */
    private static int highs(UserCenterActivity page) {
        // A missing adapter counts as 0 rather than -2, so waits on a count see no negative before
        // the grid is filled; 10 highs make an item count of 12.
        RecyclerView.Adapter adapter = grid(page).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount() - 2;
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private static void waitForHeader(UserCenterActivity page, String name) throws InterruptedException {
        ServerRule.waitFor(() -> name.equals(text(page, R.id.th_user_name)));
    }

    /** Picks an entry of the dialog on screen (ActionDialog: a bare list). */
    static void choose(int position) {
        // Expects the latest dialog's content to hold its ListView as first child; position 0 is
        // the top entry. Package-private so UpdateUserInfoTest picks from its dialogs the same
        // way.
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        shadowOf((ListView) content.getChildAt(0)).performItemClick(position);
    }

    private int fansOnServer(long uid) throws Exception {
        // The home call takes only user_id, no login token, and nests the count under data.
        return new JSONObject(rule.post("http://c.tieba.baidu.com/c/o/client/home", "user_id", String.valueOf(uid)))
                .getJSONObject("data").getInt("num_fans");
    }

    @Test
    public void ownPageShowsTheHeaderAndPagesTheGrid() throws Exception {
        // Eight highs go into album 2001 as alice before the app logs in, so the grid's first load
        // already sees them.
        for (int i = 0; i < 8; i++) {
            rule.post("http://c.tieba.baidu.com/c/c/high/add", "BDUSS", "BDUSS-ALICE-1001", "album_id", "2001",
                    "type", "0", "video_url", "http://media.example/video/v" + i + ".mp4");
        }
        rule.login("alice");
        ActivityListActivity home = start(ActivityListActivity.class, null);
        home.findViewById(R.id.th_home_user).performClick();
        UserCenterActivity page = follow(home, UserCenterActivity.class);
        waitForHeader(page, "alice");
        // alice has 3 fans and follows 2; on her own page the follow button is hidden and both
        // right nav buttons show.
        assertEquals("3", text(page, R.id.th_user_fans_cnt));
        assertEquals("2", text(page, R.id.th_user_follow_cnt));
        assertEquals(View.GONE, page.findViewById(R.id.th_user_follow_btn).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.th_nav_right_btn).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.th_nav_right_btn2).getVisibility());
        ServerRule.waitFor(() -> highs(page) == 10);
        // The header takes adapter position 0, so position 2 is the second high and the detail
        // screen gets its zero-based index, 1, as POS.
        grid(page).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.th_hi_cover).performClick();
        Intent detail = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ThHiDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("POS", -1));
        // Highs sit at positions 1 to 10; reaching 10, the last, must load more, bringing the grid
        // to 12 highs.
        grid(page).smoothScrollToPosition(10);
        ServerRule.waitFor(() -> highs(page) == 12);
    }

    @Test
    public void followThenUnfollowChangesTheFans() throws Exception {
        rule.login("carol");
        UserCenterActivity page = userPage(1002);
        waitForHeader(page, "bob");
        assertEquals("2", text(page, R.id.th_user_fans_cnt));
        page.findViewById(R.id.th_user_follow_btn).performClick();
        // The on-screen count reaching 3 is then checked on the server to show the follow was
        // stored; the button then reads as followed.
        ServerRule.waitFor(() -> "3".equals(text(page, R.id.th_user_fans_cnt)));
        assertEquals(3, fansOnServer(1002));
        assertEquals(page.getString(R.string.th_has_followed), text(page, R.id.th_user_follow_btn));
        page.findViewById(R.id.th_user_follow_btn).performClick();
        // Unfollowing asks for confirmation; entry 0 confirms, and both counts go back to 2.
        choose(0);
        ServerRule.waitFor(() -> "2".equals(text(page, R.id.th_user_fans_cnt)));
        assertEquals(2, fansOnServer(1002));
    }

    @Test
    public void fansListShowsWhoFollowsAndFollowsFromARow() throws Exception {
        rule.login("bob");
        UserCenterActivity page = userPage(1001);
        waitForHeader(page, "alice");
        page.findViewById(R.id.th_user_fans_cnt).performClick();
        // Peeked, not taken, so follow below still finds the intent; type 4 is the fans list, here
        // for alice's uid and portrait id.
        Intent intent = shadowOf(page).peekNextStartedActivity();
        assertEquals(4, intent.getIntExtra("type", 0));
        assertEquals(1001, intent.getLongExtra("userId", 0));
        assertEquals("a11ce7f3e8a41001", intent.getStringExtra("portrait"));
        FollowActivity fans = follow(page, FollowActivity.class);
        RecyclerView list = ((RecyclerRefreshView) fans.findViewById(R.id.recyclerview)).getRecyclerView();
        // Only the first three rows are read; bob, the viewer, gets no follow button in his own
        // row, the others do, and names are checked as a set, not in order.
        ServerRule.waitFor(() -> list.getChildCount() >= 3);
        List<String> names = new ArrayList<>();
        View carolRow = null;
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.th_follow_item_name)).getText().toString();
            names.add(name);
            View button = row.findViewById(R.id.th_follow_item_status);
            assertEquals(name.equals("bob") ? View.GONE : View.VISIBLE, button.getVisibility());
            if (name.equals("carol")) {
                carolRow = row;
            }
        }
        assertTrue(names.containsAll(Arrays.asList("bob", "carol", "dave")));
        TextView button = (TextView) carolRow.findViewById(R.id.th_follow_item_status);
        // Following carol from her row raises her fans on the server to 2.
        button.performClick();
        ServerRule.waitFor(() -> fans.getString(R.string.th_has_followed).equals(button.getText().toString()));
        assertEquals(2, fansOnServer(1003));
        // Tapping the row itself opens that user's page, the id passed as the string extra
        // user_id.
        carolRow.performClick();
        assertEquals("1003", shadowOf(fans).getNextStartedActivity().getStringExtra("user_id"));
    }

    @Test
    public void theFansListKeepsItsTitleAndUsersWhenRecreated() throws Exception {
        // No login in this test: the page and its fans list load without one.
        UserCenterActivity page = userPage(1001);
        waitForHeader(page, "alice");
        page.findViewById(R.id.th_user_fans_cnt).performClick();
        // Started through the rule to keep the controller, so recreate can tear the list down and
        // build it again; the title 粉丝 and the three fans must survive it.
        ActivityController<FollowActivity> fans = rule.start(FollowActivity.class, shadowOf(page).getNextStartedActivity());
        fans.recreate();
        assertEquals("粉丝", text(fans.get(), R.id.th_nav_center_txt));
        RecyclerView list = ((RecyclerRefreshView) fans.get().findViewById(R.id.recyclerview)).getRecyclerView();
        ServerRule.waitFor(() -> list.getChildCount() >= 3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.th_follow_item_name)).getText().toString());
        }
        assertTrue(names.containsAll(Arrays.asList("bob", "carol", "dave")));
    }

    @Test
    public void theAlbumsPageOutlivesARecreation() throws Exception {
        UserCenterActivity page = userPage(1001);
        waitForHeader(page, "alice");
        // The created entry opens MyActivity on tab 1; after recreation the pager must still be
        // there and the title unchanged.
        page.findViewById(R.id.th_user_activity_create).performClick();
        ActivityController<MyActivity> mine = rule.start(MyActivity.class, shadowOf(page).getNextStartedActivity());
        mine.recreate();
        assertEquals(1, ((ViewPager) mine.get().findViewById(R.id.th_user_fragment_pager)).getCurrentItem());
        assertEquals(mine.get().getString(R.string.th_user_other_activity), text(mine.get(), R.id.th_nav_center_txt));
    }

    @Test
    public void aFollowRowBindsAUserWithoutAPortrait() throws Exception {
        rule.login("bob");
        // No portrait is set on the user, and binding must still show the name and, for type 4
        // seen by bob, the follow button.
        FollowUser user = new FollowUser();
        user.setUserId(1003);
        user.setUserName("carol");
        FollowItemView row = new FollowItemView(org.robolectric.RuntimeEnvironment.getApplication());
        row.bindItem(4, user);
        assertEquals("carol", ((TextView) row.findViewById(R.id.th_follow_item_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.th_follow_item_status).getVisibility());
    }

    @Test
    public void createdTabListsTheAlbumsTheUserCreated() throws Exception {
        UserCenterActivity page = userPage(1001);
        waitForHeader(page, "alice");
        page.findViewById(R.id.th_user_activity_create).performClick();
        MyActivity mine = follow(page, MyActivity.class);
        ViewPager pager = (ViewPager) mine.findViewById(R.id.th_user_fragment_pager);
        // Two tabs, the created one at index 1 and open first; its albums may be null before
        // loading, hence the null check, and come as 2001 then 2004.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        ActivityListFragment created = ((UserActivityPagerAdapter) pager.getAdapter()).getFragment(1);
        ServerRule.waitFor(() -> HomeTest.albums(created) != null && HomeTest.albums(created).size() == 2);
        List<TogetherAlbum> albums = HomeTest.albums(created);
        assertEquals(2001, albums.get(0).getAlbumId());
        assertEquals(2004, albums.get(1).getAlbumId());
    }
}
