/*
 * Trims by keeping whole samples. The first track with sync samples fixes the start, then every
 * track is cropped to the samples around that same start and end, and the movie is written out
 * again. Sample times in seconds come from adding up durations over the timescale.
 */
package com.baidu.tieba.togetherhi.presentation.utils;

import com.baidu.tieba.togetherhi.data.media.AppStorageDirs;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

/**
 * Cuts an mp4 to a time range without re-encoding.
 */
public class VideoTrimUtils {

    /**
     * Writes the part of srcPath from startMs to endMs to a new file in the video temp folder and
     * returns its path, or null on failure. The start moves back to the video's key frame at or
     * before it, since a video track can only begin on one.
     */
    public static String trimVideo(String srcPath, int startMs, int endMs) {
        try {
            Movie movie = MovieCreator.build(srcPath);
            List<Track> tracks = movie.getTracks();
            // The tracks are taken out and the movie emptied, so only the cropped versions are
            // added back.
            movie.setTracks(new LinkedList<Track>());
            double start = startMs / 1000.0;
            double end = endMs / 1000.0;
            for (Track track : tracks) {
                long[] syncSamples = track.getSyncSamples();
                if (syncSamples != null && syncSamples.length > 0) {
                    double[] times = sampleTimes(track);
                    double keyTime = 0;
                    // Sync sample numbers are 1-based, hence the -1. With key frames at 0s, 2s and
                    // 4s and a start of 3.5s, keyTime ends at 2.0, the last one at or before
                    // start. If none is at or before start, it stays 0.
                    for (long sample : syncSamples) {
                        if (times[(int) sample - 1] <= start) {
                            keyTime = times[(int) sample - 1];
                        }
                    }
                    start = keyTime;
                    // Only the first track with sync samples sets the start; all tracks are then
                    // cut at that same time.
                    break;
                }
            }
            for (Track track : tracks) {
                double[] times = sampleTimes(track);
                int from = 0;
                int to = 0;
                // from is the last sample starting at or before start, and to is one past the last
                // sample starting before end. With 1s samples, a start of 2.0 and an end of 5.0,
                // this gives from=2 and to=5, which keeps samples 2 to 4.
                for (int i = 0; i < times.length; i++) {
                    if (times[i] <= start) {
                        from = i;
                    }
                    if (times[i] < end) {
                        to = i + 1;
                    }
                }
                movie.addTrack(new CroppedTrack(track, from, to));
            }
            Container out = new DefaultMp4Builder().build(movie);
            String outPath = AppStorageDirs.getVideoTempDirPath() + "trim_" + System.currentTimeMillis() + ".mp4";
            FileOutputStream fos = new FileOutputStream(outPath);
            // The stream is closed even when writing fails; the IOException then reaches the
            // catch, and null is returned.
            try {
                out.writeContainer(fos.getChannel());
            } finally {
                fos.close();
            }
            return outPath;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Start time in seconds of each sample.
     */
    private static double[] sampleTimes(Track track) {
        long[] durations = track.getSampleDurations();
        double timescale = track.getTrackMetaData().getTimescale();
        double[] times = new double[durations.length];
        double time = 0;
        for (int i = 0; i < durations.length; i++) {
            times[i] = time;
            // A timescale of 1000 and durations of 40 give start times of 0, 0.04 and 0.08.
            time += durations[i] / timescale;
        }
        return times;
    }
}
