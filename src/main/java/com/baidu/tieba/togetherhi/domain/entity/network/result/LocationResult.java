/*
 * Gson target for a location lookup. It is built on the bare envelope rather than EntityWraper, so
 * it has no getData and keeps its address and point-of-interest list at the top level.
 */
package com.baidu.tieba.togetherhi.domain.entity.network.result;

import com.baidu.tieba.togetherhi.domain.entity.network.LocationInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationResult extends BaseEntityWraper {

    @SerializedName("formatted_address")
    private String formatted_address;
    @SerializedName("poi_info")
    private List<LocationInfo> poi_info;

    /**
     * This is the only setter among these results, and it lets callers replace the address after
     * parsing.
     */
    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public List<LocationInfo> getPoi_info() {
        return poi_info;
    }
}
