/*
 * A process-wide holder for one LocationResult and a cleared flag, reached through getInstance().
 * The two values are set independently: clearing does not drop the stored location, and storing a
 * location does not reset the flag.
 */
package com.baidu.tieba.togetherhi.domain.entity;

import com.baidu.tieba.togetherhi.domain.entity.network.result.LocationResult;

/**
 * 最近一次定位得到的地点，创建活动页和地点选择页共用。选择"不显示位置"后标记为已清除。
 */
public class LocationCache {
    /**
     * Created eagerly when the class loads, so getInstance() never returns null.
     */
    private static final LocationCache instance = new LocationCache();

    private LocationResult location;
    private boolean cleared;

    public static LocationCache getInstance() {
        return instance;
    }

    public boolean isLocationEnabled() {
        return !cleared;
    }

    public LocationResult getLocation() {
        return location;
    }

    public void setLocation(LocationResult location) {
        this.location = location;
    }

    public void setCleared(boolean cleared) {
        this.cleared = cleared;
    }
}
