/*
 * Checks that LocationManager's shared dispatch copes with a listener that removes itself inside
 * its own callback: the listener added after it must still get the one fix that the started client
 * delivers.
 */
package com.baidu.tieba.togetherhi.presentation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationManagerTest {

    @Test
    public void aListenerThatRemovesItselfOnTheFixLeavesTheFixToTheOthers() {
        // getInstance hands back state shared by every test, so both listeners are gone again by
        // the end: once removes itself and other is removed explicitly.
        final LocationManager manager = LocationManager.getInstance();
        List<BDLocation> got = new ArrayList<>();
        BDLocationListener once = new BDLocationListener() {
            @Override public void onReceiveLocation(BDLocation location) {
                manager.removeListener(this);
            }
        };
        BDLocationListener other = got::add;
        manager.addListener(once);
        manager.addListener(other);
        // a started client delivers one fix
        manager.init(RuntimeEnvironment.getApplication());
        // Draining the main looper delivers the fix; if removal during dispatch skipped the next
        // listener, got would stay empty.
        shadowOf(Looper.getMainLooper()).idle();
        manager.removeListener(other);
        assertEquals(1, got.size());
    }
}
