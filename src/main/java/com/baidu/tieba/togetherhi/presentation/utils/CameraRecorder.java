/*
 * Runs an Android camera for stills and for a video recorded in segments, with FFmpeg frame
 * recorders for picture and a separate thread for the microphone. resumeRecording starts a
 * segment. It makes sure a frame recorder is open on a fresh temp file, starts audio capture and
 * stamps the start time. stopRecording ends the segment: it adds the elapsed time, writes the
 * buffered audio into that segment's recorder, keeps the file path in segmentPaths, and then
 * either opens the next recorder or finishes. finishRecording runs SaveVideoTask, which waits for
 * FrameSaver to drain, can write a cover image from a preview frame, joins every kept segment with
 * mp4parser into one MP4 and opens the publish screen. The UI thread, the audio thread and the
 * background tasks are linked through shared flags such as isRecording, isAudioRunning and
 * canSaveRecord.
 */
package com.baidu.tieba.togetherhi.presentation.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Process;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.data.media.AppStorageDirs;
import com.baidu.tieba.togetherhi.data.media.StorageUtils;
import com.baidu.tieba.togetherhi.presentation.preview.PhotoParams;
import com.baidu.tieba.togetherhi.presentation.preview.PreviewParams;
import com.baidu.tieba.togetherhi.presentation.preview.PreviewVideoIntents;
import com.baidu.tieba.togetherhi.presentation.view.activity.ThMediaActivity;
import com.baidu.tieba.togetherhi.presentation.view.component.ThProgressView;
import com.baidu.tieba.togetherhi.presentation.view.fragment.CameraFragment;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.javacv.FrameRecorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ShortBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class CameraRecorder {

    /**
     * Holds each segment's frame recorder keyed by its file path. It is built with framesSaved,
     * the same condition the save task blocks on while frames are still pending.
     */
    public FrameSaver videoSegments;

    /**
     * Read as an NV21 frame of previewWidth by previewHeight when the save task builds the cover
     * image; deleteLastSegment drops it once the progress bar is empty.
     */
    public byte[] previewData;

    private CameraFragment fragment;
    private Camera camera;
    protected Camera.Parameters cameraParams = null;
    private ThMediaActivity activity;
    private Handler uiHandler;
    /**
     * Volatile because the audio thread checks it for null while the UI thread replaces it or sets
     * it to null between segments.
     */
    private volatile FFmpegFrameRecorder frameRecorder;

    private boolean rollbackState = false;
    /**
     * Closed at every resumeRecording; SaveVideoTask waits on it for at most 25 seconds before
     * merging.
     */
    private ConditionVariable framesSaved = new ConditionVariable();
    private boolean isPreparing = false;

    /**
     * A value of -1 means no such camera; frontCameraId keeps -1 when ImageUtils reports no front
     * camera.
     */
    public int cameraId = -1;
    public int frontCameraId = -1;
    public int backCameraId = -1;
    /**
     * Becomes true once more than 3000 ms of kept video exist; deleteLastSegment recomputes it
     * against the same limit.
     */
    private boolean canFinish = false;
    private boolean isRecorderStarted = false;
    /**
     * Set when a segment starts. Only while it is set is the segment's time added, its audio
     * written and its path kept for the merge.
     */
    private boolean canSaveRecord = false;
    /**
     * Set by the first resumeRecording. While it is true, finishRecording saves and publishes;
     * while false, it discards.
     */
    public boolean isDisplayed = false;

    private boolean isSaving;

    private boolean isTakingPicture;

    /**
     * Used only as a monitor for audioSegments, which the audio thread adds to.
     */
    private final int[] bufferLock = new int[0];
    /**
     * Total milliseconds over all kept segments. It grows only in stopRecording, so the audio
     * loop's length limit is checked against the segments already finished.
     */
    private long recordedDuration = 0;
    private boolean isRecording = false;
    private Thread recordThread;
    /**
     * Volatile so the capture thread sees a stop request made on another thread.
     */
    volatile boolean isAudioRunning = true;

    /**
     * PCM chunks captured during the current segment. The audio thread appends to this list under
     * bufferLock; stopRecording copies it, writes the copy and then clears the list.
     */
    private ArrayList<ShortBuffer> audioSegments = new ArrayList<>();

    private File videoFile;
    public String videoPath;

    /**
     * Stops a second SaveVideoTask from starting; only resetState sets it back to false.
     */
    private boolean isSaveTaskRunning = false;
    private long recordStartTime;

    public boolean isCaptureReady = false;
    /**
     * Picks a 270 degree rotation instead of 90 when the cover image is built.
     */
    public boolean isCameraFlipped;

    /**
     * Starts on the back camera. The front id is looked up only when a front camera exists.
     */
    public CameraRecorder(CameraFragment fragment, Handler ui) {
        this.fragment = fragment;
        this.uiHandler = ui;
        this.activity = (ThMediaActivity) this.fragment.getActivity();
        videoSegments = new FrameSaver(framesSaved);
        cameraId = backCameraId = ImageUtils.getCameraId(false);
        if (ImageUtils.hasFrontCamera()) {
            frontCameraId = ImageUtils.getCameraId(true);
        }
    }

    /**
     * On success, records the id, caches the parameters, sets the display orientation and turns on
     * the fragment's orientation listener. On any exception it shows a toast and returns false,
     * leaving cameraId unchanged.
     */
    public boolean openCamera(int camerId) {
        boolean openResult = false;
        isTakingPicture = false;
        try {
            camera = Camera.open(camerId);
            cameraId = camerId;
            cameraParams = camera.getParameters();
            ImageUtils.setCameraDisplayOrientation(activity, cameraId, camera);
            fragment.enableOrientationListener();
            openResult = true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, R.string.th_open_camera_failed, Toast.LENGTH_SHORT).show();
        }
        return openResult;
    }

    /**
     * Does nothing while a photo is being taken, because TakePictureTask still uses the open
     * camera. Otherwise it toggles between the back and front ids and reopens the camera when the
     * new id is not -1.
     */
    public void switchCamera() {
        if (isTakingPicture) {
            return;
        }
        if (cameraId == backCameraId) {
            cameraId = frontCameraId;
        } else {
            cameraId = backCameraId;
        }
        releaseCamera();
        if (cameraId != -1) {
            boolean result = openCamera(cameraId);
            if (result) {
                fragment.openCamera();
            }
        }
    }

    public int getCameraId() {
        return this.cameraId;
    }

    public boolean isSaving() {
        return isSaving;
    }

    public boolean isPreparing() {
        return isPreparing;
    }

    public Camera getCamera() {
        return camera;
    }

    public long getRecordedDuration() {
        return recordedDuration;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public boolean isDisplayed() {
        return isDisplayed;
    }

    public void setRecording(boolean isRecording) {
        this.isRecording = isRecording;
    }

    public boolean canFinish() {
        return canFinish;
    }

    public void setCanFinish(boolean isFinishEnable) {
        this.canFinish = isFinishEnable;
    }

    public long getRecordStartTime() {
        return recordStartTime;
    }

    public FFmpegFrameRecorder getFrameRecorder() {
        return frameRecorder;
    }

    public FrameSaver getVideoSegments() {
        return videoSegments;
    }

    public boolean isRecorderStarted() {
        return isRecorderStarted;
    }

    public void setCanSaveRecord(boolean isRecordCanSave) {
        this.canSaveRecord = isRecordCanSave;
    }

    public boolean getRollbackState() {
        return rollbackState;
    }

    public void setRollbackState(boolean isRollbackState) {
        this.rollbackState = isRollbackState;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Needs a camera opened by openCamera, since cameraParams comes from it. Mode 0 uses 30 fps
     * and a preview size matched to the screen; any other mode uses a 480 preview at 20 fps plus a
     * chosen fps range. All changes are applied in the single setParameters call at the end.
     */
    public void applyPreviewSettings() {
        if (camera != null) {
            Camera.Size previewSize;
            if (fragment.getMode() == 0) {
                cameraParams.setPreviewFrameRate(30);
                previewSize = ImageUtils.getPreviewSizeByHeight(camera.getParameters().getSupportedPreviewSizes(), fragment.screenWidth, fragment.screenHeight);
            } else {
                previewSize = ImageUtils.getPreviewSize480(camera);
                cameraParams.setPreviewFrameRate(20);
                chooseFpsRange();
            }

            fragment.previewWidth = previewSize.width;
            fragment.previewHeight = previewSize.height;

            cameraParams.setPreviewSize(fragment.previewWidth, fragment.previewHeight);
            // Width and height are swapped on purpose: frames are recorded in portrait, so the
            // image width is the preview height, which matches how startRecorder builds the
            // recorder.
            if (frameRecorder != null) {
                frameRecorder.setImageWidth(fragment.previewHeight);
                frameRecorder.setImageHeight(fragment.previewWidth);
            }
            camera.setDisplayOrientation(ImageUtils.calculateDisplayOrientation(activity, cameraId));
            List<String> focusModes = cameraParams.getSupportedFocusModes();
            // Continuous-picture focus is used on the listed models when they support it. Every
            // other device gets continuous-video focus if supported; otherwise the focus mode is
            // left as it is.
            if (focusModes != null) {
                if (((Build.MODEL.startsWith("GT-I950"))
                        || (Build.MODEL.endsWith("SCH-I959"))
                        || (Build.MODEL.endsWith("MEIZU MX3")))
                        && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    cameraParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
            }
            camera.setParameters(cameraParams);
        }
    }

    /**
     * Ranges are in frames per second times 1000. A range replaces the current pick only when its
     * maximum is at least as close to 30000 and its minimum at least as close to 15000 as the best
     * so far. Ties go to the later range. Example with [15000,15000], [7500,30000], [15000,30000]:
     * the first is chosen (diffs 15000 and 0), the second fails the minimum test (7500 > 0), and
     * the third wins with diffs 0 and 0.
     */
    private void chooseFpsRange() {

        List<int[]> fpsRangeList = cameraParams.getSupportedPreviewFpsRange();
        int[] optimalFpsRange = null;

        //choose the fps range that with fps closest to 15fps and 30fps

        int diffMax = Integer.MAX_VALUE;
        int diffMin = Integer.MAX_VALUE;
        for (int[] range : fpsRangeList) {
            if (Math.abs(30000 - range[1]) <= diffMax && Math.abs(15000 - range[0]) <= diffMin) {
                diffMax = Math.abs(30000 - range[1]);
                diffMin = Math.abs(15000 - range[0]);
                optimalFpsRange = range;
            }
        }
        cameraParams.setPreviewFpsRange(optimalFpsRange[0], optimalFpsRange[1]);
    }

    /**
     * Writes each buffer to the current frame recorder as audio. A failure on one buffer is logged
     * and the loop moves on, so the rest of the buffers are still written.
     */
    private void recordAudio(ArrayList<ShortBuffer> audioList) {
        for (ShortBuffer shortBuffer : audioList) {
            try {
                frameRecorder.record(0, new Buffer[]{shortBuffer});
            } catch (FrameRecorder.Exception e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Captures 16-bit mono PCM from the microphone. The field initializers create the AudioRecord
     * when the runnable is built, which happens on the thread calling startAudioThread.
     * getMinBufferSize returns bytes, so the short array holds twice that many bytes.
     */
    class AudioCaptureRunnable implements Runnable {
        // Audio
        int minBufferSize = AudioRecord.getMinBufferSize(RecordConfig.sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        private final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, RecordConfig.sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
        short[] audioData = new short[minBufferSize];
        int readSize;

        private AudioCaptureRunnable() {
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

            if (audioRecord != null) {
                // Waits in 100 ms steps for the recorder to leave the uninitialized state.
                while (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                    // A microphone that is denied or held elsewhere never comes up: once capture
                    // is stopped the thread ends, and the segment keeps no sound.
                    if (!isAudioRunning) {
                        recordThread = null;
                        return;
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // Ignore, keep trying.
                    }
                }
                audioRecord.startRecording();
                // Audio Capture/Encoding Loop
                while (isAudioRunning && recordedDuration <= RecordConfig.maxRecordWithTailMillis) {
                    if ((readSize = audioRecord.read(audioData, 0, audioData.length)) > 0) {
                        // A copy is needed because audioData is reused by the next read.
                        short[] tempAudioData = new short[readSize];
                        System.arraycopy(audioData, 0, tempAudioData, 0, readSize);
                        ShortBuffer sBuff = ShortBuffer.wrap(tempAudioData);
                        // Reads go on while recording is paused but are thrown away. They are kept
                        // only while a segment is recording and a frame recorder exists.
                        if (isRecording) {
                            synchronized (bufferLock) {
                                if (frameRecorder != null) {
                                    //添加音频片段
                                    audioSegments.add(sBuff);
                                }
                            }
                        }
                    }
                }
                audioRecord.stop();
                audioRecord.release();
            }
            // Cleared so that startAudioThread can see the thread has ended and start a new one.
            recordThread = null;
        }
    }

    /**
     * If the previous thread was told to stop but has not finished, it waits for it to end. A
     * thread that is still running with isAudioRunning true is reused, because a new thread is
     * started only when recordThread is null.
     */
    private void startAudioThread() {
        Thread stoppingThread = recordThread;
        if (stoppingThread != null && !isAudioRunning) {
            // The last segment's thread is still leaving its loop; it ends before a new one starts.
            try {
                stoppingThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (recordThread == null) {
            isAudioRunning = true;
            recordThread = new Thread(new AudioCaptureRunnable());
            recordThread.start();
        }
    }

    /**
     * Builds a new recorder only when none is started. The file name is a timestamp down to the
     * millisecond in the temp video directory; any old file with that name is deleted first. The
     * image is previewHeight by previewWidth with one audio channel.
     */
    public void startRecorder() {
        //如果frameRecorder为空、或者recorder还没开始，需重新初始化
        if (!isRecorderStarted || frameRecorder == null) {
            File videodir = new File(AppStorageDirs.getVideoTempDirPath());
            if (videodir != null && !videodir.isDirectory()) {
                videodir.mkdirs();
            }
            long curTime = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
            videoPath = AppStorageDirs.getVideoTempDirPath() + simpleDateFormat.format(new Date(curTime)) + ".mp4";
            videoFile = new File(videoPath);

            if (videoFile.exists()) {
                videoFile.delete();
            }

            try {
                frameRecorder = new FFmpegFrameRecorder(videoPath,
                        fragment.previewHeight, fragment.previewWidth, 1);
                frameRecorder.setFormat(RecordConfig.containerFormat);
                frameRecorder.setSampleRate(RecordConfig.sampleRate);
                frameRecorder.setFrameRate(30.0);
                frameRecorder.setVideoCodec(avcodec.AV_CODEC_ID_H264);
                frameRecorder.setVideoQuality(23.0);
                frameRecorder.setAudioQuality(23.0);
                frameRecorder.setAudioCodec(RecordConfig.audioCodec);
                frameRecorder.setVideoBitrate(1000000);
                frameRecorder.setAudioBitrate(96000);
                frameRecorder.setVideoOption("preset", "superfast");
                frameRecorder.setVideoOption("tune", "zerolatency");
                // If start or any setter throws, isRecorderStarted stays false and the recorder is
                // not added to videoSegments. The UI message 3 below is sent in either case.
                frameRecorder.start();

                videoSegments.addRecorder(videoPath, frameRecorder);

                isRecorderStarted = true;
            } catch (FrameRecorder.Exception e) {
                e.printStackTrace();
            } catch (ExceptionInInitializerError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            uiHandler.sendEmptyMessage(3);

            if (!isRecorderStarted) {

            }
        }
    }

    /**
     * A true isSaveAudio finishes and publishes after this segment; false opens a recorder for the
     * next segment. Audio capture is told to stop first. If no segment is recording, the call only
     * finishes, and only when isSaveAudio is true.
     */
    public void stopRecording(boolean isSaveAudio) {
        isAudioRunning = false;
        if (!isRecording) {
            if (isSaveAudio) {
                finishRecording();
            }
        } else {
            //reset state
            isRecording = false;
            // Example: 2000 ms already kept plus a 1500 ms segment gives 3500, which passes the
            // 3000 ms test below and sets canFinish.
            if (canSaveRecord) {
                long len = System.currentTimeMillis() - recordStartTime;
                recordedDuration += len;
            }

            //暂停时修改progress状态
            fragment.getProgressView().setState(ThProgressView.ProgressState.PAUSE);

            // A progress mark is added only when the total differs from the last mark, so a
            // zero-length stop adds no duplicate mark.
            if (fragment.getProgressView().getLastProgress() != recordedDuration) {
                fragment.getProgressView().addProgress((int) recordedDuration);
            }

            if (canSaveRecord) {
                // The list is copied under the lock and encoded outside it, so the audio thread is
                // not blocked while encoding runs. This must happen before stopAndReleaseRecorder,
                // which closes the recorder and sets it to null.
                ArrayList<ShortBuffer> audioSnapshot;
                synchronized (bufferLock) {
                    audioSnapshot = (ArrayList<ShortBuffer>) audioSegments.clone();
                }
                recordAudio(audioSnapshot);
            }
            stopAndReleaseRecorder();
            if (canSaveRecord) {
                segmentPaths.add(videoPath);
                canSaveRecord = false;
            }

            //可以保存
            if (recordedDuration > 3000) {
                canFinish = true;
            }

            synchronized (bufferLock) {
                audioSegments.clear();
            }
            if (isSaveAudio) {
                finishRecording();
            } else {
                startRecorder();
            }
        }
    }

    /**
     * Clears any earlier cancel and pending output path. The first call shows the delete control
     * and hides the tab bar. The start time and canSaveRecord are set only when recording moves
     * from off to on, so a repeated call does not restart the segment clock.
     */
    public void resumeRecording() {
        isCancelled = false;
        pendingVideoPath = null;

        if (!isDisplayed) {
            isDisplayed = true;
            fragment.getDeleteLayout().setVisibility(View.VISIBLE);
            activity.hideTabWidget();
        }

        if (!isRecorderStarted) {
            startRecorder();
        }

        startAudioThread();
        if (!isRecording) {
            recordStartTime = System.currentTimeMillis();
            isRecording = true;
            canSaveRecord = true;
        }
        fragment.getProgressView().setState(ThProgressView.ProgressState.START);
        if (rollbackState) {
            rollbackState = false;
        }
        // Closed so that the save task blocks until FrameSaver opens it again.
        framesSaved.close();
    }

    /**
     * The preview callback is removed before the preview stops and the camera is released, so no
     * frame arrives on a released camera. The preview view is then given null. Any exception is
     * logged.
     */
    public void releaseCamera() {
        if (camera != null) {
            try {
                camera.setPreviewCallbackWithBuffer(null);
                camera.stopPreview();
                camera.release();
                camera = null;
                fragment.getCameraPreview().setCamera(camera);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ignored while a shot is still in progress, and refused with an SD error message when storage
     * is not mounted. isTakingPicture is set before the call and cleared on a RuntimeException or
     * in onPostExecute.
     */
    public void takePicture() {
        if (isTakingPicture) {
            return;
        }
        if (!StorageUtils.isSdCardMounted()) {
            activity.showSdError(StorageUtils.getSdCardErrorMessage(activity));
            return;
        }
        isTakingPicture = true;
        try {
            camera.takePicture(new Camera.ShutterCallback() {
                @Override
                public void onShutter() {

                }
            }, null,
                    new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(final byte[] data, final Camera camera) {
                            new TakePictureTask(data, camera).execute();
                        }
                    });
        } catch (RuntimeException e) {
            e.printStackTrace();
            isTakingPicture = false;
        }
    }

    /**
     * Saves one JPEG capture to the gallery in the background and opens it in the photo preview.
     * It holds the camera passed to the callback so it can stop the preview before saving and
     * start it again on failure.
     */
    private class TakePictureTask extends AsyncTask<Integer, Void, String> {

        private byte[] data;
        private Camera camera;

        public TakePictureTask(byte[] data, Camera camera) {
            this.data = data;
            this.camera = camera;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            fragment.showLoadingDialog();
            camera.stopPreview();
        }

        /**
         * Decodes the capture as ARGB_8888 and rotates it by the fragment's current orientation
         * when that is not 0. A front-camera shot is mirrored. The result is inserted into
         * MediaStore, turned into a file path and scanned. Any Throwable leaves the path empty.
         */
        @Override
        protected String doInBackground(Integer... params) {
            String filepath = "";
            try {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = ImageUtils.decodeBitmap(data, opt);
                int rotate = fragment.getOrientation();
                if (rotate != 0) {
                    bitmap = ImageUtils.rotateBitmap(bitmap, rotate);
                }
                if (cameraId == frontCameraId) {
                    bitmap = ImageUtils.flipHorizontal(bitmap);
                }

                String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "", "");
                filepath = ImageUtils.getPathFromUri(activity, Uri.parse(uri));
                MediaScannerConnection.scanFile(activity, new String[]{filepath}, null, null);
                bitmap.recycle();
                System.gc();
            } catch (Throwable ex) {
                ex.printStackTrace();
                isTakingPicture = false;
            }
            return filepath;
        }

        @Override
        protected void onPostExecute(String filepath) {
            super.onPostExecute(filepath);

            isTakingPicture = false;
            fragment.hideLoadingDialog();

            // An empty path means saving failed, so the preview restarts; otherwise the saved file
            // opens in the photo preview.
            if (TextUtils.isEmpty(filepath)) {
                camera.startPreview();
            } else {
                PhotoParams params = new PhotoParams(activity.albumId, filepath, true);
                activity.startPreviewPicture(params, activity.getPublishHiListener());
            }
        }
    }

    /**
     * Rolls back the most recent segment. The total time goes back to the progress view's last
     * mark after it enters the DELETE state, and canFinish is rechecked against 3000 ms. When the
     * progress is empty, the screen returns to the idle layout and the cover data is dropped.
     */
    public void deleteLastSegment() {
        isCancelled = false;
        pendingVideoPath = null;

        //progress恢复DELETE状态（图片重新亮回）
        fragment.getProgressView().setState(ThProgressView.ProgressState.DELETE);
        recordedDuration = fragment.getProgressView().getLastProgress();
        rollbackState = false;
        //判断是否可以保存
        canFinish = (recordedDuration < 3000) ? false : true;

        //progress空回退显示逻辑
        if (fragment.getProgressView().isProgressEmpty()) {
            fragment.getDeleteLayout().setVisibility(View.INVISIBLE);
            activity.showTabWidget();
            isDisplayed = false;
            recordedDuration = 0L;
            isCaptureReady = false;
            previewData = null;
        }

        // Deletes the last kept segment file and its recorder. When none remain, videoSegments is
        // resumed.
        if (segmentPaths != null && segmentPaths.size() > 0) {
            String videoPath = segmentPaths.get(segmentPaths.size() - 1);
            segmentPaths.remove(videoPath);

            if (new File(videoPath) != null && new File(videoPath).exists()) {
                new File(videoPath).delete();
            }

            videoSegments.removeRecorder(videoPath);
            if (segmentPaths != null && segmentPaths.size() == 0) {
                videoSegments.resume();
            }
        }
    }

    private boolean isCancelled;
    /**
     * Path of the merged MP4 written by SaveVideoTask. launchPublish reads it, and
     * resumeRecording, deleteLastSegment and a successful publish clear it.
     */
    private String pendingVideoPath;
    /**
     * Segment files in the order they were recorded; SaveVideoTask appends their tracks in this
     * order.
     */
    private List<String> segmentPaths = new ArrayList<>();

    /**
     * Runs only the save path when at least one segment was started, and discards otherwise. When
     * the task was cancelled and a merged file path already exists, it publishes that file without
     * merging again. isSaveTaskRunning keeps a second save task from starting.
     */
    public void finishRecording() {
        if (isDisplayed) {
            isAudioRunning = false;
            activity.showTabWidget();
            fragment.getDeleteLayout().setVisibility(View.INVISIBLE);
            if (isCancelled && pendingVideoPath != null) {
                stopRecorder();
                isSaving = false;
                launchPublish();
            } else {
                if (!isSaveTaskRunning) {
                    isSaveTaskRunning = true;
                    new SaveVideoTask().execute();
                }
            }
        } else {
            discardRecording(false);
        }
    }

    /**
     * Progress runs from 10 to 100 in steps: waiting for frames, building the cover, parsing
     * segments, appending tracks, building and writing. onPostExecute gets true when the merged
     * file was written, or when the task was already cancelled.
     */
    public class SaveVideoTask extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            if (!isCancelled) {
                isPreparing = true;
                isAudioRunning = false;
                if (fragment.getVideoProgressBar() != null) {
                    fragment.getVideoProgressBar().setVisibility(View.VISIBLE);
                }

                fragment.showProgressLayout();

                isSaving = true;
                super.onPreExecute();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (fragment.getVideoProgressBar() != null && values != null && values.length > 0 && values[0] != null) {
                fragment.getVideoProgressBar().setProgress(values[0]);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = false;
            if (isCancelled) {
                return true;
            }
            publishProgress(10);
            //等待分段视频生成完毕
            if (videoSegments.hasPendingFrames()) {
                videoSegments.pause();
                framesSaved.block(25000);
                if (videoSegments.hasPendingFrames()) {
                    videoSegments.flush();
                }
                videoSegments.releaseRecorders();
                if (framesSaved == null) {
                    // Blocks up to 25 seconds on framesSaved. resumeRecording closes it and
                    // FrameSaver was given it, so the wait ends either when it is opened again or
                    // on timeout. Frames still pending after that are flushed before the recorders
                    // are released.
                    return result;
                }
            }
            //合成视频
            publishProgress(20);
            // The output name is tiebath_ plus the current milliseconds in the video directory;
            // the cover uses the same name with .jpg.
            pendingVideoPath = AppStorageDirs.getVideoDirPath() + "tiebath_" + System.currentTimeMillis() + ".mp4";
            if (new File(pendingVideoPath).exists()) {
                new File(pendingVideoPath).delete();
            }
            //添加封面
            if (isCaptureReady && previewData != null) {
                String captureBitmapPath = pendingVideoPath.replace(".mp4", ".jpg");
                YuvImage localYuvImage = new YuvImage(previewData,
                        ImageFormat.NV21, fragment.previewWidth, fragment.previewHeight, null);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                try {
                    File file = new File(captureBitmapPath);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    localYuvImage.compressToJpeg(new Rect(0, 0, fragment.previewWidth, fragment.previewHeight), 100, bos);
                    publishProgress(30);
                    Bitmap localBitmap1 = BitmapFactory.decodeByteArray(bos.toByteArray(), 0, bos.toByteArray().length);
                    bos.close();
                    publishProgress(40);

                    Matrix localMatrix = new Matrix();
                    if (!isCameraFlipped) {
                        localMatrix.setRotate(90);
                    } else {
                        localMatrix.setRotate(270);
                    }

                    //裁剪正方形
                    int w = localBitmap1.getWidth() > localBitmap1.getHeight() ? localBitmap1.getHeight() : localBitmap1.getWidth();

                    Bitmap localBitmap2 = Bitmap.createBitmap(localBitmap1, 0, 0, w, w, localMatrix, true);
                    publishProgress(50);
                    //去除四边2像素的黑框
                    localBitmap1 = Bitmap.createBitmap(localBitmap2, 2, 2,
                            w - 4, w - 4, new Matrix(), true);
                    publishProgress(60);

                    ByteArrayOutputStream bos2 = new ByteArrayOutputStream();
                    localBitmap1.compress(Bitmap.CompressFormat.PNG, 100, bos2);
                    publishProgress(70);

                    FileOutputStream outStream = null;
                    outStream = new FileOutputStream(captureBitmapPath);
                    outStream.write(bos2.toByteArray());
                    outStream.close();
                    localBitmap1.recycle();
                    localBitmap2.recycle();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //mp4parser 合并
            publishProgress(75);
            Movie m = new Movie();

            List<Track> videoTracks = new LinkedList<Track>();
            List<Track> audioTracks = new LinkedList<Track>();

            // A segment that cannot be parsed is skipped. Tracks are sorted by handler type,
            // "soun" for audio and "vide" for video, and each kind is joined end to end into one
            // AppendTrack, so the output has at most one audio and one video track.
            try {
                for (int i = 0; i < segmentPaths.size(); i++) {
                    Movie movie1 = null;
                    try {
                        movie1 = MovieCreator.build(segmentPaths.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }

                    for (Track t : movie1.getTracks()) {
                        if (t.getHandler().equals("soun")) {
                            audioTracks.add(t);
                        }
                        if (t.getHandler().equals("vide")) {
                            videoTracks.add(t);
                        }
                    }
                }
                publishProgress(80);
                if (audioTracks.size() > 0) {
                    m.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
                    publishProgress(85);
                }
                if (videoTracks.size() > 0) {
                    m.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
                    publishProgress(90);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            publishProgress(95);
            Container out;
            try {
                // If the MP4 cannot be built, the task returns false and writes no file.
                out = new DefaultMp4Builder().build(m);
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
            try {
                FileChannel fc = new RandomAccessFile(String.format(pendingVideoPath), "rw").getChannel();
                out.writeContainer(fc);
                fc.close();
            } catch (IOException e) {
                e.printStackTrace();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
            publishProgress(100);
            result = true;
            return result;
        }

        /**
         * On success the recorder is stopped, the camera released, the queues reset and the merged
         * file published; the pending path is cleared only after launchPublish has read it. On
         * failure the queues are reset and the progress layout is removed. isSaveTaskRunning stays
         * set in both branches until resetState.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            if (result != null && result) {
                stopRecorder();
                isCancelled = false;
                videoSegments.resetQueues();
                isSaving = false;
                launchPublish();
                pendingVideoPath = null;
            } else {
                videoSegments.resetQueues();
                isSaving = false;
                try {
                    if (fragment.getProgressLayout() != null) {
                        fragment.hideProgressLayout();
                        fragment.setProgressLayout(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stops and releases the current recorder, waits for the audio thread and releases the camera.
     * The join returns only when the capture loop exits, so isAudioRunning should already be false
     * or the loop must have reached its length limit.
     */
    public void stopRecorder() {
        try {
            if (frameRecorder != null) {
                frameRecorder.stop();
                frameRecorder.releaseUnsafe();
            }
        } catch (FrameRecorder.Exception e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (recordThread != null) {
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            recordThread = null;
        }
        releaseCamera();
        frameRecorder = null;

        //进度条变为中断状态
        fragment.getProgressView().setState(ThProgressView.ProgressState.PAUSE);
    }

    /**
     * Unless the result is marked as a success, this deletes only the latest segment file.
     */
    public void discardRecording(boolean isSuccess) {

        stopRecorder();
        if (videoFile != null && videoFile.exists() && !isSuccess) {
            videoFile.delete();
        }
    }

    /**
     * When frames are still queued, the recorder for the current path is stopped through
     * videoSegments; otherwise it is stopped and released here. In both cases the next
     * startRecorder builds a new recorder.
     */
    public void stopAndReleaseRecorder() {
        try {
            if (videoSegments.hasPendingFrames()) {
                videoSegments.stopRecorder(videoPath);
            } else {
                if (frameRecorder != null) {
                    frameRecorder.stop();
                    frameRecorder.releaseUnsafe();
                }
            }
        } catch (FrameRecorder.Exception e) {
            e.printStackTrace();
        }
        isRecorderStarted = false;
        frameRecorder = null;
    }

    /**
     * Reads pendingVideoPath, so it must run before that field is cleared.
     */
    private void launchPublish() {
        // Always published uncut; front when the front camera was the one in use at the end.
        boolean shouldCut = false;
        PreviewParams params = new PreviewParams();
        params.setAlbumId(activity.albumId);
        params.setFilepath(pendingVideoPath);
        params.setShouldCut(shouldCut);
        params.setFront(cameraId == frontCameraId);
        activity.startPublishHi(params, activity.getPublishHiListener(), PreviewVideoIntents.VIDEO_KEY);
    }

    /**
     * Lets the next finish start a new save task, and makes the next resumeRecording build a new
     * frame recorder.
     */
    public void resetState() {
        isPreparing = false;
        isRecorderStarted = false;
        isSaveTaskRunning = false;
    }

}
