/*
 * Measures and empties two folders, the app cache folder and the context's cache dir, each on an
 * AsyncTask whose result reaches the listener in onPostExecute. formatCacheSize turns the byte
 * total into short text.
 */
package com.baidu.tieba.togetherhi.presentation.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.baidu.tieba.togetherhi.data.media.AppStorageDirs;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's caches: the cache folder (images and media) and the system
 * cache dir. Both run off the main thread and answer on it.
 */
public class CacheUtils {

    public interface OnCacheSizeListener {
        void onCacheSizeLoaded(Long size);
    }

    public interface OnCacheClearListener {
        void onCacheCleared();
    }

    public static void getCacheSize(final Context context, final OnCacheSizeListener listener) {
        new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... params) {
                long size = 0;
                // The total is the sum of both folders, each walked recursively by sizeOf.
                for (File dir : cacheDirs(context)) {
                    size += sizeOf(dir);
                }
                return size;
            }

            @Override
            protected void onPostExecute(Long size) {
                listener.onCacheSizeLoaded(size);
            }
        }.execute();
    }

    public static void clearCache(final Context context, final OnCacheClearListener listener) {
        // The image pipeline's caches are cleared on the calling thread first; only the file
        // deletion runs in the background.
        Fresco.getImagePipeline().clearCaches();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                for (File dir : cacheDirs(context)) {
                    // Only the contents are deleted, so both folders remain. A null from
                    // listFiles, for a missing or unreadable folder, skips that folder.
                    File[] children = dir.listFiles();
                    if (children != null) {
                        for (File child : children) {
                            AppStorageDirs.deleteRecursively(child);
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                listener.onCacheCleared();
            }
        }.execute();
    }

    /**
     * 1023 gives "1023B", 1536 "1.5K", 5 MiB "5.0M", and so on up to "G".
     */
    public static String formatCacheSize(Long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"K", "M", "G"};
        double value = size / 1024.0;
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit is G, the last one: 2^41 bytes
        // reaches 2048 after two steps and prints "2048.0G".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point a dot whatever the device language is.
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    private static File[] cacheDirs(Context context) {
        return new File[]{new File(AppStorageDirs.getCacheDirPath()), context.getCacheDir()};
    }

    private static long sizeOf(File file) {
        // listFiles returns null for a plain file, whose length is then counted; for a folder, the
        // sizes of its children are added up.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
