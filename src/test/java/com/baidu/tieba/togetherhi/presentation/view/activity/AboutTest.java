/*
 * Drives AboutUsActivity and the screens it starts through Robolectric activity controllers. Each
 * test builds the about page and clicks a row. It then takes the started intent from the shadow
 * and builds the next activity from that intent, after tearing the about page down. The update
 * tests choose the offered version by setting the clientupdate.version system property before the
 * page is built. Every test runs under ServerRule.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.clientupdate.ClientUpdater;
import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.ServerRule;
import com.baidu.tieba.togetherhi.data.net.ApiConfig;
import com.baidu.tieba.togetherhi.presentation.view.widget.ShareDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The about page, the web page it opens and the welcome pages.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @After
    public void finish() {
        // Clears the offered version after every test, so a later test does not start with one.
        System.clearProperty("clientupdate.version");
    }

    private static void back(android.app.Activity activity) {
        // Down then up, as a real key press; the activity's default back handling acts on the
        // release of a tracked press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theNoticeRowOpensTheWebPageWithItsUrl() {
        ActivityController<AboutUsActivity> about = Robolectric.buildActivity(AboutUsActivity.class).setup();
        about.get().findViewById(R.id.user_notice).performClick();
        // The notice row starts WebViewActivity; the web page is built from this captured intent
        // once the about page is destroyed.
        Intent page = shadowOf(about.get()).getNextStartedActivity();
        about.pause().stop().destroy();

        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, page).setup();
        WebView view = (WebView) web.get().findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(ApiConfig.USER_NOTICE_URL, shadow.getLastLoadedUrl());
        assertEquals("用户协议", ((TextView) web.get().findViewById(R.id.th_nav_center_txt)).getText().toString());
        View loading = web.get().findViewById(R.id.th_loading_view);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The shadow WebView has no history of its own, so entries are pushed to give back
        // navigation and getOriginalUrl something to work with.
        shadow.pushEntryToHistory(ApiConfig.USER_NOTICE_URL);
        // Calls the activity's own WebViewClient as if the page had finished loading, which hides
        // the loading view.
        shadow.getWebViewClient().onPageFinished(view, ApiConfig.USER_NOTICE_URL);
        assertEquals(View.GONE, loading.getVisibility());

        web.get().findViewById(R.id.th_nav_right_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // With a second page in the history, the first back press goes back inside the WebView to
        // the notice URL and keeps the activity open. The second press, with nothing left to go
        // back to, finishes it.
        shadow.pushEntryToHistory("http://c.tieba.baidu.com/hi/notice/more");
        back(web.get());
        assertEquals(ApiConfig.USER_NOTICE_URL, view.getOriginalUrl());
        assertFalse(web.get().isFinishing());
        back(web.get());
        assertTrue(web.get().isFinishing());
        web.pause().stop().destroy();
    }

    @Test
    public void theUpdateRowAnswersUpToDateWhenTheInstalledVersionIsOffered() {
        System.setProperty("clientupdate.version", "1.0.0");
        ActivityController<AboutUsActivity> about = Robolectric.buildActivity(AboutUsActivity.class).setup();
        // Runs the queued version check, so the version label and the update tip are filled in
        // before they are read.
        ShadowLooper.idleMainLooper();
        assertEquals("版本 1.0.0", ((TextView) about.get().findViewById(R.id.verson_code)).getText().toString());
        assertEquals("", ((TextView) about.get().findViewById(R.id.update_tips)).getText().toString());
        // ClientUpdater.started records the updates that were launched; comparing its size before
        // and after the click shows whether one started.
        int before = ClientUpdater.started().size();
        about.get().findViewById(R.id.online_update).performClick();
        assertEquals("已是最新版本", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.th_comm_toast_text)).getText().toString());
        // The offered 1.0.0 equals the installed 1.0.0, so the click only shows the up-to-date
        // toast and starts nothing.
        assertEquals(before, ClientUpdater.started().size());
        about.pause().stop().destroy();
    }

    @Test
    public void theUpdateRowStartsTheOfferedUpdate() {
        System.setProperty("clientupdate.version", "2.0.0");
        ActivityController<AboutUsActivity> about = Robolectric.buildActivity(AboutUsActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals("发现新版本", ((TextView) about.get().findViewById(R.id.update_tips)).getText().toString());
        int before = ClientUpdater.started().size();
        about.get().findViewById(R.id.online_update).performClick();
        // The update started by this click sits at index before and carries the offered 2.0.0.
        assertEquals("2.0.0", ClientUpdater.started().get(before).versionName);
        about.pause().stop().destroy();
    }

    @Test
    public void theWelcomePagerReachesItsLastPageAndCloses() {
        ActivityController<AboutUsActivity> about = Robolectric.buildActivity(AboutUsActivity.class).setup();
        about.get().findViewById(R.id.welcome).performClick();
        Intent welcomeIntent = shadowOf(about.get()).getNextStartedActivity();
        about.pause().stop().destroy();

        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup();
        ViewPager pager = (ViewPager) welcome.get().findViewById(R.id.viewpager);
        // Three welcome pages, indices 0 to 2; jumping to them without smooth scrolling reaches
        // the last page without closing.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertFalse(welcome.get().isFinishing());
        assertEquals(2, pager.getCurrentItem());
        // dragging on past the last page
        pager.beginFakeDrag();
        // A -200 px drag pulls toward a page after index 2, which does not exist; the finish it
        // leads to shows only after the looper runs.
        pager.fakeDragBy(-200);
        pager.endFakeDrag();
        ShadowLooper.idleMainLooper();
        assertTrue(welcome.get().isFinishing());
        welcome.pause().stop().destroy();
    }
}
