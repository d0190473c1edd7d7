/*
 * Runs a camera screen with two modes: mode 0 takes photos and mode 1 records video in segments
 * while the record button is held. Camera and recorder work goes to a CameraRecorder built with
 * this fragment and its handler. Record-button touches post delayed START and STOP messages. The
 * handler runs them on its thread in queue order and then refreshes the delete and next controls.
 * A horizontal fling on the root layout switches modes, or sends the host activity to page 0.
 * onPause releases the camera, and onResume reopens it and rebuilds the preview through
 * openCamera.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.data.media.StorageUtils;
import com.baidu.tieba.togetherhi.presentation.utils.CameraRecorder;
import com.baidu.tieba.togetherhi.presentation.utils.ImageUtils;
import com.baidu.tieba.togetherhi.presentation.utils.RecordConfig;
import com.baidu.tieba.togetherhi.presentation.view.activity.ThMediaActivity;
import com.baidu.tieba.togetherhi.presentation.view.component.RoundProgressBar;
import com.baidu.tieba.togetherhi.presentation.view.component.ThProgressView;
import com.baidu.tieba.togetherhi.presentation.view.widget.LoadingDialog;

public class CameraFragment extends BaseFragment {

    private RelativeLayout operationLayout;
    private RelativeLayout rootLayout;
    private TextView titleView;
    private TextView nextButton;
    private View progressLayout;
    private RoundProgressBar videoProgressBar;

    /**
     * Screen size is filled in by initCamera from the display metrics. The preview size is public,
     * and openCamera reads it to size and place the preview view.
     */
    public int screenWidth;
    public int screenHeight;
    public int previewWidth;
    public int previewHeight;

    private FrameLayout cameraLayout;
    private com.baidu.tieba.togetherhi.presentation.view.component.CameraPreview cameraPreview;
    private ImageButton takePhotoButton;
    private ImageButton recordButton;
    private ImageButton toggleButton;
    private ThProgressView progressView;
    private View deleteLayout;
    // 抛弃废片提示文字
    private TextView deleteText;
    // 抛弃废片图标
    private ImageView deleteIcon;
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private ThMediaActivity mediaActivity;
    private CameraRecorder cameraController;
    // 调整屏幕方向
    private CameraOrientationListener orientationListener;
    // 调整屏幕方向
    private int orientation;
    // 滑动
    private GestureDetector gestureDetector;
    // 手势
    private boolean swipeEnabled;
    // 录制提示条
    private TextView recordTips;
    // 短视频提示条
    private TextView minTimeTips;
    private LoadingDialog loadingDialog;

    // 0: 拍照, 1: 录像
    private int mode = 1;
    private PowerManager powerManager;
    /**
     * Set in onPause and cleared in onResume, so a resume after a pause reopens the last camera id
     * instead of the back camera.
     */
    private boolean resumedFromPause;
    /**
     * Message codes handled by the handler. The touch code removes any pending START or STOP
     * before posting a new one, so only the latest press or release takes effect.
     */
    private static final int MESSAGE_START = 1;
    private static final int MESSAGE_STOP = 2;
    private static final int MESSAGE_STOP_AUTO = 4;
    private static final int MESSAGE_CAN_FINISH = 5;
    private static final int MESSAGE_HIDE_RECORDER_TIPS = 6;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment. The same
     * instance goes to CameraRecorder and CameraPreview, so they can post these codes too.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_START:
                    // Shows the recording indicator before resuming the recorder, then restyles
                    // the delete control from the current rollback state.
                    mediaActivity.setRecordingVisible(true);
                    cameraController.resumeRecording();
                    updateDeleteButton();
                    break;

                case MESSAGE_STOP:
                    // A manual stop passes false. The next button is then re-evaluated because the
                    // new footage may make the recording finishable.
                    cameraController.stopRecording(false);
                    mediaActivity.setRecordingVisible(false);
                    updateNextButton(cameraController.canFinish());
                    break;

                case MESSAGE_STOP_AUTO:
                    // Used when the maximum length is exceeded. It passes true and leaves the next
                    // button as it is.
                    mediaActivity.setRecordingVisible(false);
                    cameraController.stopRecording(true);
                    break;

                case MESSAGE_CAN_FINISH:
                    // Marks the recording finishable and gives the next button its enabled look.
                    cameraController.setCanFinish(true);
                    updateNextButton(cameraController.canFinish());
                    break;
                case MESSAGE_HIDE_RECORDER_TIPS:
                    // Posted 5 s after each onResume to hide the recording tip.
                    recordTips.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    public void showLoadingDialog() {
        // The dialog is created and initialized on first use, and later calls reuse it.
        // hideLoadingDialog does nothing if it was never shown.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.init();
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.th_camera_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mediaActivity = (ThMediaActivity)getActivity();
        // Order matters: initViews reads screenWidth and may call setMode, which needs
        // cameraController, so initCamera runs first. setListeners needs the views that initViews
        // finds.
        initCamera();
        initViews();
        setListeners();
    }

    private void initCamera() {
        cameraController = new CameraRecorder(this, handler);
        orientationListener = new CameraOrientationListener(context);
        gestureDetector = new GestureDetector(context, new CameraGestureListener());
        powerManager = (PowerManager)getActivity().getSystemService(Context.POWER_SERVICE);
        mediaActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    private void initViews() {
        // The title and next button are looked up in the activity's layout, not in this fragment's
        // view.
        titleView = mediaActivity.findViewById(R.id.th_media_title);
        nextButton = mediaActivity.findViewById(R.id.th_media_next);
        cameraLayout = getView().findViewById(R.id.th_camera_layout);
        takePhotoButton = getView().findViewById(R.id.th_take_photo);
        toggleButton = getView().findViewById(R.id.th_camera_toggle);
        rootLayout = getView().findViewById(R.id.th_root);
        operationLayout = getView().findViewById(R.id.th_operation_layout);
        initVideoViews();
        if (mode != 0) {
            setMode(mode);
        }
    }

    private void initVideoViews() {
        progressView = getView().findViewById(R.id.th_video_progress);
        recordButton = getView().findViewById(R.id.th_record_video);
        deleteLayout = getView().findViewById(R.id.th_video_delete_layout);
        deleteText = getView().findViewById(R.id.th_video_delete_tv);
        deleteIcon = getView().findViewById(R.id.th_video_delete_iv);
        // 相机切换按钮
        if (!ImageUtils.hasFrontCamera()) {
            toggleButton.setVisibility(View.GONE);
        }

        // If setProgressLayout was called before this, the lookup is skipped and videoProgressBar
        // is not assigned here.
        if (progressLayout == null) {
            progressLayout = getView().findViewById(R.id.progress_layout);
            if (progressLayout != null) {
                videoProgressBar = progressLayout.findViewById(R.id.video_progress);
            }
        }
        recordTips = getView().findViewById(R.id.th_video_recorder_tips);
        minTimeTips = getView().findViewById(R.id.th_video_min_time_tips);

        RelativeLayout.LayoutParams tipsParams = (RelativeLayout.LayoutParams)minTimeTips.getLayoutParams();
        // Half of one fifth of the screen width, minus the ds24 dimension. For a 1080 px screen
        // that is 108 px minus ds24. The bottom margin comes from ds330.
        int leftMargin = screenWidth / 5 / 2 - (int)getResources().getDimension(R.dimen.ds24);
        tipsParams.setMargins(leftMargin, 0, 0, (int)getResources().getDimension(R.dimen.ds330));
        minTimeTips.setLayoutParams(tipsParams);
    }

    /**
     * The rotation in degrees last computed by CameraOrientationListener. It stays 0 until the
     * first orientation event after the listener is enabled.
     */
    public int getOrientation() {
        return orientation;
    }

    public RoundProgressBar getVideoProgressBar() {
        return videoProgressBar;
    }

    public com.baidu.tieba.togetherhi.presentation.view.component.CameraPreview getCameraPreview() {
        return cameraPreview;
    }

    public View getDeleteLayout() {
        return deleteLayout;
    }

    public ThProgressView getProgressView() {
        return progressView;
    }

    public View getProgressLayout() {
        return progressLayout;
    }

    /**
     * Setting this before initVideoViews runs keeps the given view instead of looking one up in
     * the fragment layout.
     */
    public void setProgressLayout(View progressLayoutView) {
        progressLayout = progressLayoutView;
    }

    private void setListeners() {
        toggleButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cameraController.switchCamera();
            }
        });

        takePhotoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cameraController.takePicture();
            }
        });

        recordButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The storage checks run on every touch event, including moves and releases.
                // Returning false on the down event means the rest of that gesture is not
                // delivered to this listener.
                if (!StorageUtils.isSdCardMounted()) {
                    Toast.makeText(context, "SD卡有问题", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (!StorageUtils.hasEnoughSpace()) {
                    Toast.makeText(context, "SD卡没有空间了", Toast.LENGTH_SHORT).show();
                    return false;
                }
                // 屏幕熄灭时停止录制
                if (!powerManager.isScreenOn() && cameraController.isRecording()) {
                    handler.sendEmptyMessage(MESSAGE_STOP);
                    return false;
                }

                // Each touch shows the delete control, and so hides the tab widget, once any
                // footage has been saved.
                if (cameraController.getRecordedDuration() > 0) {
                    setDeleteVisible(true);
                }

                // While the recorder is preparing, events are consumed but not acted on, so a
                // press in that time cannot start a segment.
                if (cameraController.isPreparing()) {
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        minTimeTips.setVisibility(View.GONE);
                        recordTips.setVisibility(View.GONE);
                        // If the saved footage already exceeds the maximum and nothing is
                        // recording, a press triggers an automatic stop instead of a new segment.
                        if (cameraController.getRecordedDuration() > RecordConfig.maxRecordMillis
                                && !cameraController.isRecording()) {
                            handler.removeMessages(MESSAGE_START);
                            handler.removeMessages(MESSAGE_STOP);
                            handler.sendEmptyMessage(MESSAGE_STOP_AUTO);
                            return false;
                        }
                        // START is posted 30 ms late. A release within 30 ms removes it from the
                        // queue, so a quick tap never starts a segment.
                        cameraController.setCanFinish(false);
                        handler.removeMessages(MESSAGE_START);
                        handler.removeMessages(MESSAGE_STOP);
                        handler.sendEmptyMessageDelayed(MESSAGE_START, 30);
                        recordButton.setSelected(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // A release or cancel drops a START that has not run yet. STOP is sent
                        // only if recording actually began.
                        handler.removeMessages(MESSAGE_START);
                        handler.removeMessages(MESSAGE_STOP);
                        recordButton.setSelected(false);
                        if (cameraController.isRecording()) {
                            handler.sendEmptyMessage(MESSAGE_STOP);
                        }
                        break;
                    default:
                        if (cameraController.isRecording()) {
                            // Total length is the saved footage plus the time spent on the current
                            // segment. For example, 8000 ms saved and a segment started 2500 ms
                            // ago give 10500 ms, which is compared with
                            // RecordConfig.maxRecordMillis while the finger is still down.
                            long current = cameraController.getRecordedDuration() + (System.currentTimeMillis() - cameraController.getRecordStartTime());
                            if (current > RecordConfig.maxRecordMillis) {
                                handler.removeMessages(MESSAGE_START);
                                handler.removeMessages(MESSAGE_STOP);
                                handler.sendEmptyMessage(MESSAGE_STOP_AUTO);
                            }
                        }
                        break;
                }
                return true;
            }
        });

        deleteLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Delete works in two taps and is ignored while recording. The first tap enters
                // rollback state and marks the last segment in the progress view. The second tap
                // deletes that segment.
                if (cameraController.isRecording()) {
                    return;
                }
                if (!cameraController.getRollbackState()) {
                    progressView.setState(ThProgressView.ProgressState.ROLLBACK);
                    cameraController.setRollbackState(true);
                } else {
                    cameraController.deleteLastSegment();
                }
                updateDeleteButton();
                updateNextButton(cameraController.canFinish());
            }
        });

        rootLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector only reports flings if it saw the down event, and
                // CameraGestureListener.onDown returns true to allow this.
                return gestureDetector.onTouchEvent(event);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The handler checks canFinish itself, because updateNextButton only changes how
                // the button looks and not whether it can be clicked.
                if (cameraController.canFinish() && !cameraController.isRecording()) {
                    // With 3000 ms or less recorded, the minimum-time tip is shown, but
                    // finishRecording still runs below.
                    if (cameraController.getRecordedDuration() <= 3000f) {
                        minTimeTips.setVisibility(View.VISIBLE);
                    }
                    cameraController.setRecording(false);
                    // A pending rollback is cleared, since the ternary below always yields false
                    // when reached. The delete text is reset to white before finishing.
                    if (cameraController.getRollbackState()) {
                        cameraController.setRollbackState(!cameraController.getRollbackState() ? true : false);
                        deleteText.setTextColor(Color.WHITE);
                    }
                    cameraController.finishRecording();
                    updateNextButton(true);
                }
            }
        });
    }

    public void hideProgressLayout() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void showProgressLayout() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateDeleteButton() {
        // In rollback state the delete control uses the highlight color and delete icon. Otherwise
        // it uses white text and the back icon.
        if (cameraController.getRollbackState()) {
            deleteText.setTextColor(getResources().getColor(R.color.cp_cont_h));
            deleteIcon.setImageResource(R.drawable.th_btn_video_delete);
        } else {
            deleteText.setTextColor(Color.WHITE);
            deleteIcon.setImageResource(R.drawable.th_btn_back);
        }
    }

    private void updateNextButton(boolean isFinishEnable) {
        // Enabled uses the cp_cont_g color and a background. Disabled uses cp_cont_c and no
        // background.
        if (isFinishEnable) {
            nextButton.setTextColor(getResources().getColor(R.color.cp_cont_g));
            nextButton.setBackgroundResource(R.drawable.th_btn_media_next);
        } else {
            nextButton.setTextColor(getResources().getColor(R.color.cp_cont_c));
            nextButton.setBackgroundDrawable(null);
        }
    }

    public void openCamera() {
        // If settings or preview construction throw, a toast is shown and the method returns
        // before removeCameraPreview, so any preview already shown stays attached.
        try {
            cameraController.applyPreviewSettings();
            cameraPreview = new com.baidu.tieba.togetherhi.presentation.view.component.CameraPreview(this, cameraController.getCamera(), handler);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), R.string.th_open_camera_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        removeCameraPreview();
        if (mode == 0) {
            int surfaceWidth;
            int surfaceHeight;
            if (previewWidth / previewHeight < screenWidth / screenHeight) {
                surfaceHeight = screenHeight;
                surfaceWidth = (int)(screenHeight * (previewHeight / (previewWidth * 1.0f)));
            } else {
                surfaceWidth = screenWidth;
                surfaceHeight = (int)(screenWidth * (previewWidth / (previewHeight * 1.0f)));
            }
            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(surfaceWidth, surfaceHeight);
            cameraLayout.addView(cameraPreview, params1);
        } else {
            // Without camera parameters the preview is added with FrameLayout's default
            // match-parent layout params.
            if (cameraController == null || cameraController.getCamera() == null || cameraController.getCamera().getParameters() == null) {
                cameraLayout.addView(cameraPreview);
            } else {
                // The crop rect's width and height become the preview size, and its x and y become
                // the left and top margins, which place it within cameraLayout.
                ImageUtils.CropRect bound = ImageUtils.getCenterCropRect(screenWidth,screenHeight,previewHeight,previewWidth);
                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(bound.getWidth(), bound.getHeight());
                params1.topMargin = bound.getY();
                params1.leftMargin = bound.getX();
                cameraLayout.addView(cameraPreview, params1);
            }
            // openCamera runs after every reopen, but the recorder is started only once, on a
            // background thread, so its setup does not block the UI thread.
            if (!cameraController.isRecorderStarted()) {
                new Thread(new Runnable() {
                    
                    @Override
                    public void run() {
                        cameraController.startRecorder();
                    }
                }).start();
            }
        }
    }

    private void removeCameraPreview() {
        // Clears the previous preview so that cameraLayout holds only the one added below.
        if (cameraLayout != null && cameraLayout.getChildCount() > 0) {
            cameraLayout.removeAllViews();
        }
    }

    public CameraRecorder getCameraController() {
        return cameraController;
    }

    /**
     * The camera is released and reopened with the current id only when the mode actually changes,
     * because photo and video mode size the preview differently. The controls are updated on every
     * call.
     */
    public void setMode(int currentType) {
        swipeEnabled = true;
        if (mode != currentType) {
            mode = currentType;
            cameraController.releaseCamera();
            boolean result = cameraController.openCamera(cameraController.getCameraId());
            if (result) {
                openCamera();
            }
        }
        if (currentType == 0) {
            takePhotoButton.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.GONE);
            operationLayout.setBackgroundResource(R.color.bg_media_bar);
            progressView.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            setDeleteVisible(false);
            minTimeTips.setVisibility(View.GONE);
            recordTips.setVisibility(View.GONE);
        } else {
            takePhotoButton.setVisibility(View.GONE);
            recordButton.setVisibility(View.VISIBLE);
            operationLayout.setBackgroundResource(R.color.bg_media_bar);
            progressView.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setText(R.string.th_next);
            updateNextButton(cameraController.canFinish());
            // In video mode the delete control follows the recorder's isDisplayed flag.
            setDeleteVisible(cameraController.isDisplayed());
        }
        // Page index is mode + 1: photo mode selects page 1 and video mode selects page 2. Page 0
        // is reached by a left-to-right fling in photo mode.
        mediaActivity.selectPage(currentType + 1);
    }

    /**
     * The delete control and the activity's tab widget are never shown together.
     */
    private void setDeleteVisible(boolean showDelete) {
        if (showDelete) {
            deleteLayout.setVisibility(View.VISIBLE);
            mediaActivity.hideTabWidget();
        } else {
            deleteLayout.setVisibility(View.GONE);
            mediaActivity.showTabWidget();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The orientation listener is turned off here. Nothing in onResume turns it back on; only
        // enableOrientationListener does.
        resumedFromPause = true;
        orientationListener.disable();
        cameraController.releaseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is reopened only if it is missing. After a pause the previous camera id is
        // reused. On the first resume the back camera is used.
        if (cameraController.getCamera() == null) {
            boolean result = false;
            if (resumedFromPause) {
                resumedFromPause = false;
                result = cameraController.openCamera(cameraController.getCameraId());
            } else {
                result = cameraController.openCamera(cameraController.backCameraId);
            }
            if (result) {
                openCamera();
            }
        }
        // While saving, the progress layout stays up. Otherwise it is hidden, and a recorder stuck
        // in preparing is reset so recording can start again.
        if (cameraController.isSaving()) {
            showProgressLayout();
        } else {
            try {
                if (progressLayout != null) {
                    hideProgressLayout();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cameraController.isPreparing()) {
                cameraController.resetState();
                updateNextButton(cameraController.canFinish());
            }
        }
        // With more than 3000 ms recorded, the next button gets its enabled look whatever
        // canFinish returns.
        if (cameraController.getRecordedDuration() > 3000f) {
            updateNextButton(true);
        }
        // The delete control is shown only in video mode with footage recorded. Otherwise it is
        // hidden and the tab widget shown.
        if (mode == 1 && cameraController.getRecordedDuration() > 0) {
            setDeleteVisible(true);
        } else {
            setDeleteVisible(false);
        }
        // 隐藏录制时的提示，5s后自动隐藏
        handler.sendMessageDelayed(Message.obtain(handler, MESSAGE_HIDE_RECORDER_TIPS), 5000l);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, enableOrientationListener does nothing.
        orientationListener = null;
        // Stops the frame saver's thread and drops its queues when the fragment is destroyed.
        if (cameraController != null && cameraController.getVideoSegments() != null) {
            cameraController.getVideoSegments().release();
        }
    }

    public void enableOrientationListener() {
        // In this class the orientation listener is enabled only here, so a caller must invoke
        // this after the camera is ready.
        if (orientationListener != null) {
            orientationListener.enable();
        }
    }

    public int getMode() {
        return mode;
    }

    private class CameraOrientationListener extends OrientationEventListener {
        public CameraOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported when the device is near
            // flat. Events with no camera are also ignored.
            if (cameraController.getCamera() == null || orientation == -1) {
                return;
            }
            // Rounds to the nearest multiple of 90. For example, 44 gives 89/90=0, so 0; 46 gives
            // 91/90=1, so 90; 350 gives 395/90=4, so 360. The % 360 below folds 360 back to 0.
            int degree = ((orientation + 45) / 90) * 90;
            // API 8 及以下的系统按固定角度换算
            if (Build.VERSION.SDK_INT <= 8) {
                // For example, a degree of 90 gives (90+90)%360 = 180.
                CameraFragment.this.orientation = (degree + 90) % 360;
            } else {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraController.cameraId, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    // For a front camera the device rotation is subtracted from the sensor
                    // orientation, since the image is mirrored. Sensor 270 and degree 90 give
                    // (270-90+360)%360 = 180. A back camera at sensor 90 and degree 90 gives 180
                    // through the addition below.
                    CameraFragment.this.orientation = (info.orientation - degree + 360) % 360;
                } else {
                    CameraFragment.this.orientation = (info.orientation + degree) % 360;
                }
            }
        }
    }

    private class CameraGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A right-to-left fling faster than 200 px/s switches photo mode to video. A
            // left-to-right fling switches video to photo, or, from photo mode, moves the activity
            // to page 0 and reports the fling as unhandled.
            if (e1.getX() - e2.getX() > 0 && Math.abs(velocityX) > 200) {
                if (mode == 0) {
                    setMode(1);
                }
            } else if (e2.getX() - e1.getX() > 0 && Math.abs(velocityX) > 200) {
                if (mode == 0) {
                    swipeEnabled = false;
                    mediaActivity.selectPage(0);
                } else {
                    setMode(0);
                }
            }
            // setMode sets swipeEnabled back to true, so false is returned only after the page-0
            // fling.
            return swipeEnabled;
        }
    }
}
