/*
 * Maps one notification from JSON through Gson and has no setters, so each field keeps its parsed
 * value, or its default when the key is missing. It carries the acting user, the post id and
 * picture, the text, and the at_uid and at_uname pair.
 */
package com.baidu.tieba.togetherhi.domain.entity.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationItem implements Serializable {

	/**
	 * Holds a raw int code that is passed through unchanged and given no meaning in this class.
	 */
	@SerializedName("type") private int type;
	@SerializedName("user_name") private String userName;
	@SerializedName("portrait") private String portrait;
	@SerializedName("hid") private long feedId;
	@SerializedName("content") private String content;
	@SerializedName("create_time") private int createTime;
	@SerializedName("pic_url") private String picUrl;
	@SerializedName("user_id") private long userId;
	@SerializedName("at_uname") private String atUname;
	/**
	 * Kept as a String while user_id is a long, so comparing the two needs a conversion.
	 */
	@SerializedName("at_uid") private String atUid;
	
	public int getType() {
		return type;
	}

	public String getUserName() {
		return userName;
	}

	public String getPortrait() {
		return portrait;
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

	public String getPicUrl() {
		return picUrl;
	}

	public long getUserId() {
		return userId;
	}

	public String getAtUname() {
		return atUname;
	}

	public String getAtUid() {
		return atUid;
	}
	
}
