/*
 * Shows the camera preview on a SurfaceView and, while recording, hands each preview frame to the
 * fragment's CameraRecorder. surfaceCreated binds the camera to the surface and restarts the
 * preview. surfaceChanged in mode 0 only picks a picture size; in other modes it sizes one
 * callback buffer to a preview frame, resizes the recorder's segment buffers and registers
 * onPreviewFrame. onPreviewFrame runs under bufferLock, checks the total recorded time, sends
 * handler messages, queues frames with microsecond timestamps and gives a buffer back to the
 * camera before returning.
 */
package com.baidu.tieba.togetherhi.presentation.view.component;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.baidu.tieba.togetherhi.presentation.utils.CameraRecorder;
import com.baidu.tieba.togetherhi.presentation.utils.ImageUtils;
import com.baidu.tieba.togetherhi.presentation.utils.RecordConfig;
import com.baidu.tieba.togetherhi.presentation.view.fragment.CameraFragment;

import java.io.IOException;
import java.util.List;

/**
 * 用户通过相机录制时预览控件
 */
public class CameraPreview extends SurfaceView implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private Camera camera;
    private Handler handler;

    private SurfaceHolder holder;

    /**
     * Lets startPreview and stopPreview call the camera only when the state actually changes.
     */
    private boolean previewing = false; //是否正在预览中
    private CameraFragment fragment;
    private CameraRecorder recorder;

    //调用onPreviewFrame时的buffer队列锁
    private final int[] bufferLock = new int[0];

    /**
     * Numbers queued frames starting at 1; reset to 0 on each skipped frame, so numbering restarts
     * with the next run of recorded frames.
     */
    private int frameCount = 0;

    public CameraPreview(CameraFragment fragment, Camera camera, Handler handler) {
        super(fragment.getActivity());
        this.fragment = fragment;
        this.camera = camera;
        this.handler = handler;
        holder = getHolder();
        holder.addCallback(this); //监听SurfaceHolder.
        // deprecated setting, but required on Android versions prior to 3.0
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // Taken once here; surfaceChanged and onPreviewFrame both read recording state and
        // segments through it.
        recorder = fragment.getCameraController();
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (null != camera) {
            try {
                // stopPreview acts only when previewing is true, so a running preview is stopped
                // before the display changes and startPreview restarts it.
                stopPreview();
                camera.setPreviewDisplay(holder);
                startPreview();
            } catch (IOException exception) {
                exception.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (null != camera) {
            // Mode 0 only sets the picture size and registers no preview callback in this method.
            if (fragment.getMode() == 0) {
                Camera.Parameters parameters = camera.getParameters();
                List<Camera.Size> sList = parameters.getSupportedPictureSizes();
                // 选择最合适的图片尺寸
                Camera.Size sizes = ImageUtils.getBestPreviewSize(sList, height, width);
                parameters.setPictureSize(sizes.width, sizes.height);
                camera.setParameters(parameters);
            } else {
                // One frame in bytes is width × height × bits per pixel of the preview format / 8.
                // Example: 640 × 480 at 12 bits (NV21) gives 460800.
                byte[] buffer = new byte[fragment.previewWidth * fragment.previewHeight
                        * ImageFormat.getBitsPerPixel(camera.getParameters().getPreviewFormat()) / 8];

                // The recorders stay registered: the one started for the next segment may already
                // be there.
                if (recorder.getVideoSegments() != null) {
                    //并重新设置fps和buffer的size
                    recorder.getVideoSegments().initFrameBuffer(30, buffer.length);
                    //并重新设置previewSize
                    recorder.getVideoSegments().setFrameSize(fragment.previewWidth, fragment.previewHeight);
                }
                try {
                    // Parameters are read and written back unchanged; any exception is swallowed
                    // so the buffer registration below still runs.
                    Camera.Parameters parameters = camera.getParameters();
                    camera.setParameters(parameters);
                } catch (Exception e) {
                }
                // With setPreviewCallbackWithBuffer the camera fills only buffers given through
                // addCallbackBuffer, so onPreviewFrame must give one back each time or frames stop
                // arriving.
                camera.addCallbackBuffer(buffer);
                camera.setPreviewCallbackWithBuffer(this);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public void startPreview() {
        if (!previewing && null != camera) {
            previewing = true;
            camera.startPreview();
        }
    }

    public void stopPreview() {
        if (previewing && null != camera) {
            previewing = false;
            try {
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //录制时处理每一帧预览数据
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        synchronized (bufferLock) {
            // Frames outside an active, started recording that has a frame recorder are returned
            // to the camera unqueued.
            if (!recorder.isRecording() || data == null || !recorder.isRecorderStarted() || recorder.getFrameRecorder() == null) {
                camera.addCallbackBuffer(data);
                frameCount = 0;
                return;
            }


            //录制满最大时长则结束录制
            if (recorder.isRecording()) {
                // Earlier segments' duration plus the current segment's elapsed time; e.g. 5000 ms
                // recorded before and 2000 ms now gives 7000 ms.
                long recordedTime = recorder.getRecordedDuration()
                        + (System.currentTimeMillis() - recorder.getRecordStartTime());
                if (recordedTime > RecordConfig.maxRecordMillis) {
                    // Past the limit the frame is not queued: pending what 1 and 2 messages are
                    // removed, what 4 is sent and the buffer goes back.
                    handler.removeMessages(1);
                    handler.removeMessages(2);
                    handler.sendEmptyMessage(4); //停录
                    camera.addCallbackBuffer(data);
                    return;
                } else if (recordedTime > 3000.0F
                && !recorder.canFinish()) {
                    handler.sendEmptyMessage(5);
                }
            }
            long curStamp = System.currentTimeMillis() - recorder.getRecordStartTime();
            // Milliseconds since the current segment began, turned into microseconds: 1500 ms
            // gives 1500000.
            long timestamp = 1000 * curStamp;

            // The first recorded frame is copied into its own array, so later writes to data do
            // not change recorder.previewData.
            if (!recorder.isCaptureReady) { //首帧：保存一份预览数据
                recorder.isCaptureReady = true;
                recorder.previewData = new byte[data.length];
                System.arraycopy(data, 0, recorder.previewData, 0, data.length);
                //前置摄像头时标记为已翻转
                if (recorder.cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    recorder.isCameraFlipped = true;
                } else {
                    recorder.isCameraFlipped = false;
                }
            }

            // If the front camera is in use after the first copy was taken with the flag false,
            // one more copy is taken and the flag set, so this runs once per switch.
            if (!recorder.isCameraFlipped && recorder.cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                //切换到前置摄像头后重新保存一份预览数据
                recorder.isCaptureReady = true;
                recorder.previewData = new byte[data.length];
                System.arraycopy(data, 0, recorder.previewData, 0, data.length);
                recorder.isCameraFlipped = true;
            }

            // The second argument is true when the current camera is the one
            // recorder.frontCameraId names.
            recorder.getVideoSegments().queueFrame(recorder.getVideoPath(),
                    recorder.cameraId == recorder.frontCameraId, data, timestamp, ++frameCount); //记录每一帧数据
            recorder.setCanSaveRecord(true);
            try {
                // If obtainBuffer throws, a fresh array of the same length is given instead so the
                // callback keeps firing.
                camera.addCallbackBuffer(recorder.getVideoSegments().obtainBuffer());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                camera.addCallbackBuffer(new byte[data.length]);
            }
        }
    }
}
