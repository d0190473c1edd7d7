/*
 * Describes one local media entry with a file path, a video path, a type code, a video duration
 * and an added date, and is Serializable so it can be passed whole. resolvePath chooses which of
 * the two paths a caller should open.
 */
package com.baidu.tieba.togetherhi.domain.entity;

import java.io.Serializable;

public class MediaItem implements Serializable {

	private String filePath;
	private String albumId;
	
	private String videoPath;
	private int type;
	private long videoDuration;
	private long dateAdded;

	public long getVideoDuration() {
		return videoDuration;
	}

	public void setVideoDuration(long videoDuration) {
		this.videoDuration = videoDuration;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public long getDateAdded() {
		return dateAdded;
	}

	public void setDateAdded(long dateAdded) {
		this.dateAdded = dateAdded;
	}

	public String getFilePath() {
		return filePath;
	}

	/**
	 * Returns videoPath when it is non-null, otherwise filePath, otherwise null. For example, with
	 * videoPath "a.mp4" and filePath "a.jpg" it returns "a.mp4".
	 */
	public String resolvePath() {
		String path = null;
		if (videoPath != null) {
			path = videoPath;
		} else if (filePath != null) {
			path = filePath;
		}
		return path;
	}
	
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

}
