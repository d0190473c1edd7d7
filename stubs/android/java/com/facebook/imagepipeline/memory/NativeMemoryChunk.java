// Stand-in for Fresco 0.10's com.facebook.imagepipeline.memory.NativeMemoryChunk, whose memory
// comes from the library's native code (libimagepipeline), which cannot be loaded on a desktop
// JVM; without it no image is ever fetched. Same API, over a Java byte array.
package com.facebook.imagepipeline.memory;

import java.io.Closeable;

public class NativeMemoryChunk implements Closeable {
    private byte[] bytes;
    private final int size;

    public NativeMemoryChunk(int size) {
        this.size = size;
        bytes = new byte[size];
    }

    public NativeMemoryChunk() {
        // Fresco's no-argument chunk starts closed; this one starts open, with size 0.
        this(0);
    }

    public synchronized void close() {
        bytes = null;
    }

    public synchronized boolean isClosed() {
        return bytes == null;
    }

    public int getSize() {
        return size;
    }

    /** Copies up to count bytes into the chunk at offset; returns how many fitted. */
    public synchronized int write(int offset, byte[] from, int fromOffset, int count) {
        int n = Math.min(Math.max(0, size - offset), count);
        // There is no open check: a closed chunk throws NullPointerException here, where Fresco
        // throws IllegalStateException.
        System.arraycopy(from, fromOffset, bytes, offset, n);
        return n;
    }

    /** Copies up to count bytes from the chunk at offset; returns how many were there. */
    public synchronized int read(int offset, byte[] to, int toOffset, int count) {
        int n = Math.min(Math.max(0, size - offset), count);
        System.arraycopy(bytes, offset, to, toOffset, n);
        return n;
    }

    public synchronized byte read(int offset) {
        return bytes[offset];
    }

    public void copy(int offset, NativeMemoryChunk other, int otherOffset, int count) {
        other.write(otherOffset, bytes, offset, count);
    }

    public long getNativePtr() {
        return System.identityHashCode(this);
    }
}
