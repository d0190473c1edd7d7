// Stand-in for the closed video-compress plugin com.baidu.tieba.video.convert.ThVideoCompressUtils,
// doing the work with FFmpeg through org.bytedeco javacv.
package com.baidu.tieba.video.convert;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;

import java.io.File;

/**
 * Re-encodes input to an H.264/AAC mp4 at output (longest side at most 640 px, at most 800 kbit/s
 * video) on a background thread. Messages to the handler: what 1 = progress (arg1 = percent),
 * 2 = failed, 3 = done with data "dest" = output and, when shortenExist, "source" = input (a
 * temporary trimmed file the caller deletes).
 */
public class ThVideoCompressUtils {
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_FAILED = 2;
    private static final int MSG_DONE = 3;

    private final Handler handler;
    private final String input;
    private final String output;
    private final boolean shortenExist;

    public ThVideoCompressUtils(Handler handler, String input, String output, boolean shortenExist) {
        this.handler = handler;
        this.input = input;
        this.output = output;
        this.shortenExist = shortenExist;
    }

    /**
     * Returns false, and sends nothing, when javacv is not on the class path.
     */
    public boolean convert() {
        try {
            Class.forName("org.bytedeco.javacv.FFmpegFrameGrabber", false, getClass().getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
        new Thread(this::run, "th-video-compress").start();
        return true;
    }

    private void run() {
        try {
            Ffmpeg.compress(input, output, handler);
            Bundle data = new Bundle();
            if (shortenExist) {
                data.putString("source", input);
            }
            data.putString("dest", output);
            Message done = Message.obtain(handler, MSG_DONE);
            done.setData(data);
            done.sendToTarget();
        } catch (Throwable e) {
            // Also catches UnsatisfiedLinkError when the FFmpeg natives for this platform are missing.
            Log.e("ThVideoCompressUtils", "compress failed: " + input, e);
            new File(output).delete();
            Message.obtain(handler, MSG_FAILED).sendToTarget();
        }
    }

    /**
     * Kept apart so the javacv classes load only when a compression really runs.
     */
    private static final class Ffmpeg {
        private static final int MAX_SIDE = 640;
        private static final int VIDEO_BITRATE = 800000;
        private static final int AUDIO_BITRATE = 64000;

        static void compress(String input, String output, Handler handler) throws Exception {
            FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(input);
            FFmpegFrameRecorder recorder = null;
            try {
                grabber.start();
                int width = grabber.getImageWidth();
                int height = grabber.getImageHeight();
                double k = Math.min(1.0, (double) MAX_SIDE / Math.max(width, height));
                recorder = new FFmpegFrameRecorder(output, even(width * k), even(height * k),
                        grabber.getAudioChannels());
                recorder.setFormat("mp4");
                recorder.setVideoCodec(avcodec.AV_CODEC_ID_H264);
                recorder.setPixelFormat(avutil.AV_PIX_FMT_YUV420P);
                int sourceBitrate = grabber.getVideoBitrate();
                recorder.setVideoBitrate(sourceBitrate > 0 ? Math.min(sourceBitrate, VIDEO_BITRATE) : VIDEO_BITRATE);
                recorder.setFrameRate(grabber.getFrameRate() > 0 ? grabber.getFrameRate() : 30);
                String rotate = grabber.getVideoMetadata("rotate");
                if (rotate != null) {
                    recorder.setVideoMetadata("rotate", rotate);
                }
                if (grabber.getAudioChannels() > 0) {
                    recorder.setAudioCodec(avcodec.AV_CODEC_ID_AAC);
                    recorder.setAudioBitrate(AUDIO_BITRATE);
                    recorder.setSampleRate(grabber.getSampleRate());
                }
                recorder.start();

                int total = Math.max(1, grabber.getLengthInVideoFrames());
                int frames = 0;
                int lastPercent = -1;
                Frame frame;
                while ((frame = grabber.grab()) != null) {
                    if (frame.image != null) {
                        frames++;
                        int percent = Math.min(100, frames * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            Message.obtain(handler, MSG_PROGRESS, percent, 0).sendToTarget();
                        }
                    }
                    if (frame.timestamp > recorder.getTimestamp()) {
                        recorder.setTimestamp(frame.timestamp);
                    }
                    recorder.record(frame);
                }
                recorder.stop();
            } finally {
                if (recorder != null) {
                    recorder.release();
                }
                grabber.close();
            }
        }

        private static int even(double size) {
            return Math.max(2, (int) Math.round(size) / 2 * 2);
        }
    }
}
