/*
 * Static helpers for the external storage: whether it is mounted, how many bytes are free, and
 * whether that meets the 50 MB floor. It also builds a user-facing message that says why the
 * storage cannot be used, and hashes or deletes single files.
 */
package com.baidu.tieba.togetherhi.data.media;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.baidu.tieba.togetherhi.data.ResourceIds.StringIds;

import org.apache.commons.codec.digest.DigestUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Storage checks and file helpers.
 */
public class StorageUtils {

    /** Below this many free bytes the storage counts as full. */
    private static final long MIN_FREE_BYTES = 50 * 1024 * 1024;

    /**
     * Returns the md5 of the file's content as lowercase hex, or null if it cannot be read.
     */
    public static String fileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            // Streams the file through the digest, so large videos are hashed without being loaded
            // whole.
            return DigestUtils.md5Hex(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Free bytes on the external storage. */
    public static long getAvailableSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // StatFs.getAvailableBytes needs API level 18 or later.
        return stat.getAvailableBytes();
    }

    public static boolean hasEnoughSpace() {
        return getAvailableSize() >= MIN_FREE_BYTES;
    }

    public static String getSdCardErrorMessage(Context context) {
        String state = Environment.getExternalStorageState();
        int id;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // A mounted card still gets a message: "full" when below the floor, otherwise a
            // generic error.
            id = hasEnoughSpace() ? StringIds.error_sd_error : StringIds.error_sd_full;
        } else if (Environment.MEDIA_SHARED.equals(state)) {
            id = StringIds.error_sd_shared;
        } else if (Environment.MEDIA_UNMOUNTED.equals(state)) {
            id = StringIds.error_sd_unmount;
        } else {
            // Any other state, such as removed or checking, falls to the no-card message.
            id = StringIds.error_no_sdcard;
        }
        return context.getString(id);
    }

    public static boolean deleteFile(File file) {
        // Returns false for null, for a missing file or for a delete that fails; it returns true
        // only when the file existed and was removed.
        return file != null && file.exists() && file.delete();
    }
}
