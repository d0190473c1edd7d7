/*
 * Opens ThHiDetailActivity by clicking a cell in the album page grid and keeps the request, so a
 * result can go back to that grid. The ShadowMediaPlayer hooks record every player the pages
 * create, so tests check which one is started or paused. Because the choreographer is paused, time
 * moves only when a test moves it: drawFrames advances the main looper in 16 ms steps and draws
 * each frame so the pager can settle, and runUntil runs one main-looper task at a time to stop at
 * an exact moment. Server-side counts are read back through count and rule.server.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.tieba.togetherhi.Devices;
import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.ServerRule;
import com.baidu.tieba.togetherhi.domain.entity.network.CommentItem;
import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.presentation.utils.HighPageApi;
import com.baidu.tieba.togetherhi.presentation.utils.MediaCache;
import com.baidu.tieba.togetherhi.presentation.view.activity.ActivityDetailActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.FollowActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.ThHiDetailActivity;
import com.baidu.tieba.togetherhi.presentation.view.adapter.CommentAdapter;
import com.baidu.tieba.togetherhi.presentation.view.component.RecyclerRefreshView;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonParser;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The hi detail pager, opened from the album grid as the app opens it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HiDetailTest extends DetailPages {

    /**
     * Filled in creation order by the create listener, so index 0 is the first player any page
     * made.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void players() {
        // Frames only as the clock is moved on: the scrolling comments animate without end.
        ShadowChoreographer.setPaused(true);
        // Every media source reports a duration of 8000 ms and a preparation delay of 10 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 10));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void noPlayers() {
        // Clears the static provider and listener set in players(), so they do not carry into the
        // next test.
        ShadowMediaPlayer.resetStaticState();
    }

    private ActivityDetailActivity albumPage;
    /**
     * The start request from the last openFromGrid; it is needed to send the detail page's result
     * back to albumPage.
     */
    private ShadowActivity.IntentForResult request;

    /** Opens the album's page, taps the hi's picture in its grid, and starts what the tap asked for. */
    private ThHiDetailActivity openFromGrid(long albumId, long hid) throws Exception {
        ActivityDetailActivity page = open(albumId);
        // the grid shows the list it cached last time first: wait until the server's list is in
        // (its refresh spinner is gone)
        ServerRule.waitFor(() -> hids(page) != null && hids(page).contains(hid) && !((SwipeRefreshLayout) grid(page)
                .getRefreshView().findViewById(R.id.swipe_container)).isRefreshing());
        albumPage = page;
        RecyclerView list = grid(page).getRefreshView().getRecyclerView();
        // The cell position is the hi's index in the grid's id list.
        int position = hids(page).indexOf(hid);
        // A view holder exists only after the RecyclerView has laid out that position, so the
        // click must wait for it.
        ServerRule.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        request = shadowOf(page).getNextStartedActivityForResult();
        // Started with the exact intent the grid click asked for, so extras such as "LIST" match
        // the app's.
        return start(ThHiDetailActivity.class, request.intent);
    }

    private static ViewPager pager(ThHiDetailActivity detail) {
        return (ViewPager) detail.findViewById(R.id.th_hi_pager);
    }

    private static View page(ThHiDetailActivity detail, int position) {
        for (android.support.v4.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            // Pages are found by their "pos" argument, because the pager keeps only some
            // fragments, and a fragment can exist without a view. Null means the page is not
            // built.
            if (f.getArguments().getInt("pos") == position && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void opensAtItsPositionAndSwipingStopsTheLeftPage() throws Exception {
        ThHiDetailActivity detail = openFromGrid(2001, 3002);
        // Hi 3002 is at index 1 of the album's list, so the pager opens there and not at 0.
        assertEquals(1, pager(detail).getCurrentItem());
        // the voice note on the page shown is downloaded and played
        ServerRule.waitFor(() -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        pager(detail).setCurrentItem(2);
        // Lets the page-change callbacks run before the first player is checked for PAUSED.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
        // The "LIST" extra is the list the pager shows, so the current item indexes it.
        FeedItem shown = ((ArrayList<FeedItem>) detail.getIntent().getSerializableExtra("LIST")).get(pager(detail).getCurrentItem());
        assertEquals(3003, shown.getFeedId());
    }

    @Test
    public void aPicturePageShowsItsImage() throws Exception {
        ThHiDetailActivity detail = openFromGrid(2001, 3001);
        ServerRule.waitFor(() -> page(detail, 0) != null
                && page(detail, 0).findViewById(R.id.progress_layout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page(detail, 0).findViewById(R.id.th_hi_content_image).getVisibility());
    }

    @Test
    public void aVideoPageDownloadsTheFileAndPreparesThePlayer() throws Exception {
        ThHiDetailActivity detail = openFromGrid(2005, 3008);
        // Waits until the video page's player has started, which happens only after its file was
        // downloaded.
        ServerRule.waitFor(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        String url = ((ArrayList<FeedItem>) detail.getIntent().getSerializableExtra("LIST")).get(pager(detail).getCurrentItem()).getVideoUrl();
        // A one-element array lets the anonymous listener hand its bytes back to the test.
        byte[][] cached = new byte[1][];
        MediaCache.getInstance().fetchMedia(url, new MediaCache.MediaDownloadListener() {
            @Override
            public void onDownloaded(String mediaUrl, InputStream in) {
                try {
                    cached[0] = IOUtils.toByteArray(in);
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onDownloadFailed(String mediaUrl, Throwable e) {
            }
        });
        // cached[0] is read as soon as fetchMedia returns, so the check depends on the listener
        // having run by then; the bytes must match what the server stores for that URL.
        assertArrayEquals(rule.server.storedMedia(url), cached[0]);
    }

    /** Opens picture 3003 of album 2001 once alice has added a video hi, which the grid lists between voice 3002 and 3003. */
    private ThHiDetailActivity openAtThePictureAfterAVideo() throws Exception {
        // The new video hi reuses hi 3008's video and cover. pic_id keeps only the digits of the
        // cover URL, so a cover ending "/p/12/34.jpg" gives "1234".
        String video = rule.hi(3008).getString("video_url"), cover = rule.hi(3008).getString("pic_url");
        rule.post("http://c.tieba.baidu.com/c/c/high/add", "BDUSS", "BDUSS-ALICE-1001", "album_id", "2001",
                "type", "0", "video_url", video, "pic_id", cover.replaceAll("\\D", ""), "video_len", "8");
        return openFromGrid(2001, 3003);
    }

    /** A finger dragging the pager two thirds of the screen towards the page before, then lifted. */
    private static void swipeBack(ThHiDetailActivity detail) {
        ViewPager pager = pager(detail);
        pager.beginFakeDrag();
        // Ten drags of width/15 add up to 10/15, or two thirds, of the width. A positive offset
        // moves the pages right, towards the one before. One frame is drawn after each drag so the
        // pager follows the finger.
        for (int i = 0; i < 10; i++) {
            pager.fakeDragBy(pager.getWidth() / 15f);
            drawFrames(detail, 1);
        }
        pager.endFakeDrag();
        // About 60 × 16 ms of frames after the finger lifts, enough for the pager to settle on its
        // new page.
        drawFrames(detail, 60);
    }

    /** The screen's frames: Robolectric draws none, and a pager settles (computeScroll) only when drawn. */
    private static void drawFrames(ThHiDetailActivity detail, int count) {
        View screen = detail.getWindow().getDecorView();
        // The bitmap is only a drawing target, made once at window size and drawn over on every
        // frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    @Test
    public void onWifiOnlyThePageSwipedToPlaysAndTheHiddenOnesWaitPaused() throws Exception {
        // The device is set up by Devices.phone() before the page opens.
        Devices.phone();
        ThHiDetailActivity detail = openAtThePictureAfterAVideo();
        // beside the picture, the video loads at once and waits
        ServerRule.waitFor(() -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.PAUSED);
        swipeBack(detail);
        // On the video, player 0 starts, and the voice hi now beside it gets player 1, prepared
        // and paused.
        ServerRule.waitFor(() -> players.size() == 2 && players.get(1).getState() == ShadowMediaPlayer.State.PAUSED);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        swipeBack(detail);
        ServerRule.waitFor(() -> players.get(1).getState() == ShadowMediaPlayer.State.STARTED);
        // Moving on to the voice starts player 1 and pauses the video.
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
    }

    @Test
    public void withoutWifiAVideoSwipedToLoadsAndPlays() throws Exception {
        ThHiDetailActivity detail = openAtThePictureAfterAVideo();
        // With the grid order 3001, 3002, video, 3003, the video is at page 2. Its fragment must
        // exist before the swipe.
        ServerRule.waitFor(() -> page(detail, 2) != null);
        swipeBack(detail);
        ServerRule.waitFor(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(View.GONE, page(detail, 2).findViewById(R.id.progress_layout).getVisibility());
        // the voice beside it waits until it is shown
        assertEquals(1, players.size());
    }

    @Test
    public void deletingTheHiDropsItFromTheCallersGrid() throws Exception {
        rule.login("alice");
        ThHiDetailActivity detail = openFromGrid(2001, 3001);
        detail.findViewById(R.id.th_hi_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both counts must reach 2: the server has dropped the hi, and the pager's adapter has
        // dropped its page.
        ServerRule.waitFor(() -> rule.server.highCountOf(2001) == 2 && pager(detail).getAdapter().getCount() == 2);
        detail.finish();
        // The finished detail page's result is delivered through the request kept by openFromGrid;
        // only then does the grid drop 3001.
        shadowOf(albumPage).receiveResult(request.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        ServerRule.waitFor(() -> Arrays.asList(3002L, 3003L).equals(hids(albumPage)));
    }

    private int count(long hid, String field) throws Exception {
        // Reads one counter of data.high_detail from the server, independently of what the screen
        // shows.
        return new JsonParser().parse(rule.post("http://api.client.example/c/o/client/highPage", "hid", "" + hid))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("high_detail").get(field).getAsInt();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void zanAndCaiThenCancelUpdateTheCountsAndTheLikersOpen() throws Exception {
        ThHiDetailActivity detail = openFromGrid(2001, 3003);
        assertEquals("0人点赞", text(detail, R.id.th_hi_zan_users));
        detail.findViewById(R.id.th_hi_zan).performClick();
        // Each click toggles the state: the count shown and the server count go up, and the next
        // click takes both back down.
        ServerRule.waitFor(() -> "1人点赞".equals(text(detail, R.id.th_hi_zan_users)));
        assertEquals(1, count(3003, "num_zan"));
        detail.findViewById(R.id.th_hi_zan).performClick();
        ServerRule.waitFor(() -> "0人点赞".equals(text(detail, R.id.th_hi_zan_users)));
        assertEquals(0, count(3003, "num_zan"));
        detail.findViewById(R.id.th_hi_cai).performClick();
        // Same toggle for cai, which starts above zero: one more after the first click and back to
        // the start after the second.
        ServerRule.waitFor(() -> "踩 2".equals(text(detail, R.id.th_hi_cai)));
        detail.findViewById(R.id.th_hi_cai).performClick();
        ServerRule.waitFor(() -> "踩 1".equals(text(detail, R.id.th_hi_cai)));
        assertEquals(1, count(3003, "num_cai"));
        detail.findViewById(R.id.th_hi_zan_users).performClick();
        Intent likers = shadowOf(detail).getNextStartedActivity();
        assertEquals(FollowActivity.class.getName(), likers.getComponent().getClassName());
        // The likers screen is opened with type 1 and the hi id.
        assertEquals(1, likers.getIntExtra("type", 0));
        assertEquals(3003, likers.getLongExtra("hid", 0));
    }

    @Test
    public void twoRequestsOnOneApiEachKeepTheirAction() throws Exception {
        List<Integer> actions = new ArrayList<>();
        List<Object> results = new ArrayList<>();
        HighPageApi api = new HighPageApi();
        // One callback serves both requests, and each call records its action and result in
        // arrival order.
        api.setCallback((action, isSuccess, obj) -> { actions.add(action); results.add(obj); });
        api.likeHigh("3003");
        api.loadHighPage("3003");
        ServerRule.waitFor(() -> actions.size() == 2);
        // Each reply keeps the action of its own request, even though both share one api; the
        // loaded page already counts the like.
        assertEquals(Arrays.asList(HighPageApi.LIKE_HIGH, HighPageApi.LOAD_HIGH_PAGE), actions);
        assertEquals(1, ((FeedItem) results.get(1)).getZanNum());
        assertEquals(1, count(3003, "num_zan"));
    }

    /** The comment row showing that text, once the scrolling comment view has brought it in. */
    private static View commentRow(ThHiDetailActivity detail, String content) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText appends matching views, and the grandparent of the first match is
        // taken as the row. A comment that has not scrolled in gives null.
        detail.findViewById(R.id.th_hi_comment_view).findViewsWithText(found, content, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : (View) found.get(0).getParent().getParent();
    }

    @Test
    public void theCommentsScrollAndAReplyIsPostedAfterALoginAndItsAuthorDeletesIt() throws Exception {
        ThHiDetailActivity detail = openFromGrid(2001, 3001);
        detail.findViewById(R.id.th_hi_comment).performClick();
        // Comments appear only as the scrolling view brings them in, so the wait is for the seeded
        // comment's row.
        ServerRule.waitFor(() -> commentRow(detail, "同感") != null);
        ((EditText) detail.findViewById(R.id.th_hi_reply_input)).setText("晚霞真好看");
        detail.findViewById(R.id.th_hi_reply_send).performClick();
        // Sending without a sign-in starts the login screen for result; after logInAs answers it,
        // the reply reaches the server, and the comment count shown rises.
        logInAs(detail, "bob");
        ServerRule.waitFor(() -> "评论 3".equals(text(detail, R.id.th_hi_comment)));
        assertTrue(rule.post("http://api.client.example/c/o/client/replylist", "hid", "3001").contains("晚霞真好看"));
        ServerRule.waitFor(() -> commentRow(detail, "晚霞真好看") != null);
        assertTrue(detail.findViewById(R.id.th_hi_comment_view).isShown());
        // Clicking the signed-in user's own reply opens a delete confirmation, accepted on the
        // next line.
        commentRow(detail, "晚霞真好看").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.waitFor(() -> "评论 2".equals(text(detail, R.id.th_hi_comment)));
        assertFalse(rule.post("http://api.client.example/c/o/client/replylist", "hid", "3001").contains("晚霞真好看"));
    }

    /** The rows the scrolling comment view holds, in order (none before it has a container). */
    private static List<String> commentRows(ThHiDetailActivity detail) {
        ViewGroup scroll = (ViewGroup) detail.findViewById(R.id.th_scroll);
        List<String> rows = new ArrayList<>();
        // The loop also rechecks that the scroll view has a child on each pass, so it yields an
        // empty list before a container exists.
        for (int i = 0; scroll.getChildCount() > 0 && i < ((ViewGroup) scroll.getChildAt(0)).getChildCount(); i++) {
            View row = ((ViewGroup) scroll.getChildAt(0)).getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.th_comment_detail_content)).getText().toString());
        }
        return rows;
    }

    /**
     * Runs the main looper's messages one at a time until the condition holds; while none is due,
     * its clock moves on by a millisecond (a reply comes in only so) and nothing else runs.
     */
    private static void runUntil(ServerRule.Condition condition) throws InterruptedException {
        // Ten seconds of real time before failing. Unlike idle(), which runs every due task
        // including animation steps, this runs exactly one task, so the test can act right after
        // the condition becomes true.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                // When nothing is due, the looper clock moves on 1 ms and the thread sleeps 1 ms,
                // letting background replies arrive and be posted.
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
                Thread.sleep(1);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    @Test
    public void commentsClosedAndOpenedAgainScrollFromTheFirstOne() throws Exception {
        ThHiDetailActivity detail = openFromGrid(2001, 3001);
        View button = detail.findViewById(R.id.th_hi_comment);
        // closed the moment they are shown, before their first step has run
        button.performClick();
        // Stops right after the comments become visible, before their first scroll step runs, so
        // the two clicks close and reopen them at that moment.
        runUntil(detail::isCommentVisible);
        button.performClick();
        button.performClick();
        // After the reopen, scrolling starts again from the first comment only.
        ServerRule.waitFor(() -> commentRows(detail).size() == 1);
        assertEquals(Arrays.asList("同感"), commentRows(detail));

        // closed while that first row slides in, and shown again before the slide would have ended
        button.performClick();
        button.performClick();
        runUntil(detail::isCommentVisible);
        ServerRule.waitFor(() -> commentRows(detail).size() == 2);
        assertEquals(Arrays.asList("同感", "好美的晚霞"), commentRows(detail));
    }

    @Test
    public void aCommentWithoutAPortraitDropsTheAvatarItsRowShowedBefore() {
        CommentAdapter adapter = new CommentAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                new CommentItem(1, 1002, "bob", 3001, "好美的晚霞", 0, "b0b05c2d9e711002"),
                new CommentItem(2, 1005, "eve", 3001, "同感", 0, "")));
        View row = adapter.getView(0, null, null);
        SimpleDraweeView avatar = (SimpleDraweeView) row.findViewById(R.id.th_comment_detail_avatar);
        String boundToBob = ((AbstractDraweeController) avatar.getController()).getId();
        // Passing the first row as the recycled view makes the adapter rebind the avatar inside
        // it.
        adapter.getView(1, row, null);
        // the avatar is bound anew (to no picture), not left on bob's portrait
        assertFalse(boundToBob.equals(((AbstractDraweeController) avatar.getController()).getId()));
    }

    @Test
    public void aSignedInUsersLikeAndReplyAreTheirsAndAnotherUsersHiStays() throws Exception {
        rule.login("bob");
        ThHiDetailActivity detail = openFromGrid(2001, 3002);
        detail.findViewById(R.id.th_hi_zan).performClick();
        // The hi already has one zan, so the signed-in user's zan makes two.
        ServerRule.waitFor(() -> "2人点赞".equals(text(detail, R.id.th_hi_zan_users)));
        detail.findViewById(R.id.th_hi_zan_users).performClick();
        FollowActivity likers = start(FollowActivity.class, shadowOf(detail).getNextStartedActivity());
        RecyclerView list = ((RecyclerRefreshView) likers.findViewById(R.id.recyclerview)).getRecyclerView();
        ArrayList<View> names = new ArrayList<>();
        ServerRule.waitFor(() -> {
            // Cleared on every poll because findViewsWithText appends to the list.
            names.clear();
            list.findViewsWithText(names, "bob", View.FIND_VIEWS_WITH_TEXT);
            return names.size() == 1;
        });
        ((EditText) detail.findViewById(R.id.th_hi_reply_input)).setText("我也在");
        detail.findViewById(R.id.th_hi_reply_send).performClick();
        ServerRule.waitFor(() -> "评论 1".equals(text(detail, R.id.th_hi_comment)));
        detail.finish();

        ThHiDetailActivity reopened = openFromGrid(2001, 3002);
        // A newly opened page marks the user's earlier zan as selected, which shows that the state
        // came from the server.
        assertTrue(reopened.findViewById(R.id.th_hi_zan).isSelected());
        reopened.findViewById(R.id.th_hi_comment).performClick();
        ServerRule.waitFor(() -> commentRow(reopened, "我也在") != null);
        // The user's own reply has its inner view selected, and clicking it offers deletion.
        assertTrue(commentRow(reopened, "我也在").findViewById(R.id.th_comment_inner).isSelected());
        commentRow(reopened, "我也在").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.waitFor(() -> "评论 0".equals(text(reopened, R.id.th_hi_comment)));

        // alice's hi: the server refuses bob
        boolean[] answer = new boolean[2];
        HighPageApi api = new HighPageApi();
        api.setCallback((action, isSuccess, obj) -> { answer[0] = true; answer[1] = isSuccess; });
        api.deleteHigh("3001");
        ServerRule.waitFor(() -> answer[0]);
        assertFalse(answer[1]);
        assertEquals(403, api.getError().getErrorCode());
        // The album still has three hi: the refused delete removed nothing.
        assertEquals(3, rule.server.highCountOf(2001));
    }
}
