/*
 * Resolves named subfolders under one root that init chooses, and creates each folder on every
 * lookup so callers can write into it at once. init must run first: before it the root is null,
 * and the folders resolve against the process's working directory.
 */
package com.baidu.tieba.togetherhi.data.media;

import android.content.Context;

import java.io.File;

/**
 * The app's folders: cache, temporary files, voice records and videos, under the app's external
 * files folder (or its internal one when there is no external storage).
 */
public class AppStorageDirs {

    private static File root;

    public static void init(Context context) {
        File dir = context.getExternalFilesDir(null);
        root = dir != null ? dir : context.getFilesDir();
    }

    private static String dir(String name) {
        File dir = new File(root, name);
        // mkdirs returns false when the folder already exists or cannot be made; the path is
        // returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getCacheDirPath() {
        return dir("cache");
    }

    public static String getTempDirPath() {
        return dir("temp");
    }

    /** A file in the temporary folder; characters that cannot stand in a file name become '_'. */
    public static File getTempFileByName(String name) {
        // For example, "a b/c.mp4" becomes "a_b_c.mp4".
        return new File(getTempDirPath(), name.replaceAll("[^A-Za-z0-9._-]", "_"));
    }

    public static String getRecordDirPath() {
        // The record, video_temp and video paths end in a slash so that a file name can be
        // appended directly.
        return dir("record") + "/";
    }

    public static String getVideoTempDirPath() {
        return dir("video_temp") + "/";
    }

    public static String getVideoDirPath() {
        return dir("video") + "/";
    }

    public static void deleteRecursively(File file) {
        // listFiles is null for a plain file or an unreadable folder, so the recursion stops there
        // and only delete runs.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
