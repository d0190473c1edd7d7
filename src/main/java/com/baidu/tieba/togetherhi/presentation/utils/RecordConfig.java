/*
 * Static recording settings read by the recorder: length limits in milliseconds, plus sample rate,
 * container and audio codec picked by API level (44.1 kHz MP4 with AAC from API 10, otherwise 16
 * kHz 3GP with AMR-NB).
 */
package com.baidu.tieba.togetherhi.presentation.utils;

import android.os.Build;

import org.bytedeco.ffmpeg.global.avcodec;

public class RecordConfig {

    public static float maxRecordMillis = 15000;
	/**
	 * 18000 ms by default; the audio capture loop stops past this total.
	 */
	public static float maxRecordWithTailMillis  = maxRecordMillis + 3000;

	public static final boolean isApi10OrLater = Build.VERSION.SDK_INT >= 10;

	//音频采样率
	public static final int sampleRate = isApi10OrLater ? 44100 : 16000;

	//视频输出格式
	public static final String containerFormat = isApi10OrLater ? "mp4" : "3gp";
	//音频编码器
	public static final int audioCodec = isApi10OrLater ? avcodec.AV_CODEC_ID_AAC : avcodec.AV_CODEC_ID_AMR_NB;

	public static float previewScaleX;

	public static float previewScaleY;
}
