/*
 * Maps one comment from JSON through Gson using each @SerializedName key, so renaming a Java field
 * keeps the mapping but changing a key breaks it. The seven-argument constructor builds a comment
 * in code without the two mention fields, which must then be set through their setters.
 */
package com.baidu.tieba.togetherhi.domain.entity.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentItem implements Serializable {

	/**
	 * Starts at -1, so an object built with the no-arg constructor and never given an id reads -1
	 * rather than 0.
	 */
	@SerializedName("id") private long commentId = -1;
	@SerializedName("uid") private long userId;
	@SerializedName("user_name") private String userName;
	@SerializedName("hid") private long feedId;
	@SerializedName("content") private String content;
	@SerializedName("create_time") private int createTime;
	@SerializedName("portrait") private String portrait;
	@SerializedName("at_uid") private String atUid;
	@SerializedName("at_uname") private String atUname;
	
	public CommentItem() {}

	public CommentItem(long id, long uid, String user_name, long hid, String content, int create_time, String portrait) {
		this.commentId = id;
		this.userId = uid;
		this.userName = user_name;
		this.feedId = hid;
		this.content = content;
		this.createTime = create_time;
		this.portrait = portrait;
	}

	public long getCommentId() {
		return commentId;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}
	
	public long getFeedId() {
		return feedId;
	}

	public String getContent() {
		return content;
	}

	public int getCreateTime() {
		return createTime;
	}

	public String getPortrait() {
		return portrait;
	}

	public String getAtUid() {
		return atUid;
	}

	public void setAtUid(String at_uid) {
		this.atUid = at_uid;
	}

	public String getAtUname() {
		return atUname;
	}

	public void setAtUname(String at_uname) {
		this.atUname = at_uname;
	}
	
	/**
	 * Returns userName unchanged, the same value that getUserName gives.
	 */
	public String getDisplayName() {
		return userName;
	}
	
}
