/*
 * Maps a place from JSON through Gson with a name, an address and coordinates, all held as
 * strings, and only the name can change after parsing.
 */
package com.baidu.tieba.togetherhi.domain.entity.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationInfo implements Serializable {

	@SerializedName("name") private String name;
	@SerializedName("addr") private String address;
	@SerializedName("lat") private String latitude;
	/**
	 * Filled from the short keys "lat" and "lng", and left null when those keys are absent.
	 */
	@SerializedName("lng") private String longitude;
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}
	
	public String getLatitude() {
		return latitude;
	}
	
	public String getLongitude() {
		return longitude;
	}

}
