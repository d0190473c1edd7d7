/*
 * Drives the album detail page through the DetailPages helpers (start, open, hids, grid, logInAs,
 * albumIntent) and the rule's server. The tests cover opening it from the home list, the order and
 * filter popups, signing up, collecting and uncollecting through the share dialog, copied and
 * opened album links, recreation, and adding a hi, which is gated by login and location. Popups
 * and dialogs are driven through Robolectric shadows, and the main looper is idled after each one
 * so their posted work runs before anything is asserted. Changes the page makes on the server are
 * read back with rule.post on the app's endpoints, so the assertions check server state as well as
 * the screen.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.ServerRule;
import com.baidu.tieba.togetherhi.data.net.ApiConfig;
import com.baidu.tieba.togetherhi.domain.entity.network.TogetherAlbum;
import com.baidu.tieba.togetherhi.presentation.AndroidApplication;
import com.baidu.tieba.togetherhi.presentation.view.activity.ActivityDetailActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.ActivityListActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.ThMediaActivity;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The album detail page, opened as the app opens it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumDetailTest extends DetailPages {

    @Test
    public void openFromTheHomeListShowsTheAlbumsHighs() throws Exception {
        ActivityListActivity home = start(ActivityListActivity.class, null);
        // Tab 1 lists albums; the wait lasts until all six seeded albums have arrived, so the
        // search below sees the full list.
        ServerRule.waitFor(() -> HomeTest.albums(HomeTest.tab(home, 1)) != null
                && HomeTest.albums(HomeTest.tab(home, 1)).size() == 6);
        List<TogetherAlbum> albums = HomeTest.albums(HomeTest.tab(home, 1));
        int found = 0;
        // Finds album 2001's position; if it is missing, get throws IndexOutOfBoundsException once
        // found passes the end.
        while (albums.get(found).getAlbumId() != 2001) {
            found++;
        }
        final int row = found;
        android.support.v7.widget.RecyclerView list = HomeTest.tab(home, 1).getRefreshView().getRecyclerView();
        // Scrolling first binds the row, so a view holder exists to click.
        list.scrollToPosition(row);
        ServerRule.waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        ActivityDetailActivity page = start(ActivityDetailActivity.class, next);
        assertEquals("国贸晚霞随手拍", ((TextView) page.findViewById(R.id.th_title)).getText().toString());
        ServerRule.waitFor(() -> hids(page) != null && hids(page).size() == 3);
    }

    private static void pick(ActivityDetailActivity page, int layoutId, int row) {
        page.findViewById(layoutId).performClick();
        // The popup is taken as the application's latest popup window, so each pick must come
        // right after its own click.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.listview);
        // A null view is passed, so only the position reaches the list's item listener.
        list.performItemClick(null, row, row);
        // Advances the main looper by 300 ms so the popup's dismissal and any delayed reload run
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void theOrderAndFilterPopupsLoadFromTheirEndpoints() throws Exception {
        ActivityDetailActivity page = open(2001);
        // The default order lists 3001, 3002, 3003; order row 2 should reverse this.
        ServerRule.waitFor(() -> Arrays.asList(3001L, 3002L, 3003L).equals(hids(page)));
        pick(page, R.id.order_layout, 2);
        assertEquals("最新", ((TextView) page.findViewById(R.id.order_text)).getText().toString());
        ServerRule.waitFor(() -> Arrays.asList(3003L, 3002L, 3001L).equals(hids(page)));

        pick(page, R.id.select_layout, 1);
        // Filter row 1 needs a login, so the list reloads only after logInAs; it keeps 3003 and
        // 3002.
        logInAs(page, "alice");
        ServerRule.waitFor(() -> Arrays.asList(3003L, 3002L).equals(hids(page)));
        assertEquals("关注的人", ((TextView) page.findViewById(R.id.select_text)).getText().toString());
        // Filter row 2 narrows the list to the single hid 3001.
        pick(page, R.id.select_layout, 2);
        ServerRule.waitFor(() -> Arrays.asList(3001L).equals(hids(page)));
    }

    @Test
    public void aGridLeftForAnotherFilterLetsGoOfItsAdapter() throws Exception {
        rule.login("alice");
        ActivityDetailActivity page = open(2001);
        ServerRule.waitFor(() -> Arrays.asList(3001L, 3002L, 3003L).equals(hids(page)));
        // Holds the all-filter grid's RecyclerView before switching filters, so it can be checked
        // after another grid replaces it.
        android.support.v7.widget.RecyclerView all = grid(page).getRefreshView().getRecyclerView();
        pick(page, R.id.select_layout, 2);
        ServerRule.waitFor(() -> Arrays.asList(3001L).equals(hids(page)));
        // The grid left behind must have no adapter attached.
        assertNull(all.getAdapter());
    }

    /** Taps the share dialog's entry with that caption. */
    private static void share(ActivityDetailActivity page, String caption) {
        page.findViewById(R.id.th_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first page of the share pager is searched, so a caption on a later page ends in
        // the AssertionError below.
        ViewGroup grid = (ViewGroup) ((ViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.viewpager)).getChildAt(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (caption.equals(((TextView) cell.findViewById(R.id.th_share_name)).getText().toString())) {
                // Touches the cell's center in the grid's coordinates, because a cell's left and
                // top are relative to its parent.
                float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
                grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                // The up comes 10 ms after the down at 0, which reads as a short tap.
                grid.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no share entry " + caption);
    }

    private boolean collected(String bduss, long albumId) {
        try {
            // The tests treat an album as collected when its "album_id":N appears in this type 4
            // answer for the session.
            return rule.post("http://c.tieba.baidu.com/c/o/client/useralbum", "BDUSS", bduss, "type", "4")
                    .contains("\"album_id\":" + albumId);
        } catch (java.io.IOException e) {
            // Rethrown unchecked so lambdas given to waitFor can call this method.
            throw new AssertionError(e);
        }
    }

    @Test
    public void signingUpToAPlanningAlbumAddsTheUser() throws Exception {
        ActivityDetailActivity page = open(2003);
        // Album 2003 is a planning album, and the wait lasts until its planning fragment sits in
        // the container.
        ServerRule.waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)
                instanceof ActivityDetailPlanningFragment);
        View fragment = page.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
        LinearLayout icons = (LinearLayout) fragment.findViewById(R.id.th_ll_icons);
        TextView button = (TextView) fragment.findViewById(R.id.th_planning_btn);
        // Two users are already signed up before the tap.
        assertEquals(2, icons.getChildCount());
        assertEquals("立即报名", button.getText().toString());
        // The tap happens logged out; logInAs completes the login, then the sign-up goes through
        // and adds a third icon.
        button.performClick();
        logInAs(page, "bob");
        ServerRule.waitFor(() -> "已报名".equals(button.getText().toString()) && icons.getChildCount() == 3);
        // Checks that the server recorded the sign-up, not only the button text.
        assertTrue(rule.post("http://c.tieba.baidu.com/c/o/client/albumsignuplist", "album_id", "2003")
                .contains("\"user_name\":\"bob\""));
    }

    @Test
    public void afterALoginHereCollectThenUncollect() throws Exception {
        ActivityDetailActivity page = open(2001);
        // Picking filter row 1 while logged out is what brings up the login here.
        pick(page, R.id.select_layout, 1);
        logInAs(page, "bob");
        // the share dialog offers what the album the login reloads says (bob has collected it)
        ServerRule.waitFor(() -> ((TogetherAlbum) ReflectionHelpers.getField(page, "activityEntity")).getHasCollect());
        // The toast count is taken first, so the wait below reacts only to a new toast.
        int toasts = ShadowToast.shownToastCount();
        share(page, "取消收藏");
        // the page learns of the answer through its toast
        ServerRule.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // After the uncollect, the server no longer lists 2001 for this session.
        assertFalse(collected("BDUSS-BOB-1002", 2001));
        // Tapping the other caption collects the album again; the server is polled until it lists
        // 2001.
        share(page, "收藏");
        ServerRule.waitFor(() -> collected("BDUSS-BOB-1002", 2001));
    }

    @Test
    public void copyLinkPutsTheAlbumLinkWithTheInviterOnTheClipboard() throws Exception {
        rule.login("alice");
        // User info is loaded before the page opens, so the copied link can carry the inviter
        // part.
        AndroidApplication.getInstance().refreshUserInfo();
        ServerRule.waitFor(() -> AndroidApplication.getInstance().getUserInfoResult() != null);
        ActivityDetailActivity page = open(2001);
        share(page, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The link itself is the failure message, so a wrong prefix or missing inviter value shows
        // what was copied.
        assertTrue(link, link.startsWith(ApiConfig.baseUrl + "2001?invite_user=") && link.contains("a11ce7f3e8a41001"));
    }

    @Test
    public void theAlbumLinkOpensThePage() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.baseUrl + "2005?invite_user=a11ce7f3e8a41001"));
        // Resolving through the package manager checks that the manifest routes such a view intent
        // to this activity.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(ActivityDetailActivity.class.getName(), target.activityInfo.name);
        ActivityDetailActivity page = start(ActivityDetailActivity.class, view);
        ServerRule.waitFor(() -> "三里屯周末市集".equals(((TextView) page.findViewById(R.id.th_title)).getText().toString()));
        ServerRule.waitFor(() -> hids(page) != null && hids(page).containsAll(Arrays.asList(3008L, 3009L, 3010L)));
    }

    @Test
    public void anAlbumLinkWithoutAnIdShowsTheServersAnswer() throws Exception {
        // The bare base URL carries no album id, and the page shows the server's error text for
        // that.
        ActivityDetailActivity page = start(ActivityDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConfig.baseUrl)));
        ServerRule.waitFor(() -> "相册不存在".equals(((TextView) page.findViewById(R.id.th_error_text)).getText().toString()));
    }

    @Test
    public void aRecreatedPageShowsItsAlbumAgain() throws Exception {
        ActivityController<ActivityDetailActivity> live = rule.start(ActivityDetailActivity.class, albumIntent(2001));
        ServerRule.waitFor(() -> hids(live.get()) != null && hids(live.get()).size() == 3);
        // Right after recreate the title is asserted without waiting, so it has to come back
        // without a new fetch.
        live.recreate();
        assertEquals("国贸晚霞随手拍", ((TextView) live.get().findViewById(R.id.th_title)).getText().toString());
        ServerRule.waitFor(() -> Arrays.asList(3001L, 3002L, 3003L).equals(hids(live.get())));
        share(live.get(), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) live.get().getSystemService(Context.CLIPBOARD_SERVICE);
        // No user info was loaded in this test, so the link is the base URL plus the id with no
        // invite_user part.
        assertEquals(ApiConfig.baseUrl + "2001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // a planning album's page holds one planning fragment after it
        ActivityController<ActivityDetailActivity> planning = rule.start(ActivityDetailActivity.class, albumIntent(2003));
        planning.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("颐和园春游", ((TextView) planning.get().findViewById(R.id.th_title)).getText().toString());
        ViewGroup container = (ViewGroup) planning.get().findViewById(R.id.fragmentContainer);
        // Exactly one child means recreation did not add a second fragment over the restored one.
        assertEquals(1, container.getChildCount());
        assertTrue(planning.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)
                instanceof ActivityDetailPlanningFragment);
    }

    @Test
    public void addAHiAfterTheLoginHereToAnAlbumWithAPlaceButNoCoordinates() throws Exception {
        // Creates an album with a place name but no coordinates, and reads its id from the JSON
        // answer.
        String added = rule.post("http://c.tieba.baidu.com/c/o/client/submit/addalbum", "BDUSS", "BDUSS-ALICE-1001",
                "album_name", "楼下聚餐", "location", "楼下");
        ActivityDetailActivity page = open(new JsonParser().parse(added).getAsJsonObject().get("album_id").getAsLong());
        page.findViewById(R.id.th_add_hi).performClick();
        logInAs(page, "alice");
        // After the login, the add opens the media screen because this album has no coordinates to
        // compare against.
        ShadowActivity.IntentForResult media = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ThMediaActivity.class.getName(), media.intent.getComponent().getClassName());
    }

    @Test
    public void addAHiAfterTheLoginHereOnlyNearTheAlbumThenTheGridShowsIt() throws Exception {
        // With these properties set, the add below must not start the media screen.
        System.setProperty("location.latitude", "31.23");
        System.setProperty("location.longitude", "121.47");
        try {
            shadowOf(Looper.getMainLooper()).idle();
            ActivityDetailActivity page = open(2001);
            page.findViewById(R.id.th_add_hi).performClick();
            logInAs(page, "alice");
            assertNull(shadowOf(page).getNextStartedActivityForResult());
        } finally {
            System.clearProperty("location.latitude");
            System.clearProperty("location.longitude");
        }
        // With the properties cleared, the same add opens the media screen.
        ActivityDetailActivity page = open(2001);
        page.findViewById(R.id.th_add_hi).performClick();
        ShadowActivity.IntentForResult media = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ThMediaActivity.class.getName(), media.intent.getComponent().getClassName());
        // Takes the digits of hid 3001's picture file name from its page, for reuse as a pic_id.
        String pic = rule.post("http://api.client.example/c/o/client/highPage", "hid", "3001")
                .replaceAll("(?s).*\"pic_url\":\"http://media.example/pic/(\\d+)\\.jpg.*", "$1");
        // Adds the hi on the server as the media screen would, then returns its hid as that
        // screen's result.
        String added = rule.post("http://c.tieba.baidu.com/c/c/high/add", "BDUSS", "BDUSS-ALICE-1001",
                "album_id", "2001", "type", "2", "pic_id", pic);
        String hid = new JsonParser().parse(added).getAsJsonObject().get("hid").getAsString();
        shadowOf(page).receiveResult(media.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("hid", hid));
        // The new hid now comes before 3001, and the filter label changes to the one asserted
        // next.
        ServerRule.waitFor(() -> Arrays.asList(Long.parseLong(hid), 3001L).equals(hids(page)));
        assertEquals("我的", ((TextView) page.findViewById(R.id.select_text)).getText().toString());
    }
}
