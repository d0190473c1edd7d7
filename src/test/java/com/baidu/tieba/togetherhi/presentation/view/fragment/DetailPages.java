/*
 * Base class for the album and hi detail tests, holding the ServerRule they share. open asks the
 * server for an album, turns the reply into a TogetherAlbum with Gson, and starts the album page
 * with the intent ActivityDetailActivity.createIntent builds, as the app does. grid and hids read
 * the page's list fragment and its feed ids, returning null until they exist so that waits can
 * poll them. logInAs answers the login request a page started and delivers the login result back
 * to that page.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.sapi2.demo.activity.LoginActivity;
import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.ServerRule;
import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.domain.entity.network.TogetherAlbum;
import com.baidu.tieba.togetherhi.presentation.view.activity.ActivityDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * What the album and hi detail tests share: the server stand-in, activities started and destroyed
 * with the test, the album page opened with an album from the server, the grid's ids, and a
 * sign-in through the login screen a page started.
 */
abstract class DetailPages {

    /**
     * Public so JUnit applies the rule in every subclass.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    <T extends Activity> T start(Class<T> type, Intent intent) {
        return rule.start(type, intent).get();
    }

    ActivityDetailActivity open(long albumId) throws Exception {
        return start(ActivityDetailActivity.class, albumIntent(albumId));
    }

    /** The intent the app opens the album page with, carrying the album as the server has it. */
    Intent albumIntent(long albumId) throws Exception {
        String reply = rule.post("http://c.tieba.baidu.com/c/o/client/getAlbumInfoById", "album_id", "" + albumId);
        // Only data.album is mapped onto TogetherAlbum; the rest of the reply is ignored.
        TogetherAlbum album = new Gson().fromJson(new JsonParser().parse(reply).getAsJsonObject()
                .getAsJsonObject("data").get("album"), TogetherAlbum.class);
        return ActivityDetailActivity.createIntent(RuntimeEnvironment.getApplication(), album, "test");
    }

    static ActivityDetailListFragment grid(ActivityDetailActivity page) {
        // Null when the container is empty or holds another fragment.
        android.support.v4.app.Fragment f = page.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        return f instanceof ActivityDetailListFragment ? (ActivityDetailListFragment) f : null;
    }

    /**
     * The adapter's items are cast to FeedItem without a check, hence the suppressed warning.
     */
    @SuppressWarnings("unchecked")
    static List<Long> hids(ActivityDetailActivity page) {
        ActivityDetailListFragment g = grid(page);
        // Returns null, rather than an empty list, while the fragment, its adapter or its items
        // are not there yet, so waits can tell "not loaded" from "loaded but empty".
        if (g == null || g.getAdapter() == null || g.getAdapter().getItems() == null) {
            return null;
        }
        List<Long> ids = new ArrayList<>();
        for (FeedItem item : (List<FeedItem>) g.getAdapter().getItems()) {
            ids.add(item.getFeedId());
        }
        return ids;
    }

    /** Answers the login screen the page started with a sign-in through the login stand-in. */
    void logInAs(Activity page, String name) throws Exception {
        // Consumes the page's start-for-result request, which must be for LoginActivity; the same
        // request intent is used later to return the result.
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class, request.intent);
        ((EditText) login.findViewById(LoginActivity.ID_USERNAME)).setText(name);
        login.findViewById(LoginActivity.ID_LOGIN).performClick();
        // The login screen finishes only after the server has answered the sign-in.
        ServerRule.waitFor(login::isFinishing);
        shadowOf(page).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // Runs what the page queued in response to the login result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
