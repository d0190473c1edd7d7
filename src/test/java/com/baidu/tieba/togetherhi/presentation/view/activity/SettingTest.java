/*
 * Exercises the settings list and the reminder screen under Robolectric: where each row's tap
 * leads, the cache-size label before and after clearing, and whether a reminder switch writes to
 * shared preferences and is read back by a new activity. The helpers address rows by child index,
 * so they rely on every row being laid out and on the rows keeping a fixed order. With no shared
 * teardown, each test destroys the controllers it built.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.ServerRule;
import com.baidu.tieba.togetherhi.data.media.AppStorageDirs;
import com.baidu.tieba.togetherhi.presentation.view.widget.ThSwitchView;
import com.baidu.ufosdk.FeedbackActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The settings screen, its rows and the message reminder switches.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private static ListView list(ActivityController<?> screen) {
        return (ListView) screen.get().findViewById(R.id.listview);
    }

    private static void tapRow(ActivityController<?> screen, int position) {
        ListView list = list(screen);
        // Passes the row's view and its position as both position and id, the arguments a real tap
        // hands to the list's item listener.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private static String cacheLabel(ActivityController<SettingActivity> settings) {
        // Row 3 is the cache row; the tests read its value as a number followed by K, as 0B, or as
        // empty right after a clear.
        return ((TextView) list(settings).getChildAt(3).findViewById(R.id.th_setting_value)).getText().toString();
    }

    @Test
    public void rowsOpenTheirScreens() {
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        // Index i matches row position i; null marks the cache row, which clears the cache instead
        // of opening a screen, so the loop skips it.
        Class<?>[] targets = {UpdateUserInfoActivity.class, MessageRemindActivity.class, FeedbackActivity.class,
                null, AboutUsActivity.class};
        for (int i = 0; i < targets.length; i++) {
            if (targets[i] != null) {
                tapRow(settings, i);
                // getNextStartedActivity consumes the intent, so each pass sees only the one its
                // own tap started.
                assertEquals(targets[i].getName(),
                        shadowOf(settings.get()).getNextStartedActivity().getComponent().getClassName());
            }
        }
        settings.pause().stop().destroy();
    }

    @Test
    public void clearingTheCacheEmptiesItAndTheSizeDrops() throws Exception {
        // Writes 300 KiB (307200 bytes) of zeros into the app's cache directory, so the label has
        // to show at least 300 in K.
        File cached = new File(AppStorageDirs.getCacheDirPath(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[300 * 1024]);
        }
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        // The size is not set by setup() alone, so the label is polled until it ends in K.
        ServerRule.waitFor(() -> cacheLabel(settings).endsWith("K"));
        assertTrue(Double.parseDouble(cacheLabel(settings).replace("K", "")) >= 300);
        tapRow(settings, 3);
        // The label turns empty once clearing is done; only then is the file checked.
        ServerRule.waitFor(() -> cacheLabel(settings).isEmpty());
        assertFalse(cached.exists());
        settings.pause().stop().destroy();

        // A new activity measures the cache again and shows 0B now that the file is gone.
        ActivityController<SettingActivity> again = Robolectric.buildActivity(SettingActivity.class).setup();
        ServerRule.waitFor(() -> !cacheLabel(again).isEmpty());
        assertEquals("0B", cacheLabel(again));
        again.pause().stop().destroy();
    }

    @Test
    public void aReminderSwitchPersists() throws Exception {
        ActivityController<MessageRemindActivity> remind = Robolectric.buildActivity(MessageRemindActivity.class).setup();
        // Row 1 holds the praise reminder, which starts on before any preference is stored.
        ThSwitchView praise = (ThSwitchView) list(remind).getChildAt(1).findViewById(R.id.item_switch);
        assertEquals(ThSwitchView.STATE_ON, praise.getState());
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot and time toggle the switch the way a tap does.
        praise.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        praise.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        // Reading with a default of true proves that false was actually written under
        // remind_praise in togetherhi_config.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("togetherhi_config", 0)
                .getBoolean("remind_praise", true));
        remind.pause().stop().destroy();

        ActivityController<MessageRemindActivity> again = Robolectric.buildActivity(MessageRemindActivity.class).setup();
        assertEquals(ThSwitchView.STATE_OFF,
                ((ThSwitchView) list(again).getChildAt(1).findViewById(R.id.item_switch)).getState());
        // Row 0's switch is still on, showing the toggle changed only the praise setting.
        assertEquals(ThSwitchView.STATE_ON,
                ((ThSwitchView) list(again).getChildAt(0).findViewById(R.id.item_switch)).getState());
        again.pause().stop().destroy();
    }
}
