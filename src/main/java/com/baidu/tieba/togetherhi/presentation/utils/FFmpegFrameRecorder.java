/*
 * Subclasses the javacv recorder to add an audio call that fills in the channel count, and to
 * remember once it has been released, so other code can check before recording.
 */
package com.baidu.tieba.togetherhi.presentation.utils;

import java.nio.Buffer;

/**
 * org.bytedeco's FFmpeg recorder with the calls the camera pipeline makes (written for javacv 0.7):
 * audio as record(sampleRate, samples) and a released flag that stops FrameSaver from recording
 * into a closed recorder.
 */
public class FFmpegFrameRecorder extends org.bytedeco.javacv.FFmpegFrameRecorder {

    /**
     * volatile so that a thread other than the releasing one sees the flag without taking the
     * recorder's lock.
     */
    private volatile boolean videoRecorderReleased;

    public FFmpegFrameRecorder(String filename, int imageWidth, int imageHeight, int audioChannels) {
        super(filename, imageWidth, imageHeight, audioChannels);
    }

    /**
     * A sampleRate of 0 means the recorder's own rate.
     */
    public boolean record(int sampleRate, Buffer... samples) throws Exception {
        // The channel count comes from the recorder's audioChannels field, so callers pass only
        // the rate and the sample buffers.
        return recordSamples(sampleRate, audioChannels, samples);
    }

    /**
     * stop() also ends here, so the flag is set however the recorder is closed.
     */
    @Override
    public synchronized void releaseUnsafe() throws Exception {
        // Set before the release itself, so a check made while releasing already sees it.
        videoRecorderReleased = true;
        super.releaseUnsafe();
    }

    public boolean isVideoRecorderReleased() {
        return videoRecorderReleased;
    }
}
