/*
 * Keeps one location client for the app, caches the latest fix and fans each fix out to registered
 * listeners. init configures the client (GPS on, full address, bd09ll coordinates, high-accuracy
 * mode), registers a single internal listener and starts the client. addListener and
 * removeListener maintain the list that the internal listener walks on each fix. startLocation
 * starts the client if it is stopped and returns the cached fix without waiting. Before init,
 * locationClient is null and startLocation only returns lastLocation.
 */
package com.baidu.tieba.togetherhi.presentation;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位管理类，全局唯一，需要监听定位结果需要注册
 * 
 */
public class LocationManager {

    private LocationClient locationClient;
    private LocationClientOption locationOption;
    /**
     * Only ever replaced by a non-null fix, so once set it never becomes null again.
     */
    private BDLocation lastLocation;

    /**
     * Null until the first addListener call; both the fix callback and removeListener check for
     * that.
     */
    private List<BDLocationListener> listeners;

    /**
     * Created lazily on the first getInstance() call.
     */
    private static LocationManager instance;

    /**
     * The first call creates the instance; every later call returns that same one.
     */
    public static LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    private LocationManager() {
        // 该类在AndroidApplication中初始化
    }

    /**
     * Must be called before startLocation does anything. It ends by starting the client.
     */
    public void init(Context c) {
        locationClient = new LocationClient(c);
        locationOption = new LocationClientOption();
        locationOption.setOpenGps(true);
        locationOption.setIgnoreKillProcess(true);
        locationOption.setProdName("baidu");
        locationOption.setAddrType("all");
        // Coordinates in every BDLocation delivered here use the bd09ll system.
        locationOption.setCoorType("bd09ll");
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // The only listener the client itself knows about. It updates lastLocation before
        // notifying, so a listener calling getLastLocation inside its callback already sees the
        // new fix.
        locationClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null fix keeps the previous location. Listeners then receive lastLocation,
                // which is null until the first fix arrives.
                if (location != null)
                    lastLocation = location;
                if (listeners != null) {
                    // A copy, so a listener may remove itself from inside its callback.
                    for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners))
                        listener.onReceiveLocation(location == null ? lastLocation
                                : location);
                }
            }

        });
        // The options were just built, so this applies them and starts the client.
        startLocation();
    }

    /**
     * The list is created on first use, and null listeners are ignored. A listener already added
     * is not added again, so it is notified once per fix.
     */
    public void addListener(BDLocationListener listener) {
        if (listeners == null)
            listeners = new ArrayList<BDLocationListener>();
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }
    
    /**
     * Null until the first non-null fix arrives.
     */
    public BDLocation getLastLocation(){
        return lastLocation;
    }
    
    /**
     * Does nothing when the list was never created, the listener is null, or the listener is not
     * registered.
     */
    public void removeListener(BDLocationListener listener) {
        if (listeners != null && listener != null)
            listeners.remove(listener);
    }

    /**
     * Reapplies the options on every call but starts the client only once. Returns the cached fix
     * at once, not a new one.
     */
    public BDLocation startLocation() {
        if (locationClient != null) {
            // Options are set on every call, so changes made to locationOption before calling take
            // effect.
            locationClient.setLocOption(locationOption);
            if (!locationClient.isStarted())
                locationClient.start();
        }
        return lastLocation;
    }
}
