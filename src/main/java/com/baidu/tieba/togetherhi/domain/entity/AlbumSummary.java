/*
 * Carries a summary of one album: its id, its name, an item count and a MediaItem, each set
 * through a setter that does no checks.
 */
package com.baidu.tieba.togetherhi.domain.entity;

public class AlbumSummary {
	
	private String albumId;
	private String albumName;
	private int count;
	/**
	 * Kept by reference, so later changes to that MediaItem show through this summary.
	 */
	private MediaItem info;
	private long lastDate;

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String name) {
		albumName = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public MediaItem getInfo() {
		return info;
	}

	public void setInfo(MediaItem info) {
		this.info = info;
	}

	public void setLastDate(long lastDate) {
		this.lastDate = lastDate;
	}

}
