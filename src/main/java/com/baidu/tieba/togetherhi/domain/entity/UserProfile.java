/*
 * Holds a snapshot of a user's profile. The constructor sets every field, and afterwards only
 * fansNum and hasFollow have setters, so the id, name, portrait, follow count and home flag stay
 * fixed for the object's life.
 */
package com.baidu.tieba.togetherhi.domain.entity;

import java.io.Serializable;

public class UserProfile implements Serializable {

	private String userId;
	private String userName;
	private String portrait;
	private int fansNum;
	private int followNum;
	private boolean hasFollow;
	/**
	 * Stores the raw int passed to the constructor, and getMyHome turns it into a boolean.
	 */
	private int myHome;

	public UserProfile(String userId, String userName, String portrait, int fansNum, int followNum, boolean hasFollow, int isMyHome) {
		this.userId = userId;
		this.userName = userName;
		this.portrait = portrait;
		this.fansNum = fansNum;
		this.followNum = followNum;
		this.hasFollow = hasFollow;
		this.myHome = isMyHome;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getPortrait() {
		return portrait;
	}

	public int getFansNum() {
		return fansNum;
	}

	public int getFollowNum() {
		return followNum;
	}

	public boolean getHasFollow() {
		return hasFollow;
	}

	public boolean getMyHome() {
		// True only when the stored value is exactly 1, so 0, 2 or any other value gives false.
		return myHome == 1 ? true : false;
	}
	
	public void setFansNum(int fansNum) {
		this.fansNum = fansNum;
	}

	public void setHasFollow(boolean hasFollow) {
		this.hasFollow = hasFollow;
	}

}
