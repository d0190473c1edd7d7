package com.baidu.tieba.togetherhi.domain.entity.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds one user from FeedItem's zan_user list. Gson fills it through the no-arg constructor, the
 * four-argument constructor builds an entry in code, and only getters follow, so an entry stays
 * fixed once built.
 */
public class PraiseUser implements Serializable {
	
	@SerializedName("user_id") private long userId;
	@SerializedName("user_name") private String userName;
	@SerializedName("portrait") private String portrait;
	@SerializedName("create_time") private int createTime;
	
	public PraiseUser() {}
	
	public PraiseUser(long user_id, String user_name, String poratrait, int create_time) {
		this.userId = user_id;
		this.userName = user_name;
		this.portrait = poratrait;
		this.createTime = create_time;
	}

	public long getUserId() {
		return userId;
	}

	public String getPortrait() {
		return portrait;
	}

	public String getUserName() {
		return userName;
	}
	
}
