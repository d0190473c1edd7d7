/*
 * Drives CreateAlbumActivity the way a user reaches it. openForm starts the home screen, clicks
 * create, and starts the form with the intent that click recorded; send clicks the send button,
 * waits for the form to finish, and returns the album carried by the detail page intent it
 * started. Place tests put a position into system properties before the form opens, and finish()
 * clears them after every test. Results are checked on screen, in toasts, and on the server
 * through rule.server.albumIds() and album(), which asks the server for an album's stored fields.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.ServerRule;
import com.baidu.tieba.togetherhi.domain.entity.network.LocationInfo;
import com.baidu.tieba.togetherhi.domain.entity.network.TogetherAlbum;
import com.baidu.tieba.togetherhi.presentation.view.activity.ActivityDetailActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.ActivityListActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.CreateAlbumActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.SearchLocationActivity;
import com.baidu.tieba.togetherhi.presentation.view.adapter.HorTextAdapter;
import com.baidu.tieba.togetherhi.presentation.view.widget.MyWheelView;
import com.baidu.tieba.togetherhi.presentation.view.widget.ThHorizontalText;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Creating an album from the home screen's create button, and picking its place.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAlbumTest {

    /**
     * JUnit only applies rules held in public fields; ServerRule also supplies login, post and
     * start.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Set by openForm; tests that build the form directly leave it null.
     */
    private ActivityListActivity home;
    private CreateAlbumActivity form;

    /**
     * System properties outlive a test, so a position set by one test would otherwise carry into
     * the next.
     */
    @After
    public void finish() {
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    /**
     * ServerRule.start is given the intent and returns a controller; this returns its activity.
     */
    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        return rule.start(type, intent).get();
    }

    /** The home screen, then its create button. */
    private void openForm() {
        home = start(ActivityListActivity.class, null);
        home.findViewById(R.id.th_home_create).performClick();
        // getNextStartedActivity consumes the intent the click recorded, so a later call sees only
        // later starts.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CreateAlbumActivity.class.getName(), intent.getComponent().getClassName());
        form = start(CreateAlbumActivity.class, intent);
    }

    /**
     * Sends a down then an up event at (0,0) with one timestamp. Unlike performClick, this
     * delivers real touch events to the view, so handlers that react to touches run.
     */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Opens the more-settings panel and switches the place on, which looks up the places. */
    private void switchPlaceOn() {
        form.findViewById(R.id.th_act_setting).performClick();
        // The settings panel is opened before the switch is touched.
        tap(form.findViewById(R.id.th_location_switch));
    }

    private ViewGroup chips() {
        // The chips are the children of the first child of the horizontal text view, not of that
        // view itself.
        return (ViewGroup) ((ViewGroup) form.findViewById(R.id.th_hor_text)).getChildAt(0);
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Reads the text view inside the custom layout of the most recent toast, not a plain
        // toast's message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.th_comm_toast_text)).getText()
                .toString();
    }

    /** The reply of getAlbumInfoById for the album. */
    private JSONObject album(long albumId) throws Exception {
        // Unwraps data.album from the reply so callers can read fields such as location and latd.
        return new JSONObject(rule.post("http://c.tieba.baidu.com/c/o/client/getAlbumInfoById",
                "album_id", String.valueOf(albumId))).getJSONObject("data").getJSONObject("album");
    }

    private TogetherAlbum send() throws Exception {
        // The form finishes only after the server accepts the album, so the detail intent exists
        // once the wait passes.
        form.findViewById(R.id.th_sent).performClick();
        ServerRule.waitFor(() -> form.isFinishing());
        Intent detail = shadowOf(form).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The album is read back from the "entity" extra the form put on the detail page intent.
        return (TogetherAlbum) detail.getSerializableExtra("entity");
    }

    @Test
    public void createdAlbumOpensItsPageAndIsOnDiscover() throws Exception {
        rule.login("alice");
        // Only the next addalbum call fails, with that code and message, so the first send is
        // refused and the second one succeeds.
        rule.server.failNext("addalbum", "7", "相册太多了");
        openForm();
        ((EditText) form.findViewById(R.id.th_act_title)).setText("周末爬山");
        View sent = form.findViewById(R.id.th_sent);
        sent.performClick();
        // The button is disabled as soon as it is clicked, and it is enabled again only after the
        // failed reply, so a double tap cannot send twice.
        assertFalse(sent.isEnabled());
        ServerRule.waitFor(sent::isEnabled);
        assertEquals("相册太多了", toast());
        TogetherAlbum made = send();
        assertEquals("周末爬山", made.getAlbumName());
        assertTrue(rule.server.albumIds().contains(made.getAlbumId()));
        // The discover tab is set refreshing; the wait passes once its first album is the new one,
        // which shows the list was reloaded from the server.
        HomeTest.tab(home, 1).getRefreshView().setRefreshing(true);
        ServerRule.waitFor(() -> HomeTest.albums(HomeTest.tab(home, 1)) != null
                && "周末爬山".equals(HomeTest.albums(HomeTest.tab(home, 1)).get(0).getAlbumName()));
    }

    @Test
    public void placeChipsComeFromTheLocation() throws Exception {
        // These properties give the position the places are looked up for; finish() clears them.
        System.setProperty("location.latitude", "39.9336");
        System.setProperty("location.longitude", "116.4540");
        rule.login("alice");
        openForm();
        ((EditText) form.findViewById(R.id.th_act_title)).setText("逛街");
        switchPlaceOn();
        ServerRule.waitFor(() -> chips().getChildCount() > 0);
        // At first the location text shows an address while the chips show place names; clicking a
        // chip replaces the address with that chip's name.
        assertEquals("三里屯太古里", ((TextView) chips().getChildAt(0)).getText().toString());
        assertEquals("北京市朝阳区三里屯路19号", text(R.id.th_select_act_location));
        chips().getChildAt(1).performClick();
        assertEquals("国贸商城", text(R.id.th_select_act_location));
        JSONObject made = album(send().getAlbumId());
        assertEquals("国贸商城", made.getString("location"));
        // The server stores the picked chip's latitude, not the position set above (39.9336),
        // which shows the place's own coordinates were sent.
        assertEquals(39.9097, made.getDouble("latd"), 1e-6);
    }

    @Test
    public void placeChipsSetAgainWithFewerPlacesStillPick() throws Exception {
        System.setProperty("location.latitude", "39.9336");
        System.setProperty("location.longitude", "116.4540");
        openForm();
        switchPlaceOn();
        // At least four chips are needed so that index 3 exists before it is picked.
        ServerRule.waitFor(() -> chips().getChildCount() > 3);
        chips().getChildAt(3).performClick();
        List<LocationInfo> two = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // The new entries carry only the names of the first two chips.
            two.add(new LocationInfo());
            two.get(i).setName(((TextView) chips().getChildAt(i)).getText().toString());
        }
        ((ThHorizontalText) form.findViewById(R.id.th_hor_text)).setAdapter(new HorTextAdapter(form, two));
        chips().getChildAt(1).performClick();
        assertEquals("国贸商城", text(R.id.th_select_act_location));
        assertTrue(chips().getChildAt(1).isSelected());
    }

    @Test
    public void aDayPastTheMonthsEndBecomesItsLastDay() throws Exception {
        openForm();
        form.findViewById(R.id.th_act_setting).performClick();
        MyWheelView wheel = (MyWheelView) form.findViewById(R.id.th_start_wheel);
        // Arguments are month (1-based), day and hour, as setWheel passes them. April has 30 days,
        // so day 31 is kept as 30.
        wheel.setDate(4, 31, 10);
        assertEquals(30, wheel.getSelectedDate().getDay());
    }

    @Test
    public void searchAPlaceByNameAndPickIt() throws Exception {
        System.setProperty("location.latitude", "39.9336");
        System.setProperty("location.longitude", "116.4540");
        openForm();
        switchPlaceOn();
        ServerRule.waitFor(() -> chips().getChildCount() > 0);
        form.findViewById(R.id.th_select_act_location).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(SearchLocationActivity.class.getName(), pick.intent.getComponent().getClassName());
        SearchLocationActivity search = start(SearchLocationActivity.class, pick.intent);
        ListView list = (ListView) search.findViewById(R.id.th_position_list);
        // Row 0 is a string option, not a LocationInfo, which is why the later wait also checks
        // the row's type.
        assertEquals(search.getString(R.string.th_select_position_no_location), list.getItemAtPosition(0));
        assertEquals("北京市朝阳区三里屯路19号", ((LocationInfo) list.getItemAtPosition(1)).getName());
        ((EditText) search.findViewById(R.id.th_search)).setText("颐和");
        // The wait passes only when typing has narrowed the list to one real place, replacing the
        // string row.
        ServerRule.waitFor(() -> list.getCount() == 1 && list.getItemAtPosition(0) instanceof LocationInfo);
        shadowOf(list).performItemClick(0);
        assertTrue(search.isFinishing());
        // Robolectric does not pass results between activities by itself; this hands the search
        // screen's result code and intent to the form.
        shadowOf(form).receiveResult(pick.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("颐和园", text(R.id.th_select_act_location));
    }

    /** Sets the wheel to that day, days from today, at noon. */
    private void setWheel(int id, int days) {
        // Counts days from today, so the test date decides the month and day. For example, June 29
        // plus 2 becomes July 1, because Calendar carries the overflow into the month.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        // the wheels have no year: they take this one
        assumeTrue(day.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR));
        ((MyWheelView) form.findViewById(id)).setDate(day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), 12);
    }

    @Test
    public void anEndBeforeTheStartIsRefused() throws Exception {
        rule.login("alice");
        openForm();
        ((EditText) form.findViewById(R.id.th_act_title)).setText("周末爬山");
        form.findViewById(R.id.th_act_setting).performClick();
        // Both time switches are turned on before their wheels are set, so both times count when
        // sending.
        tap(form.findViewById(R.id.th_start_switch));
        tap(form.findViewById(R.id.th_end_switch));
        setWheel(R.id.th_start_wheel, 2);
        setWheel(R.id.th_end_wheel, 1);
        form.findViewById(R.id.th_sent).performClick();
        assertEquals(form.getString(R.string.th_over_endtime_before_starttime), toast());
        assertTrue(form.findViewById(R.id.th_sent).isEnabled());
        // Still six ids: the refused send added no album on the server.
        assertEquals(6, rule.server.albumIds().size());
    }

    @Test
    public void closingTheFormRightAfterALocationRetryIsQuiet() throws Exception {
        // Only the first place lookup fails, so the retry that follows the click on the error text
        // can succeed.
        rule.server.failNext("getPoisByLocation", "3", "定位服务不可用");
        // Built directly, not through the home screen or rule.start, so the test also controls the
        // lifecycle calls below.
        ActivityController<CreateAlbumActivity> controller = Robolectric.buildActivity(CreateAlbumActivity.class).setup();
        form = controller.get();
        switchPlaceOn();
        // The start-location text showing the error string shows that the failed lookup has been
        // reported before the retry.
        ServerRule.waitFor(() -> form.getString(R.string.th_location_error).equals(text(R.id.th_start_location)));
        form.findViewById(R.id.th_start_location).performClick();
        form.findViewById(R.id.th_close).performClick();
        assertTrue(form.isFinishing());
        // The activity is fully destroyed before the clock moves on, so anything the retry left
        // pending runs against a destroyed form.
        controller.pause().stop().destroy();
        // Three seconds of main-looper time let delayed callbacks run; the test passes if none of
        // them throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        rule.login("alice");
        openForm();
        ((EditText) form.findViewById(R.id.th_act_title)).setText("   ");
        form.findViewById(R.id.th_sent).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.th_act_title_desc).getVisibility());
        assertEquals(form.getString(R.string.th_empty_name), text(R.id.th_act_title_desc));
        assertFalse(form.isFinishing());
        assertEquals(6, rule.server.albumIds().size());
    }
}
