/*
 * Disk cache for downloaded media, kept in a DiskLruCache in the media folder under the app cache
 * directory, with one value per entry and a 200 MiB limit. fetchMedia maps a URL to an MD5 hex key
 * and serves a cached entry directly; on a miss it downloads the URL, copies it into the entry and
 * reports the result to a MediaDownloadListener.
 */
package com.baidu.tieba.togetherhi.presentation.utils;

import android.os.Handler;
import android.os.Looper;

import com.baidu.tieba.togetherhi.data.media.AppStorageDirs;
import com.baidu.tieba.togetherhi.data.net.FileDownloader;
import com.jakewharton.disklrucache.DiskLruCache;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 媒体文件的磁盘缓存
 */
public class MediaCache {

    private static MediaCache instance;
    /**
     * Stays null when opening the cache throws an IOException.
     */
    private DiskLruCache diskCache;
    /**
     * Posts listener callbacks for finished downloads to the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MediaCache getInstance() {
        if (instance == null) {
            instance = new MediaCache();
        }
        return instance;
    }

    private MediaCache() {
        try {
            // App version 1, one value per entry, and a limit of 200 * 1024 * 1024 = 209,715,200
            // bytes.
            diskCache = DiskLruCache.open(new File(AppStorageDirs.getCacheDirPath() + "/media"), 1, 1,
                    200 * 1024 * 1024);
        } catch (IOException e) {
            com.logger.core.Log.error(e);
        }
    }

    /**
     * A hit calls onDownloaded at once, on the caller's thread. A miss downloads to a temp file
     * and copies it into the entry, and then calls the listener on the main thread. If edit
     * returns null, nothing is downloaded and no listener method is called.
     */
    public void fetchMedia(final String url, final MediaDownloadListener onMediaDownloadListener) {
        final String key = toCacheKey(url);
        try {
            final DiskLruCache.Snapshot snapShot = diskCache.get(key);
            if (snapShot == null) {
                // DiskLruCache returns null here while another edit of the same key is in
                // progress.
                final DiskLruCache.Editor editor = diskCache.edit(key);
                if (editor != null) {
                    File tempFile = AppStorageDirs.getTempFileByName(url);
                    FileDownloader service = new FileDownloader(url,
                            tempFile);
                    service.setBufferSize(1024 * 1024);
                    service.setListener(new FileDownloader.DownloadListenerAdapter() {
                        @Override
                        public void onFinish(String url, File file) {
                            // The temp file is copied into the entry, deleted, then the edit is
                            // committed and the journal flushed before a new snapshot is read.
                            try {
                                FileInputStream fis = new FileInputStream(file);
                                OutputStream fos = editor.newOutputStream(0);
                                IOUtils.copy(fis, fos);
                                fis.close();
                                fos.close();
                                file.delete();
                                editor.commit();
                                diskCache.flush();
                                // A fresh snapshot after commit supplies the stream the listener
                                // reads on the main thread.
                                final InputStream in = diskCache.get(key).getInputStream(0);
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onMediaDownloadListener.onDownloaded(url, in);
                                    }
                                });
                            } catch (IOException e) {
                                // On a copy or commit failure the edit is aborted and no listener
                                // method is called.
                                com.logger.core.Log.error(e);
                                try {
                                    editor.abort();
                                } catch (IOException e1) {
                                    com.logger.core.Log.error(e1);
                                }
                            }
                        }

                        @Override
                        public void onError(String url, File file, Throwable e) {
                            try {
                                // Aborting frees the key so a later fetchMedia can edit it again.
                                editor.abort();
                                diskCache.flush();
                                if (file.exists()) {
                                    file.delete();
                                }
                            } catch (IOException e1) {
                                com.logger.core.Log.error(e1);
                            } finally {
                                // In finally, so the failure is reported even if the cleanup
                                // throws.
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onMediaDownloadListener.onDownloadFailed(url, e);
                                    }
                                });
                            }
                        }
                    });
                    service.start();
                }
            } else {
                // A hit passes the snapshot's stream straight to the listener.
                onMediaDownloadListener.onDownloaded(url, snapShot.getInputStream(0));
            }
        } catch (IOException e) {
            // Errors from get or edit are only logged; the listener is not called.
            com.logger.core.Log.error(e);
        }
    }

    public static interface MediaDownloadListener {

        void onDownloaded(String url, InputStream inputStream);

        void onDownloadFailed(String url, Throwable e);
    }

    /**
     * MD5 of the URL bytes in the platform default charset as 32 lowercase hex characters; if MD5
     * is unavailable, the decimal String hashCode is used instead.
     */
    public String toCacheKey(String url) {
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(url.getBytes());
            cacheKey = toHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(url.hashCode());
        }
        return cacheKey;
    }

    /**
     * Two hex digits per byte; & 0xFF turns negative bytes positive, so -1 gives "ff" and 10 gives
     * "0a".
     */
    private String toHex(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            String hex = Integer.toHexString(digest[i] & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
