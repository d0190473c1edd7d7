/*
 * Maps one feed post from JSON with Gson: media URLs and lengths, counts, author data, a page of
 * replies and the praise users. Yes/no flags arrive as ints and are exposed as booleans.
 * updateFrom copies the interactive fields of another FeedItem into this one, so code holding this
 * instance sees the new values without replacing the object.
 */
package com.baidu.tieba.togetherhi.domain.entity.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedItem implements Serializable {

	@SerializedName("hid") private long feedId;
	@SerializedName("uid") private long userId;
	@SerializedName("type") private int type;
	@SerializedName("video_url") private String videoUrl;
	@SerializedName("video_thumbnail") private String videoThumbnail;
	@SerializedName("pic_url") private String picUrl;
	@SerializedName("detail_pic_url") private String detailPicUrl;
	@SerializedName("audio_md5") private String audioMd5;
	/**
	 * Video and audio lengths arrive as strings, unlike the int counts, so callers must convert
	 * them before doing arithmetic.
	 */
	@SerializedName("video_len") private String videoLength;
	@SerializedName("audio_len") private String audioLength;
	@SerializedName("num_zan") private int zanNum;
	@SerializedName("num_cai") private int caiNum;
	@SerializedName("num_reply") private int replyNum;
	/**
	 * A FeedPage of CommentItem replies with its own has-more flag; replyNum is stored separately
	 * and is not recomputed from this list.
	 */
	@SerializedName("reply") private FeedPage reply;
	@SerializedName("create_time") private int createTime;
	@SerializedName("user_name") private String userName;
	@SerializedName("portrait") private String portrait;
	@SerializedName("zan_user") private List<PraiseUser> zanUsers;
	@SerializedName("zan_level") private int zanLevel;
	@SerializedName("album_name") private String albumName;
	@SerializedName("has_follow") private int hasFollow;
	@SerializedName("num_fans") private String fansNum;
	@SerializedName("has_zan") private int hasZan;
	@SerializedName("has_cai") private int hasCai;
	
	public long getFeedId() {
		return feedId;
	}
	
	public void setFeedId(long hid) {
		this.feedId = hid;
	}

	public long getUserId() {
		return userId;
	}
	
	public int getType() {
		return type;
	}
	
	public String getVideoUrl() {
		return videoUrl;
	}

	public String getVideoThumbnail() {
		return videoThumbnail;
	}
	
	public String getDetailPicUrl() {
		return detailPicUrl;
	}
	
	public void setDetailPicUrl(String detail_pic_url) {
		this.detailPicUrl = detail_pic_url;
	}

	public String getPicUrl() {
		return picUrl;
	}
	
	public String getAudioMd5() {
		return audioMd5;
	}
	
	public String getVideoLength() {
		return videoLength;
	}
	
	public String getAudioLength() {
		return audioLength;
	}
	
	public String getAlbumName() {
		return albumName;
	}
	
	public int getZanNum() {
		return zanNum;
	}
	
	public FeedPage getReply() {
		return reply;
	}
	
	public void setReply(FeedPage reply) {
		this.reply = reply;
	}
	
	public String getPortrait() {
		return portrait;
	}

	public String getUserName() {
		return userName;
	}
	
	public List<PraiseUser> getZanUsers() {
		return zanUsers;
	}
	
	/**
	 * True only when the stored value is 1, so a missing key left at 0 gives false. getHasCai
	 * follows the same rule.
	 */
	public boolean getHasZan() {
		return hasZan == 1 ? true : false;
	}
	
	public boolean getHasCai() {
		return hasCai == 1 ? true : false;
	}
	
	public int getCaiNum() {
		return caiNum;
	}
	
	public int getZanLevel() {
		return zanLevel;
	}
	
	/**
	 * Gives the same value as getZanNum, since both read zanNum.
	 */
	public int getZanCount() {
		return zanNum;
	}
	
	public int getCreateTime() {
		return createTime;
	}

	/**
	 * Copies the cai count, reply count, reply page, fan count, follow flag, both reaction flags
	 * and the praise list from data, while zanNum, ids, media URLs and author fields keep this
	 * object's values. The reply page and praise list are shared by reference, and a null data
	 * throws NullPointerException.
	 */
	public void updateFrom(FeedItem data) {
		this.caiNum = data.caiNum;
		this.replyNum = data.replyNum;
		this.reply = data.reply;
		this.fansNum = data.fansNum;
		this.hasFollow = data.hasFollow;
		this.hasZan = data.hasZan;
		this.hasCai = data.hasCai;
		this.zanUsers = data.zanUsers;
	}

	/**
	 * Stores 1 for true and 0 for false, the encoding that the getter reads back.
	 */
	public void setHasZan(boolean zan) {
		this.hasZan = zan ? 1 : 0;
	}
	
	public void setZanNum(int zanNum) {
		this.zanNum = zanNum;
	}
	
	public void setHasCai(boolean cai) {
		this.hasCai = cai ? 1 : 0;
	}
	
	public void setCaiNum(int caiNum) {
		this.caiNum = caiNum;
	}
	
	/**
	 * Takes an ArrayList although the field and the getter use List, and keeps the list by
	 * reference.
	 */
	public void setZanUsers(ArrayList<PraiseUser> praiseList) {
		this.zanUsers = praiseList;
	}

	public int getReplyNum() {
		return replyNum;
	}
	
	public void setReplyNum(int numReply) {
		this.replyNum = numReply;
	}

	/**
	 * Gives the same value as getVideoThumbnail, just as getImageUrl returns picUrl.
	 */
	public String getThumbnail() {
		return videoThumbnail;
	}

	public String getImageUrl() {
		return picUrl;
	}
	
}
