/*
 * Holds an album's descriptive fields: a name, a start and end time as long values, a place name
 * and coordinates kept as strings. Each field has a plain getter and setter, and no setter checks
 * its input, so null or zero is stored as given.
 */
package com.baidu.tieba.togetherhi.domain.entity;

public class AlbumDetail {

	private String name;
	private long startTime;
	private long endTime;
	private String location;
	/**
	 * Longitude and latitude stay strings, so callers must parse them before using them as
	 * numbers.
	 */
	private String longitude;
	private String latitude;

	public String getName() {
		return name;
	}

	public void setName(String album_name) {
		this.name = album_name;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long start_time) {
		this.startTime = start_time;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long end_time) {
		this.endTime = end_time;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	
}
