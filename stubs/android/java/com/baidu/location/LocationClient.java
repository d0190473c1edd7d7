// Stand-in for the closed Baidu location SDK: replaces com.baidu.location.LocationClient.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * start() delivers one fix on the main thread, taken (when it is delivered) from the system properties
 * location.latitude / location.longitude (defaults 39.915, 116.404).
 */
public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    /**
     * The context is ignored here, unlike the Baidu SDK, whose client uses it to reach its
     * location service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            BDLocation location = new BDLocation(
                    Double.parseDouble(System.getProperty("location.latitude", "39.915")),
                    Double.parseDouble(System.getProperty("location.longitude", "116.404")));
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }
}
