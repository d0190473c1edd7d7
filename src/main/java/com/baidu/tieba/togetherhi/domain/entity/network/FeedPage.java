/*
 * Holds one page of comments with a flag saying whether more exist. Gson fills it from "list" and
 * "has_more", and the two-argument constructor builds one in code.
 */
package com.baidu.tieba.togetherhi.domain.entity.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FeedPage implements Serializable {

	@SerializedName("has_more") private int hasMore;
	@SerializedName("list") private List<CommentItem> items;
	
	public FeedPage() {}
	
	public FeedPage(List<CommentItem> list, boolean has_more) {
		this.items = list;
		// Stored as 1 or 0 to match the JSON form, and getHasMore is true only for 1.
		this.hasMore = has_more ? 1 : 0;
	}
	
	public List<CommentItem> getItems() {
		return items;
	}

	public void setItems(List<CommentItem> list) {
		this.items = list;
	}

	public boolean getHasMore() {
		return hasMore == 1 ? true : false;
	}
	
}
