/*
 * Maps one shared album from JSON through Gson, with its owner, time window, place, counts,
 * followed users, highlight posts and sign-up list. getStatus turns the time window into one of
 * four int codes by comparing it with the current time. The collect and sign-up flags are stored
 * as ints and exposed as booleans.
 */
package com.baidu.tieba.togetherhi.domain.entity.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TogetherAlbum implements Serializable {

	@SerializedName("uid") private long uid;
	@SerializedName("album_id") private long albumId;
	@SerializedName("album_name") private String albumName;
	@SerializedName("portrait") private String portrait;
	@SerializedName("user_name") private String userName;
	@SerializedName("has_collect") private int hasCollect;
	@SerializedName("concern_user") private List<FollowUser> concernUsers;
	@SerializedName("high") private List<FeedItem> highlights;
	@SerializedName("num_user") private int userCount;
	@SerializedName("num_join") private int joinCount;
	/**
	 * Starts at 1, so when Gson builds the object through the implicit no-arg constructor and the
	 * JSON has no "tag", getTag returns 1.
	 */
	@SerializedName("tag") private int tag = 1;
	@SerializedName("start_time") private long startTime;
	@SerializedName("end_time") private long endTime;
	@SerializedName("distance") private int distance;
	@SerializedName("location") private String location; 
	/**
	 * The JSON keys are "longtd" and "latd", so renaming these fields keeps the mapping but
	 * changing the keys breaks it.
	 */
	@SerializedName("longtd") private String longitude;
	@SerializedName("latd") private String latitude;  
	@SerializedName("has_signup") private int hasSignup;
	@SerializedName("signup_users") private UserListResponse signupUsers;
	
	/**
	 * Compares the times with now in whole seconds, so both must be epoch seconds. A future start
	 * gives 0, a set start and end with now strictly between them give 3, a past end gives 2, and
	 * anything else gives 1. For start 100 and end 200, now 50 gives 0, 150 gives 3 and 250 gives
	 * 2. Exactly 100 gives 1, because neither strict test holds.
	 */
	public int getStatus() {
		long now = System.currentTimeMillis()/1000;
		if (startTime > now) {
			return 0;
		} else if (startTime > 0 && endTime > 0 && now < endTime && now > startTime) {  // 正在进行
			return 3;
		} else if (endTime > 0 && endTime < now) {
			return 2;
		} else {
			return 1;
		}
	}

	public UserListResponse getSignupUsers() {
		return signupUsers;
	}
	
	public void setSignupUsers(UserListResponse signup_users) {
		this.signupUsers = signup_users;
	}

	/**
	 * True only for 1, but setHasSignup stores the raw int, so storing 2 makes this read false.
	 */
	public boolean getHasSignup() {
		return hasSignup == 1 ? true : false;
	}

	public void setHasSignup(int has_signup) {
		this.hasSignup = has_signup;
	}

	public long getAlbumId() {
		return albumId;
	}

	public void setAlbumId(long album_id) {
		this.albumId = album_id;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long start_time) {
		this.startTime = start_time;
	}

	public int getJoinCount() {
		return joinCount;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long end_time) {
		this.endTime = end_time;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String album_name) {
		this.albumName = album_name;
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

	public void setLongitude(String longtd) {
		this.longitude = longtd;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latd) {
		this.latitude = latd;
	}

	public List<FeedItem> getHighlights() {
		return highlights;
	}

	public void setHighlights(List<FeedItem> high) {
		this.highlights = high;
	}

	public int getDistance() {
		return distance;
	}

	public List<FollowUser> getConcernUsers() {
		return concernUsers;
	}

	public int getUserCount() {
		return userCount;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String user_name) {
		this.userName = user_name;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public boolean getHasCollect() {
		return hasCollect == 1 ? true : false;
	}

	/**
	 * Writes 1 or 0, which getHasCollect reads back as true or false.
	 */
	public void setHasCollect(boolean has_collect) {
		this.hasCollect = has_collect ? 1 : 0;
	}

	public int getTag() {
		return tag;
	}
	
}
