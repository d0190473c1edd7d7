/*
 * Robolectric tests of signing in and out. One test drives the login screen the home activity
 * launches and hands its result back by hand. Another logs in through ServerRule and checks that
 * the repository's profile request is answered for that user. The last logs out from settings and
 * checks that the account state is cleared and that tab 0 asks for login again. Tab and album
 * lookups reuse HomeTest's static helpers.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.demo.activity.LoginActivity;
import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.ServerRule;
import com.baidu.tieba.togetherhi.domain.entity.network.TogetherAlbum;
import com.baidu.tieba.togetherhi.domain.entity.network.result.UserProfileResult;
import com.baidu.tieba.togetherhi.presentation.AndroidApplication;
import com.baidu.tieba.togetherhi.presentation.view.activity.ActivityListActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.SettingActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Signing in from the attention tab through the sign-in stand-in, and what the session changes.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Stays null in the test that opens no home activity, which finish checks for.
     */
    private ActivityController<ActivityListActivity> controller;

    @After
    public void finish() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private ActivityListActivity home() {
        return controller.get();
    }

    /** Answers the login screen the app started with the user name typed in and Log in tapped. */
    private static void signIn(Activity from, String name) throws Exception {
        // Takes the screen the app started for a result and fails unless it is LoginActivity.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        // Built from the app's own intent, so the login screen sees whatever extras the app put in
        // it.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup();
        ((EditText) login.get().findViewById(LoginActivity.ID_USERNAME)).setText(name);
        login.get().findViewById(LoginActivity.ID_LOGIN).performClick();
        ServerRule.waitFor(() -> login.get().isFinishing());
        // Passes the result code LoginActivity set back to the starting activity by hand, with no
        // data intent.
        shadowOf(from).receiveResult(started.intent, shadowOf(login.get()).getResultCode(), null);
        login.pause().stop().destroy();
    }

    @Test
    public void loginFromTheAttentionTabListsTheFollowedUsersAlbums() throws Exception {
        controller = Robolectric.buildActivity(ActivityListActivity.class).setup();
        ServerRule.waitFor(() -> HomeTest.tab(home(), 0) != null && HomeTest.tab(home(), 0).getView() != null);
        // Tapping the error button on the logged-out tab starts the login screen that signIn
        // answers.
        HomeTest.tab(home(), 0).getView().findViewById(R.id.th_error_btn).performClick();
        signIn(home(), "alice");
        assertTrue(SapiAccountManager.getInstance().isLogin());
        // Three albums, owned by uids 1002 and 1003, none by the user's own uid 1001.
        ServerRule.waitFor(() -> HomeTest.albums(HomeTest.tab(home(), 0)) != null
                && HomeTest.albums(HomeTest.tab(home(), 0)).size() == 3);
        Set<Long> owners = new HashSet<>();
        for (TogetherAlbum album : HomeTest.albums(HomeTest.tab(home(), 0))) {
            owners.add(album.getUid());
        }
        assertEquals(new HashSet<>(Arrays.asList(1002L, 1003L)), owners);
        // The portrait id arrives after login completes, so it is polled rather than read at once.
        ServerRule.waitFor(() -> "a11ce7f3e8a41001".equals(AndroidApplication.getInstance().getPortraitId()));
        assertEquals("1001", AndroidApplication.getAccount().getUid());
    }

    @Test
    public void requestsAfterLoginCarryTheUsersBduss() throws Exception {
        // Logs in without any screen, then checks that the profile fetched by the repository is
        // the logged-in user's.
        rule.login("bob");
        UserProfileResult[] profile = new UserProfileResult[1];
        ((AndroidApplication) RuntimeEnvironment.getApplication()).getAppComponent().getTogetherRepository()
                .getUserProfile().subscribe(result -> profile[0] = result);
        ServerRule.waitFor(() -> profile[0] != null);
        assertEquals("bob", profile[0].getUser_name());
    }

    @Test
    public void logoutFromSettingsEndsTheSessionAndTheAttentionTabAsksForLoginAgain() throws Exception {
        rule.login("alice");
        // Fills the user info that the wait below expects to be non-null before logout.
        AndroidApplication.getInstance().refreshUserInfo();
        controller = Robolectric.buildActivity(ActivityListActivity.class).setup();
        ServerRule.waitFor(() -> HomeTest.albums(HomeTest.tab(home(), 0)) != null
                && HomeTest.albums(HomeTest.tab(home(), 0)).size() == 3
                && AndroidApplication.getInstance().getUserInfoResult() != null);
        // The home activity is destroyed before settings opens; a new one is built after logout.
        controller.pause().stop().destroy();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.get().findViewById(R.id.exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Lets the confirmation dialog opened by the exit tap come up on the main thread.
        ShadowLooper.idleMainLooper();
        assertTrue(confirm.isShowing());
        // The dialog's content is a list, and tapping its first row confirms the logout.
        ListView list = (ListView) ((ViewGroup) confirm.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        // Logout must end the session, clear the account and user info, and open LoginActivity.
        assertFalse(SapiAccountManager.getInstance().isLogin());
        assertNull(AndroidApplication.getAccount());
        assertNull(AndroidApplication.getInstance().getUserInfoResult());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(settings.get()).getNextStartedActivity().getComponent().getClassName());
        settings.pause().stop().destroy();

        controller = Robolectric.buildActivity(ActivityListActivity.class).setup();
        ServerRule.waitFor(() -> HomeTest.tab(home(), 0) != null && HomeTest.tab(home(), 0).getView() != null);
        // Runs posted UI updates before the error text and layout are read.
        ShadowLooper.idleMainLooper();
        assertEquals("您还未登录,请先登录", ((TextView) HomeTest.tab(home(), 0).getView()
                .findViewById(R.id.th_error_text)).getText().toString());
        assertTrue(HomeTest.tab(home(), 0).getView().findViewById(R.id.th_error_layout).isShown());
    }
}
