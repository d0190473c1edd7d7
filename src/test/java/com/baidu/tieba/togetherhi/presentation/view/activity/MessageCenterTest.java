/*
 * Drives the message-center activity under Robolectric against the server that ServerRule
 * supplies, logging a user in first so the notice request carries a session. One test reaches the
 * screen the way a user would, through a user center's nav button, then checks that a notice row
 * opens the hi detail and that a name opens the sender's user center. The other test shows the
 * first page is cached per logged-in user, so a failing request still shows that user's rows but
 * shows the empty text for another user. The shared controller field lets the @After method tear
 * down whichever message center a test left open.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.ServerRule;
import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.presentation.view.component.RecyclerRefreshView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * The message center against the server stand-in's notices.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Each test sets this to its open message center; it stays null if a test fails before
     * building one, which is why finish checks it.
     */
    private ActivityController<MessageCenterActivity> controller;

    @After
    public void finish() {
        if (controller != null) {
            // Runs the lifecycle steps left after setup(), so every test ends with its message
            // center destroyed.
            controller.pause().stop().destroy();
        }
    }

    private RecyclerView list() {
        return ((RecyclerRefreshView) controller.get().findViewById(R.id.message_center_refreshview)).getRecyclerView();
    }

    /** Rows of notices, the status row left out. */
    private int notices() {
        // For example, an item count of 5 means 4 notices, so waits and assertions can be written
        // in notice terms.
        return list().getAdapter().getItemCount() - 1;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSeededNoticeListsAndOpensItsHi() throws Exception {
        // Posts a follow of user 1004 from user 1003's session before logging in, which is why
        // this test waits for four notices while the other test, without it, sees three.
        rule.post("http://c.tieba.baidu.com/c/o/client/submit/follow", "BDUSS", "BDUSS-CAROL-1003", "user_id", "1004");
        rule.login("dave");
        ActivityController<UserCenterActivity> center = Robolectric.buildActivity(UserCenterActivity.class,
                UserCenterActivity.createIntent(RuntimeEnvironment.getApplication(), "1004", "")).setup();
        // The click is made only once the button is shown, so it lands on a button the loaded page
        // displays.
        ServerRule.waitFor(() -> center.get().findViewById(R.id.th_nav_right_btn2).isShown());
        center.get().findViewById(R.id.th_nav_right_btn2).performClick();
        // The intent the user center started is reused to build the message center, so the screen
        // is tested as opened from there, extras included.
        Intent messages = shadowOf(center.get()).getNextStartedActivity();
        // Destroyed before the message center is built so only one activity is live.
        center.pause().stop().destroy();
        controller = Robolectric.buildActivity(MessageCenterActivity.class, messages).setup();
        ServerRule.waitFor(() -> notices() == 4);
        // Child 1 is the second row; child 0 holds the newer follow notice, which is checked at
        // the end.
        assertEquals("bob", ((TextView) list().getChildAt(1).findViewById(R.id.th_message_name)).getText().toString());
        assertEquals("赞了你的嗨", ((TextView) list().getChildAt(1).findViewById(R.id.th_message_action)).getText().toString());
        list().getChildAt(1).performClick();
        ShadowActivity.IntentForResult hi = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(ThHiDetailActivity.class.getName(), hi.intent.getComponent().getClassName());
        // The tapped hi, 3008, must appear both as the HID extra and as the first item of the
        // serialized LIST.
        assertEquals(3008L, hi.intent.getLongExtra("HID", 0));
        assertEquals(3008L, ((List<FeedItem>) hi.intent.getSerializableExtra("LIST")).get(0).getFeedId());

        // Only the name view is tapped, not the whole row, so this opens the sender's user center;
        // the expected id 1003 is the follower seeded at the start.
        list().getChildAt(0).findViewById(R.id.th_message_name).performClick();
        Intent user = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("1003", user.getStringExtra("user_id"));
    }

    @Test
    public void theFirstPageIsCachedForItsUser() throws Exception {
        rule.login("dave");
        controller = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        // This first run fills the cache for the logged-in user.
        ServerRule.waitFor(() -> notices() == 3);
        controller.pause().stop().destroy();

        // failNext makes only the next notice request fail with code 110, so the three rows below
        // can only come from the cache written by the first run.
        rule.server.failNext("notice", "110", "服务暂不可用");
        controller = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        ServerRule.waitFor(() -> notices() == 3);
        controller.pause().stop().destroy();

        // A different user with the same failure has no cached page, so the empty-list text shows;
        // the cache is kept per user.
        rule.login("erin");
        rule.server.failNext("notice", "110", "服务暂不可用");
        controller = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        ServerRule.waitFor(() -> controller.get().findViewById(R.id.th_error_text).isShown());
        assertEquals("还没有消息~", ((TextView) controller.get().findViewById(R.id.th_error_text)).getText().toString());
    }
}
