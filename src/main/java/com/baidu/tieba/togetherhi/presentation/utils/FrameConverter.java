/*
 * Both public calls share one rotation. It writes the Y plane first and then the interleaved
 * chroma plane, picking source indices so that each output byte is filled in order.
 */
package com.baidu.tieba.togetherhi.presentation.utils;

/**
 * Turns a landscape NV21 camera frame (width x height) upright, into a new height x width NV21
 * frame: the back camera's by 90 degrees clockwise, the front camera's by 90 degrees
 * counter-clockwise (as SaveVideoTask turns the cover).
 */
public class FrameConverter {

    public static byte[] convertBackFacing(byte[] nv21, int width, int height) {
        return rotate(nv21, width, height, false);
    }

    public static byte[] convertFrontFacing(byte[] nv21, int width, int height) {
        return rotate(nv21, width, height, true);
    }

    private static byte[] rotate(byte[] src, int w, int h, boolean front) {
        // Same size as the input, w*h luma bytes plus w*h/2 chroma bytes: 640x480 gives 460800.
        byte[] dst = new byte[w * h * 3 / 2];
        int i = 0;
        // Luma: output row y is input column y read bottom to top (back camera), or input column
        // w-1-y read top to bottom (front camera).
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < h; x++) {
                // Back camera, w=4, h=2: output row 0 takes src[4] and then src[0], the left
                // column read from the bottom.
                dst[i++] = src[front ? x * w + w - 1 - y : (h - 1 - x) * w + y];
            }
        }
        // Chroma: the same turn over the half-size grid of interleaved V,U pairs.
        int cw = w / 2, ch = h / 2;
        for (int y = 0; y < cw; y++) {
            for (int x = 0; x < ch; x++) {
                // Chroma starts at offset w*h, and each pair is 2 bytes, so the grid index is
                // doubled. Front camera, w=4, h=2: cw=2, ch=1, and the first pair is read at 8 +
                // 2*1 = 10.
                int s = w * h + 2 * (front ? x * cw + cw - 1 - y : (ch - 1 - x) * cw + y);
                dst[i++] = src[s];
                dst[i++] = src[s + 1];
            }
        }
        return dst;
    }
}
