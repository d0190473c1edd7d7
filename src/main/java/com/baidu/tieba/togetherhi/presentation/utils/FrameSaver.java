/*
 * Queues camera preview frames and writes them on one background thread to FFmpeg recorders, each
 * looked up by the hash code of its lower-cased name. A caller sizes the pool with
 * initFrameBuffer, takes arrays from obtainBuffer, fills them and passes them to queueFrame. The
 * save thread converts each frame by camera facing, copies it into one shared Frame and records
 * it, then returns the array to the pool and the holder to a recycle list. Separate locks guard
 * the pending queue, the recycle list, the recorder map and the current-frame pointer, while the
 * encoding flag and writeCondition let flush and removeRecorder wait out a write in progress.
 * pause, resume and release talk to the thread through queueLock, and the thread opens sigCompound
 * when it runs dry while paused.
 */
package com.baidu.tieba.togetherhi.presentation.utils;

import android.os.ConditionVariable;
import android.text.TextUtils;

import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.FrameRecorder;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class FrameSaver {

        /**
         * Keyed by recorderName.toLowerCase().hashCode(), so names that differ only in case share
         * one entry; guarded by recorderLock.
         */
        private Map<Integer, FFmpegFrameRecorder> recorders;

        /**
         * Frames waiting for the save thread, in queue order; guarded by queueLock, which is also
         * the monitor the thread waits on.
         */
        private LinkedList<FrameBean> pendingFrames = new LinkedList<FrameBean>();
        /**
         * Holders kept for reuse by queueFrame so each frame does not need a new FrameBean;
         * guarded by recycleLock.
         */
        private LinkedList<FrameBean> recycledFrames = new LinkedList<FrameBean>();
        private Object queueLock = new Object();
        private Object recycleLock = new Object();

        /**
         * Preview size from setFrameSize; saveFrame hands it to the converter and builds
         * frameImage with width and height swapped.
         */
        private int frameWidth, frameHeight;
        /**
         * Reused for every write and rebuilt only when the swapped size no longer matches.
         */
        private Frame frameImage;

        /**
         * Ends the save loop; set by requestStop under queueLock.
         */
        private boolean stopRequested = false;
        /**
         * While paused, a wake-up with an empty queue sends the thread back to waiting and reopens
         * sigCompound; frames already queued are still written.
         */
        private boolean paused = false;
        /**
         * True once the thread found the queue empty, or after flush dropped it; hasPendingFrames
         * reads it.
         */
        private boolean idle = false;

        /**
         * encoding and writeCondition bracket each saveFrame call, so flush and removeRecorder can
         * wait for the frame being written.
         */
        private volatile boolean encoding = false;
        private ConditionVariable writeCondition = new ConditionVariable();
        /**
         * Opened by the save thread when it is paused and has no frame left, so a holder waiting
         * on it learns the last queued frame was written; release sets it to null.
         */
        private ConditionVariable sigCompound;

        /**
         * Null until initFrameBuffer; obtainBuffer checks for this but recycleFrame does not.
         */
        private BufferPool bufferPool = null;

        private Object recorderLock = new Object();
        private FrameSaveThread saveThread = null;

        /**
         * Most recently queued frame; stopRecorder marks it to defer a stop, and it is cleared
         * once written or when recorders are removed.
         */
        private FrameBean currentFrame = null;
        private Object currentFrameLock = new Object();

        public FrameSaver(ConditionVariable sigCompound) {
            // The thread starts at once and waits on queueLock until a frame is queued or release
            // stops it.
            saveThread = new FrameSaveThread("FrameSaveThread");
            saveThread.start();

            recorders = new HashMap<Integer, FFmpegFrameRecorder>();
            this.sigCompound = sigCompound;
        }

        /**
         * Must match the preview that fills the queued arrays; a changed size makes the next
         * saveFrame rebuild frameImage.
         */
        public void setFrameSize(int frameWidth, int frameHeight) {
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
        }

        /**
         * The first call builds the pool; later calls refill it on a background thread, and
         * reserve ignores a repeat with the same length while its fill thread is still set.
         */
        public void initFrameBuffer(int defaultCount, int len) {
            if (bufferPool == null) {
                bufferPool = new BufferPool(defaultCount, len);
            } else {
                bufferPool.reserve(defaultCount, len);
            }
        }

        /**
         * acquire waits until the fill thread or recycleFrame adds an array, so a caller that
         * keeps every array blocks here.
         */
        public byte[] obtainBuffer() throws IllegalAccessException {
            if (bufferPool == null) {
                throw new IllegalAccessException(
                        "BufferManager hasn't been initialized. Please be sure 'initFrameBuffer(int, int)' has been called before.");
            }
            return bufferPool.acquire();
        }

        /**
         * Drops recycled holders, forgets recorders without stopping them, and empties the pool;
         * since clear nulls the fill thread, the next initFrameBuffer refills it.
         */
        public void resetQueues() {
            synchronized (recycleLock) {
                recycledFrames.clear();
            }
            synchronized (recorderLock) {
                recorders.clear();
            }
            if (bufferPool != null) {
                bufferPool.clear();
            }
            // A later block on writeCondition now waits until the save thread opens it after its
            // next write.
            writeCondition.close();
        }

        public void release() {
            // The thread is stopped and joined first, so no write touches frameImage, the queue or
            // the pools while they are cleared below.
            if (saveThread != null) {
                try {
                    saveThread.requestStop();
                    saveThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (frameImage != null) {
                frameImage.image[0].clear();
            }
            synchronized (currentFrameLock) {
                currentFrame = null;
            }
            synchronized (queueLock) {
                pendingFrames.clear();
                // A null sigCompound and paused set to true mean a waking thread neither signals
                // nor writes again.
                sigCompound = null;
                paused = true;
                queueLock.notifyAll();
            }
            // Recorders still in the map are dropped here without stop being called on them.
            resetQueues();
            saveThread = null;
        }

        /**
         * Stops and releases the recorder. If a frame is still queued, that
         * frame is marked so the saving thread releases the recorder after it.
         * 
         * @param recorderName
         */
        public void stopRecorder(String recorderName) {
            if (TextUtils.isEmpty(recorderName)) {
                return;
            }
            // While a frame of this recorder is current, stopping is deferred. The flag goes on the
            // most recently queued frame, and the save thread releases that frame's recorder after
            // writing it. recorderId 0 marks the deferral.
            int recorderId = recorderName.toLowerCase().hashCode();
            synchronized (currentFrameLock) {
                if (currentFrame != null && currentFrame.recorderId == recorderId) {
                    currentFrame.releaseRecorder = true;
                    recorderId = 0;
                }
            }
            if (recorderId != 0) {
                synchronized (recorderLock) {
                    stopAndReleaseRecorder(recorders.remove(recorderId));
                }
            }
        }

        /**
         * The map entry goes first, so from then on the save thread finds no recorder and only
         * recycles this name's frames; then a write in progress is awaited, the recorder stopped,
         * and its queued frames recycled.
         */
        public void removeRecorder(String recorderName) {
            if (TextUtils.isEmpty(recorderName)) {
                return;
            }
            int recorderId = recorderName.toLowerCase().hashCode();
            FFmpegFrameRecorder recorder = null;
            synchronized (recorderLock) {
                recorder = recorders.remove(recorderId);
            }
            if (recorder == null) {
                return;
            }
            // The save thread may have taken it for the frame it is writing.
            if (encoding) {
                writeCondition.block();
            }
            stopAndReleaseRecorder(recorder);
            // currentFrame is cleared whichever recorder it belonged to.
            synchronized (currentFrameLock) {
                currentFrame = null;
            }
            // Matching frames are collected under queueLock and recycled after it is released, so
            // the pool's lock and recycleLock are not taken while queueLock is held.
            LinkedList<FrameBean> preRecycledList = new LinkedList<FrameSaver.FrameBean>();
            synchronized (queueLock) {
                Iterator<FrameBean> iterator = pendingFrames
                        .listIterator();
                while (iterator.hasNext()) {
                    FrameBean fb = iterator.next();
                    if (recorderId == fb.recorderId) {
                        iterator.remove();
                        preRecycledList.add(fb);
                    }
                }
            }
            while (!preRecycledList.isEmpty()) {
                recycleFrame(preRecycledList.poll());
            }
        }

        /**
         * HashMap.put replaces any recorder already under the same key, and the old one is not
         * stopped.
         */
        public void addRecorder(String recorderName,
                FFmpegFrameRecorder videoRecorder) {
            if (TextUtils.isEmpty(recorderName)) {
                return;
            }
            synchronized (recorderLock) {
                recorders.put(recorderName.toLowerCase().hashCode(), videoRecorder);
            }
        }

        /**
         * Stays true after the thread takes the last frame, during its write, until the thread
         * loops back, finds the queue empty and sets idle; e.g. one frame queued reads true until
         * that write ends.
         */
        public boolean hasPendingFrames() {
            synchronized (queueLock) {
                return !(pendingFrames.isEmpty() && idle);
            }
        }

        public void resume() {
            // Wakes the thread so it checks the queue again instead of looping back to wait.
            synchronized (queueLock) {
                paused = false;
                queueLock.notifyAll();
            }
        }

        public void pause() {
            // Wakes the thread so that, once the queue is empty, it opens sigCompound.
            synchronized (queueLock) {
                paused = true;
                queueLock.notifyAll();
            }
        }

        /**
         * Drops every queued frame, waits for a write in progress, then stops every recorder and
         * empties the map.
         */
        public void flush() {
            LinkedList<FrameBean> preRecycledList = new LinkedList<FrameSaver.FrameBean>();
            synchronized (queueLock) {
                if (!pendingFrames.isEmpty()) {
                    preRecycledList.addAll(pendingFrames);
                    pendingFrames.clear();
                    // idle is set here so hasPendingFrames reads false as soon as the queue is
                    // dropped.
                    idle = true;
                }
                // Blocking while holding queueLock works because the save thread opens
                // writeCondition after saveFrame, outside queueLock.
                if (encoding) {
                    writeCondition.block();
                }
            }
            while (!preRecycledList.isEmpty()) {
                recycleFrame(preRecycledList.poll());
            }
            releaseRecorders();
            synchronized (currentFrameLock) {
                currentFrame = null;
            }
        }

        /**
         * Stops each recorder, catching and printing its exceptions, and then empties the map;
         * currentFrame is cleared first.
         */
        public void releaseRecorders() {
            synchronized (currentFrameLock) {
                currentFrame = null;
            }
            synchronized (recorderLock) {
                if (recorders.size() > 0) {
                    for (Integer recorderKey : recorders.keySet()) {
                        stopAndReleaseRecorder(recorders.get(recorderKey));
                    }
                }
                recorders.clear();
            }
        }

        /**
         * Ownership of frameData passes here: after the write, or when flush or removeRecorder
         * drop the frame, recycleFrame returns it to the pool, where obtainBuffer can hand it out
         * again.
         */
        public void queueFrame(String recorderName, boolean frontFacing,
                byte[] frameData, long timeStamp, int index) {
            if (TextUtils.isEmpty(recorderName)) {
                return;
            }
            FrameBean recycledFrameBean = pollRecycledFrame();
            boolean releaseRecorder = false;
            if (recycledFrameBean == null) {
                recycledFrameBean = new FrameBean();
            }

            recycledFrameBean.setFields(frontFacing, recorderName.toLowerCase().hashCode(), releaseRecorder,
                    frameData, timeStamp, index);
            // currentFrame is set before the frame is queued, so stopRecorder can mark it even
            // before the save thread sees it.
            synchronized (currentFrameLock) {
                currentFrame = recycledFrameBean;
            }

            synchronized (queueLock) {
                pendingFrames.add(recycledFrameBean);
                idle = false;
                // Wakes the save thread if it is waiting on an empty queue.
                queueLock.notifyAll();
            }
        }

        private FrameBean pollRecycledFrame() {
            synchronized (recycleLock) {
                return recycledFrames.poll();
            }
        }

        /**
         * Needs bufferPool to exist; the array goes back to the pool and the wiped holder to
         * recycledFrames for queueFrame.
         */
        private void recycleFrame(FrameBean recycledFrameBean) {
            if (recycledFrameBean != null) {
                byte[] data = recycledFrameBean.data;
                bufferPool.release(data);
                recycledFrameBean.setFields(false, 0, false, null, 0, 0);
                synchronized (recycleLock) {
                    recycledFrames.add(recycledFrameBean);
                }
            }
        }

        /**
         * Null is ignored; if stop throws, the exception is printed and releaseUnsafe is not
         * reached.
         */
        private void stopAndReleaseRecorder(FFmpegFrameRecorder recorder) {
            if (recorder != null) {
                try {
                    recorder.stop();
                    recorder.releaseUnsafe();
                } catch (FrameRecorder.Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Holder for one queued frame, reused through recycledFrames.
         */
        private final class FrameBean {
            private int recorderId;
            private boolean frontFacing;
            private boolean releaseRecorder;
            private byte[] data;
            private long timestamp;
            private int index;

            /**
             * The releaseRecorder argument is not stored: the flag always starts false, and only
             * stopRecorder sets it.
             */
            private void setFields(boolean frontFacing, int recorderId,
                    boolean releaseRecorder, byte[] data, long ts, int index) {
                this.frontFacing = frontFacing;
                this.recorderId = recorderId;
                this.releaseRecorder = false;
                this.data = data;
                this.timestamp = ts;
                this.index = index;
            }

            /**
             * Frames match on index, timestamp and recorderId; saveFrame uses this to clear
             * currentFrame only when it still holds the frame just written.
             */
            @Override
            public boolean equals(Object o) {
                if (o instanceof FrameBean) {
                    FrameBean fb = (FrameBean) o;
                    return this.index == fb.index
                            && this.timestamp == fb.timestamp
                            && this.recorderId == fb.recorderId;
                }
                return false;
            }
        }

        private final class FrameSaveThread extends Thread {
            /**
             * Frame taken under queueLock and written outside it.
             */
            private FrameBean workingFrame = null;
            /**
             * Queue length left after the last poll, handed to saveFrame.
             */
            private int currentSize = 0;

            private FrameSaveThread(String name) {
                super(name);
            }

            private void requestStop() {
                synchronized (queueLock) {
                    stopRequested = true;
                    queueLock.notifyAll();
                }
            }

            @Override
            public void run() {
                // Each pass takes one frame under queueLock and writes it with the lock released,
                // so queueFrame is not blocked during encoding.
                while (true) {
                    synchronized (queueLock) {
                        if (stopRequested) {
                            return;
                        }
                        if (pendingFrames.isEmpty()) {
                            try {
                                idle = true;
                                // Reached only when paused with nothing queued, so the frame most
                                // recently taken has already been written.
                                if (paused && sigCompound != null) {
                                    sigCompound.open();
                                }
                                queueLock.wait();
                                // A wake while paused loops back, but a frame queued meanwhile is
                                // still taken on the next pass because the empty check comes
                                // first.
                                if (paused) {
                                    continue;
                                }
                            } catch (InterruptedException e) {
                                // After an interrupt the loop goes on to poll, which returns null
                                // on an empty queue.
                                e.printStackTrace();
                            }
                        }
                        // Checked again because requestStop may be what woke the thread.
                        if (stopRequested) {
                            return;
                        }
                        // Null when the wake came from resume or pause with nothing queued.
                        workingFrame = pendingFrames.poll();
                        currentSize = pendingFrames.size();
                        // Marked under queueLock, so flush sees every frame taken for writing.
                        if (workingFrame != null) {
                            writeCondition.close();
                            encoding = true;
                        }
                    }
                    if (workingFrame != null) {
                        saveFrame(workingFrame, currentSize);
                        writeCondition.open();
                        encoding = false;
                        workingFrame = null;
                    }
                }
            }

            /**
             * Without a recorder for the frame's id, the frame is only recycled; otherwise it is
             * converted, copied and recorded, a deferred stop is carried out, and the frame is
             * recycled even when recording throws.
             */
            private void saveFrame(FrameBean fb, int queueSize) {
                FFmpegFrameRecorder recorder;
                synchronized (recorderLock) {
                    recorder = recorders.get(fb.recorderId);
                }
                if (recorder == null) {
                    synchronized (currentFrameLock) {
                        if (fb.equals(currentFrame)) {
                            currentFrame = null;
                        }
                    }
                    recycleFrame(fb);
                } else {
                    try {
                        byte[] tempData;
                        // The converter is picked by camera facing, and its output is copied whole
                        // into frameImage.
                        if (fb.frontFacing) {
                            tempData = FrameConverter.convertFrontFacing(fb.data,
                                    frameWidth, frameHeight);
                        } else {
                            tempData = FrameConverter.convertBackFacing(fb.data,
                                    frameWidth, frameHeight);
                        }

                        // 8 bits and 2 channels per pixel, which the recorder reads as NV21. Made
                        // again when setFrameSize changed the size (the other camera may preview
                        // another one).
                        if (frameImage == null || frameImage.imageWidth != frameHeight
                                || frameImage.imageHeight != frameWidth) {
                            frameImage = new Frame(frameHeight, frameWidth,
                                    Frame.DEPTH_UBYTE, 2);
                        }
                        ((ByteBuffer) frameImage.image[0].clear()).put(tempData);
                        // A released recorder is skipped, but the frame is still recycled below.
                        if (!recorder.isVideoRecorderReleased()) {
                            // Frames older than the recorder's timestamp are dropped so time never
                            // goes backwards; e.g. with the recorder at 5000, a frame stamped 4990
                            // is not recorded but is still recycled.
                            if (fb.timestamp >= recorder.getTimestamp()) {
                                recorder.setTimestamp(fb.timestamp);
                                recorder.record(frameImage);
                            }

                            boolean releaseRecorder;
                            // Read under currentFrameLock because stopRecorder sets the flag under
                            // that lock.
                            synchronized (currentFrameLock) {
                                releaseRecorder = fb.releaseRecorder;
                            }
                            // Carries out the stop that stopRecorder deferred to this frame.
                            if (releaseRecorder) {
                                synchronized (recorderLock) {
                                    recorders.remove(fb.recorderId);
                                }
                                stopAndReleaseRecorder(recorder);
                            }

                        }
                    } catch (FrameRecorder.Exception e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    synchronized (currentFrameLock) {
                        if (fb.equals(currentFrame)) {
                            currentFrame = null;
                        }
                    }
                    recycleFrame(fb);
                }
                workingFrame = null;
            }
        }

        /**
         * Pool of equal-length byte arrays filled by a background thread; acquire waits on lock
         * until one is available.
         */
        private final class BufferPool {

            private LinkedList<byte[]> buffers;
            private int bufferSize;
            private Object lock = new Object();
            /**
             * The last fill thread started; clear sets it to null so the next reserve starts
             * another.
             */
            private Thread allocThread;
            /**
             * Set when a size change arrives while a fill thread exists, telling that fill to
             * empty the pool and stop.
             */
            private volatile boolean resetPending = false;

            private BufferPool(int defaultCount, int len) {
                reserve(defaultCount, len);
            }

            /**
             * Starts a thread that tops the pool up to defaultCount arrays of len bytes; e.g.
             * reserve(4, 100) then reserve(4, 200) finds length 100 at the head, drops all four
             * and makes four of 200 bytes.
             */
            private void reserve(final int defaultCount, final int len) {
                if (buffers == null) {
                    buffers = new LinkedList<byte[]>();
                }
                if (allocThread != null) {
                    if (len == bufferSize) {
                        // same size already requested, no need to create new objects
                        return;
                    }
                    // if the buffer is being allocated, then new a clear
                    // request.
                    resetPending = true;
                }
                bufferSize = len;
                allocThread = new Thread(
                        "BufferQueueManager-EnsureCapacity") {

                    @Override
                    public void run() {
                        synchronized (lock) {
                            // Counting starts from the arrays already pooled, so 3 pooled with
                            // defaultCount 5 adds 2.
                            int start = buffers.size();
                            if (start != 0) {
                                byte[] temp = buffers.peekFirst();
                                if (temp.length != bufferSize) {
                                    // here stands the condition that the buffer
                                    // size has been altered.
                                    start = 0;
                                    buffers.clear();
                                }
                            }

                            for (int i = start; i < defaultCount; i++) {
                                // A pending reset empties the pool and ends this fill.
                                if (resetPending) {
                                    buffers.clear();
                                    resetPending = false;
                                    break;
                                }
                                try {
                                    buffers.add(new byte[bufferSize]);
                                } catch (OutOfMemoryError e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                            // Wakes callers blocked in acquire.
                            lock.notifyAll();
                        }
                    }
                };
                resetPending = false;
                allocThread.start();
            }

            /**
             * The next reserve fills the pool again, even with the same length.
             */
            private void clear() {
                synchronized (lock) {
                    buffers.clear();
                }
                allocThread = null;
            }

            /**
             * Adds the array without checking its length and wakes any waiting acquire.
             */
            private void release(byte[] ia) {
                synchronized (lock) {
                    buffers.add(ia);
                    lock.notifyAll();
                }
            }

            /**
             * Waits for an array from release or the fill thread. An interrupt is printed and the
             * wait is retried.
             */
            private byte[] acquire() {
                synchronized (lock) {
                    if (!buffers.isEmpty()) {
                        byte[] ia = buffers.poll();
                        if (ia != null) {
                            return ia;
                        }
                    }
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Each wake-up recurses once while holding lock again, so a wake with no array
                    // just waits again.
                    return acquire();
                }
            }
        }
    }
