// Stand-in for Fresco 0.10's com.facebook.imagepipeline.nativecode.JpegTranscoder, whose work is
// done by the library's native code (libimagepipeline), which cannot be loaded on a desktop JVM;
// without it no resized or rotated JPEG (a local picture) is ever shown, and the failed transforms
// keep Fresco's local-image slots so that other local pictures (PNG) wait for ever. The one call
// Fresco makes, over android.graphics: decode, scale by scaleNumerator/8, rotate clockwise, encode.
package com.facebook.imagepipeline.nativecode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class JpegTranscoder {

    public static void transcodeJpeg(InputStream inputStream, OutputStream outputStream,
            int rotationAngle, int scaleNumerator, int quality) throws IOException {
        // Fresco first checks that scaleNumerator is 1 to 16, quality 0 to 100, the rotation a
        // multiple of 90 and that something changes; this stub checks none of these.
        Bitmap decoded = BitmapFactory.decodeStream(inputStream);
        if (decoded == null) {
            throw new IOException("not a decodable JPEG");
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scaleNumerator / 8f, scaleNumerator / 8f);
        matrix.postRotate(rotationAngle);
        Bitmap transformed = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        boolean encoded = transformed.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        transformed.recycle();
        decoded.recycle();
        if (!encoded) {
            throw new IOException("JPEG encoding failed");
        }
    }
}
