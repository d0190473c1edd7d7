/*
 * Decodes a picture in two passes under one shared lock. The first pass reads only its bounds, to
 * pick a power-of-two sample size; the second decodes the pixels. These are then scaled down
 * exactly and written as a JPEG at quality 85.
 */
package com.baidu.tieba.togetherhi.data.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap work that must not run twice at once (decoding large pictures), serialised on {@link #lock}.
 */
public class BitmapLocks {

    /**
     * Public, so other code can hold the same lock around its own bitmap work.
     */
    public static final Object lock = new Object();

    /**
     * Writes src as a JPEG to dst, scaled down (never up) to fit maxWidth x maxHeight.
     */
    public static void compress(String src, String dst, int maxWidth, int maxHeight) throws IOException {
        synchronized (lock) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(src, options);
            int sample = 1;
            // Doubles the sample while half the current subsampled size still reaches a limit. For
            // 4000x3000 into 1000x1000: 2000 ≥ 1000 gives 2, then 1000 ≥ 1000 gives 4, then 500
            // and 375 stop the loop, so the decode is about 1000x750.
            while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(src, options);
            if (bitmap == null) {
                throw new IOException("cannot decode " + src);
            }
            // Capping the factor at 1 stops the picture from being enlarged; the exact factor
            // finishes what the power-of-two sample left over.
            float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(),
                    (float) maxHeight / bitmap.getHeight()));
            if (scale < 1f) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
                // The unscaled bitmap is recycled at once, so its pixels are freed before the JPEG
                // is written.
                bitmap.recycle();
                bitmap = scaled;
            }
            try (FileOutputStream out = new FileOutputStream(dst)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            } finally {
                // Recycled in finally, so the pixels are freed even when opening or writing dst
                // fails.
                bitmap.recycle();
            }
        }
    }
}
