/*
 * Maps one user entry, as found in TogetherAlbum's concern_user list and in UserListResponse, from
 * JSON through Gson. Every field has a setter, so an entry can be changed in place after parsing.
 */
package com.baidu.tieba.togetherhi.domain.entity.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FollowUser implements Serializable {

	@SerializedName("user_id") private long userId;
	@SerializedName("user_name") private String userName;
	@SerializedName("user_sex") private int userSex;
	@SerializedName("portrait") private String portrait;
	/**
	 * Kept as a String here, while CommentItem and PraiseUser hold create_time as an int.
	 */
	@SerializedName("create_time") private String createTime;
	@SerializedName("has_follow") private int hasFollow;
	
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

	public long getUserId() {
		return userId;
	}

	public void setUserId(long user_id) {
		this.userId = user_id;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String create_time) {
		this.createTime = create_time;
	}

	public boolean getHasFollow() {
		// True only for 1, and setHasFollow writes 1 or 0, so a set followed by a get returns the
		// same value.
		return hasFollow == 1 ? true : false;
	}

	public void setHasFollow(boolean followed) {
		this.hasFollow = followed ? 1 : 0;
	}

	public int getUserSex() {
		return userSex;
	}

	public void setUserSex(int user_sex) {
		this.userSex = user_sex;
	}
	
}
