/*
 * Wraps a list of FollowUser entries with a count, the form nested in TogetherAlbum's
 * signup_users.
 */
package com.baidu.tieba.togetherhi.domain.entity.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserListResponse implements Serializable {

	@SerializedName("users") private List<FollowUser> users;
	/**
	 * Read from JSON separately and never derived from users, so it can differ from users.size().
	 */
	@SerializedName("count") private int count;

	public List<FollowUser> getUsers() {
		return users;
	}

	public void setUsers(List<FollowUser> users) {
		this.users = users;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
