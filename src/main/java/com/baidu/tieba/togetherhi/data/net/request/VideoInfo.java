/*
 * Holds the fields that describe a video and its accompanying audio as a Serializable bean, so an
 * instance can be passed whole wherever Java serialization is used. Each setter stores its
 * argument as given and each getter returns it, with no checks; unset fields keep the Java
 * defaults of null, 0 or 0.0.
 */
package com.baidu.tieba.togetherhi.data.net.request;

import java.io.Serializable;

/**
 * 视频信息的实体类
 * 
 */
public class VideoInfo implements Serializable {

	private String filePath; // 文件路径
	private long pid;
	private long videoPid;
	/**
	 * Both coordinates default to 0.0, so an unset location cannot be told apart by value from a
	 * real point at 0,0.
	 */
	private double longitude;
	private double latitude;
	private String albumId; // 专辑ID
	private int type;// 视频类型

	private String videoUrl; // 视频地址
	private String audioMd5; // 音频 md5码
	private int videoLen; // 视频播放时长
	private int audioLen; // 音频播放时长
	private String localAudioPath; // 本地音频路径

	/**
	 * Stores the path string as given; nothing checks that the file exists.
	 */
	public void setFilePath(String filepath) {
		filePath = filepath;
	}

	public String getFilePath() {
		return filePath;
	}

	public long getPid() {
		return pid;
	}

	public void setPid(long pid) {
		this.pid = pid;
	}

	public long getVideoPid() {
		return videoPid;
	}

	public void setVideoPid(long video_pid) {
		videoPid = video_pid;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String album_id) {
		albumId = album_id;
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String video_url) {
		videoUrl = video_url;
	}

	public String getAudioMd5() {
		return audioMd5;
	}

	public void setAudioMd5(String audio_md5) {
		audioMd5 = audio_md5;
	}

	public int getVideoLen() {
		return videoLen;
	}

	public void setVideoLen(int video_len) {
		videoLen = video_len;
	}

	public int getAudioLen() {
		return audioLen;
	}

	public void setAudioLen(int audio_len) {
		audioLen = audio_len;
	}

	public String getLocalAudioPath() {
		return localAudioPath;
	}

	public void setLocalAudioPath(String local_audio_path) {
		localAudioPath = local_audio_path;
	}

}
