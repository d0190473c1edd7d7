/*
 * Shows a picked or captured photo and lets the user attach an optional voice note before
 * uploading both. The fragment reads PhotoParams from its arguments and loads the image through
 * Fresco. The ViewHolder's listeners drive a small recorder and player state machine: a long press
 * on the record button starts a MediaRecorder, lifting the finger ends it, taps then play, pause
 * or resume it with a MediaPlayer, and delete resets everything. A Handler posts one-second ticks
 * that update the counters and cap recording at maxRecordSeconds. "Next" builds a VideoInfo for
 * PostSubmitter, whose callback stores the new hid and finishes the activity with it.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.data.media.AppStorageDirs;
import com.baidu.tieba.togetherhi.data.media.StorageUtils;
import com.baidu.tieba.togetherhi.data.net.request.VideoInfo;
import com.baidu.tieba.togetherhi.presentation.LocationManager;
import com.baidu.tieba.togetherhi.presentation.album.Presenter;
import com.baidu.tieba.togetherhi.presentation.album.PreviewPicturePresenter;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponent;
import com.baidu.tieba.togetherhi.presentation.preview.PhotoParams;
import com.baidu.tieba.togetherhi.presentation.utils.PostResult;
import com.baidu.tieba.togetherhi.presentation.utils.PostSubmitter;
import com.baidu.tieba.togetherhi.presentation.utils.ScreenUtils;
import com.baidu.tieba.togetherhi.presentation.view.CallbackHolder;
import com.baidu.tieba.togetherhi.presentation.view.component.ThAudioVoiceView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

public class PreviewPictureFragment extends PresenterFragment implements CallbackHolder {

    /*最大录制时间*/
    public final long maxRecordSeconds = 30;

    @Inject
    PreviewPicturePresenter presenter;

    private ViewHolder viewHolder;
    private PhotoParams params;
    /**
     * Starts at 1 on the long press and rises by one per tick. finishRecording treats a value of 1
     * as too short. submitHi uses it as the audio length when no player exists.
     */
    public long recordSeconds;
    private DoneListener listener;
    /**
     * Path of the latest recording, replaced on each start. The file is deleted on reset and after
     * a successful upload, and the path is sent as the local audio path.
     */
    private String recordPath;

    /**
     * paused means the player stopped part-way, so the next play resumes rather than restarting.
     * recorded means a recording longer than one tick exists.
     */
    private boolean recording;
    private boolean playing;
    private boolean paused;
    private boolean recorded;
    private LocationManager locationProvider;

    private MediaRecorder recorder;
    private MediaPlayer player;

    /**
     * Elapsed playback seconds. The value is kept across a pause, so the recorded and review
     * layouts can show the paused position.
     */
    private long playSeconds;
    private PostSubmitter uploader;
    private ProgressDialog progressDialog;

    private final int stateIdle = 1;
    private final int stateRecording = 2;
    private final int statePlaying = 3;

    /**
     * These values are the case labels in setRecordState. 1 shows the idle layout, 2 the play
     * button with the total, and 3 the stop button with a running counter.
     */
    private final int stateIdleCopy = 1;
    private final int stateRecorded = 2;
    private final int stateReview = 3;

    public static PreviewPictureFragment newInstance(PhotoParams params) {
        Bundle bundle = new Bundle();
        // The params travel as a serializable argument, so onCreate can read them back, also when
        // the system recreates the fragment.
        bundle.putSerializable("params", params);
        PreviewPictureFragment fragment = new PreviewPictureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills presenter, which onViewCreated and getPresenter rely on.
        this.getComponent(ActivityComponent.class).inject(this);

        uploader = new PostSubmitter(getContext());
        // The callback is registered before any submitPost, so a result can dismiss the dialog and
        // finish the activity.
        uploader.setCallback(uploadCallback);

        params = (PhotoParams) getArguments().getSerializable("params");

        locationProvider = LocationManager.getInstance();
        // Location starts here so that a last fix may exist by the time submitHi runs. If none
        // exists, the upload goes without coordinates.
        locationProvider.startLocation();
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_previewpic, container, false);
        // The holder binds the views and wires their listeners. bindPreviewPhoto needs both the
        // holder and params, and onCreate has already set params.
        viewHolder = new ViewHolder(view);
        bindPreviewPhoto();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is initialized only on a fresh start, not when state is being restored.
        if (savedInstanceState == null) presenter.initialize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog exists only once submitHi has run.
        if (this.progressDialog != null) {
            progressDialog.dismiss();
        }
        // Pending ticks would touch the views after this, and the recorder and player hold the
        // microphone and decoder.
        handler.removeCallbacksAndMessages(null);
        if (recorder != null) recorder.release();
        if (player != null) player.release();
        super.onDestroy();
    }

    @Override
    protected Presenter getPresenter() {
        return presenter;
    }

    /**
     * Holds the bound views and routes their clicks, long clicks and touches to the fragment's
     * recording and playback methods.
     */
    public class ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @Bind(R.id.preview_photo)
        SimpleDraweeView preview_photo;

        @Bind({R.id.th_media_close})
        ImageButton th_media_close;

        @Bind({R.id.th_camera_title})
        TextView th_media_title;

        @Bind({R.id.th_media_next})
        TextView th_media_next;

        @Bind({R.id.th_record_total})
        TextView th_record_total;

        @Bind({R.id.th_record})
        ImageButton th_record;

        @Bind({R.id.th_record_desc})
        TextView th_record_desc;

        @Bind({R.id.th_record_del})
        TextView th_record_del;

        @Bind({R.id.th_record_voice_layout})
        LinearLayout th_record_voice_layout;

        @Bind({R.id.th_record_voice})
        ThAudioVoiceView th_record_voice;

        @Bind({R.id.th_record_second})
        TextView th_record_second;

        @Bind({R.id.th_record_second2})
        TextView th_record_second2;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);

            th_media_close.setOnClickListener(this);
            th_media_next.setOnClickListener(this);
            th_record_del.setOnClickListener(this);
            th_record.setOnClickListener(this);
            th_record.setOnLongClickListener(this);
            // Returning false lets the click and long-click listeners still fire. Every finger
            // lift calls finishRecording, which does nothing unless a recording is running.
            th_record.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()){
                        case MotionEvent.ACTION_UP:
                            finishRecording();
                            break;
                    }

                    return false;
                }
            });
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.th_media_close) {
                // Close finishes the activity without setting a result.
                getActivity().finish();
            }
            else if(v.getId() == R.id.th_media_next) {
                // submitHi reads the voice note's length from the player, so playback stops only
                // after it. "next" stays disabled until the upload callback gets a non-null result.
                submitHi();
                stopPlayback();
                th_media_next.setEnabled(false);
            }
            else if(v.getId() == R.id.th_record) {
                // A tap does nothing until a recording exists, because togglePlayback checks
                // recorded.
                togglePlayback();
            }
            else if(v.getId() == R.id.th_record_del) {
                resetRecord();
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if(v.getId() == R.id.th_record) {
                // The recording file goes to external storage. Without a mounted card a toast
                // explains why, and the press is left unconsumed.
                if(!StorageUtils.isSdCardMounted()) {
                    ScreenUtils.showToast(getActivity(),StorageUtils.getSdCardErrorMessage(getContext()));
                    return false;
                }

                // On success the counter starts at 1 and the first tick is due one second later.
                // If prepare or start failed, the flags stay false and the press is still
                // consumed.
                boolean isRecordReady = startRecording();
                if (isRecordReady) {
                    recording = true;
                    recordSeconds = 1;
                    playSeconds = recordSeconds;
                    showRecordingView();
                    handler.sendEmptyMessageDelayed(1, 1000);
                }

                return true;
            }
            return false;
        }
    }

    // 1: recording tick, 2: stop recording, 3: playback tick
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case 1:
                    // Example: the long press sets 1 and each tick adds one. When a tick raises
                    // the value from 29 to 30, 30 is not below the cap of 30, so message 2 is sent
                    // at once and the recording ends.
                    if (recording) {
                        recordSeconds++;
                        viewHolder.th_record_second.setText(String.format(getResources().getString(R.string.th_voice_second), recordSeconds));
                        if (recordSeconds < maxRecordSeconds) {
                            handler.sendEmptyMessageDelayed(1, 1000);
                        } else {
                            handler.sendEmptyMessage(2);
                        }
                    }
                    break;
                case 2:
                    finishRecording();
                    break;
                case 3:
                    // The first figure shows the elapsed seconds and the second shows the full
                    // length. Ticks stop when playing turns false, through completion or
                    // togglePlayback.
                    if (playing) {
                        playSeconds++;
                        viewHolder.th_record_second.setText(String.format(getResources().getString(R.string.th_voice_second), playSeconds));
                        viewHolder.th_record_second2.setText(String.format(getResources().getString(R.string.th_voice_second2), recordSeconds));
                        handler.sendEmptyMessageDelayed(3, 1000);
                    }
                    break;
            }
        }
    };

    private PostSubmitter.PostCallback uploadCallback = new PostSubmitter.PostCallback() {
        @Override
        public void onResult(boolean ok, PostResult result, VideoInfo data) {
            // The dialog closes on every result. A null result leaves "next" disabled.
            progressDialog.dismiss();
            if (result != null) {
                ScreenUtils.showToast(getContext(),result.getErrorString());
                if (ok) {
                    // After a successful upload the local voice file is no longer needed.
                    if (!TextUtils.isEmpty(recordPath)) {
                        StorageUtils.deleteFile(new File(recordPath));
                    }

                    SharedPreferences sprefs = getActivity().getSharedPreferences("togetherhi_config",Context.MODE_PRIVATE);

                    String create_hi_state = sprefs.getString("create_hi_state","");

                    // Only the first successful creation is stored, as "created_" followed by the
                    // hid. Later uploads leave the stored value alone.
                    if(TextUtils.isEmpty(create_hi_state)) {
                        SharedPreferences.Editor editor =sprefs.edit();
                        editor.putString("create_hi_state","created_" + result.getHid());
                        editor.commit();
                    }

                    Intent intent = new Intent();

                    Bundle bundle = new Bundle();
                    bundle.putString("hid",String.valueOf(result.getHid()));
                    intent.putExtras(bundle);
                    // The caller receives the new hid under "hid".
                    getActivity().setResult(Activity.RESULT_OK,intent);
                    getActivity().finish();
                }

                // Re-enabled after both failure and success, so a failed upload can be retried.
                viewHolder.th_media_next.setEnabled(true);
            }
        }
    };

    /**
     * Called when recording starts. It hides the hint, starts the voice animation, and shows the
     * elapsed seconds against the cap.
     */
    private void showRecordingView() {
        viewHolder.th_record_desc.setVisibility(View.GONE);
        viewHolder.th_record_voice_layout.setVisibility(View.VISIBLE);
        viewHolder.th_record_voice.startAnimation();
        viewHolder.th_record_second.setText(String.format(getResources().getString(R.string.th_voice_second), recordSeconds));
        viewHolder.th_record_second2.setText(String.format(getResources().getString(R.string.th_voice_second2), maxRecordSeconds));
    }

    /**
     * The file name is the current time in milliseconds plus ".3gp", and the directory is created
     * first. The path is the directory path with the name appended, so getRecordDirPath must end
     * with a separator.
     */
    private String createRecordPath() {
        String recordname = System.currentTimeMillis() + ".3gp";
        File destDir = new File(AppStorageDirs.getRecordDirPath());
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        return AppStorageDirs.getRecordDirPath() + recordname;
    }

    /**
     * One MediaRecorder is reused and configured anew each time, because stopRecording and the
     * failure paths reset it to its initial state. Source, format, encoder and output file are set
     * in that order, as required before prepare.
     */
    private boolean startRecording() {
        recordPath = createRecordPath();
        if (recorder == null) {
            recorder = new MediaRecorder();
        }

        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(recordPath);

        try {
            recorder.prepare();
            recorder.start();
            return true;
        } catch (IllegalStateException ex) {
            // reset returns the recorder to its initial state, so a later long press can configure
            // it again.
            recorder.reset();
            ex.printStackTrace();
        } catch (IOException ex) {
            recorder.reset();
            ex.printStackTrace();
        }
        return false;

    }

    /**
     * Returns to the state before any recording. Counters go back to 1, the flags are cleared and
     * the idle layout is shown. The player is released and pending ticks are removed. The long
     * press is re-enabled, since finishRecording removed it, and the file is deleted.
     */
    private void resetRecord() {
        viewHolder.th_record_desc.setVisibility(View.GONE);
        playSeconds = 1;
        recordSeconds = 1;
        recording = false;
        playing = false;
        paused = false;
        recorded = false;
        setRecordState(stateIdle);
        stopPlayback();
        // The player held the deleted file; a new recording gets a new player.
        if (player != null) player.release();
        player = null;
        handler.removeMessages(1);
        handler.removeMessages(3);
        viewHolder.th_record.setOnLongClickListener(viewHolder);
        if (!TextUtils.isEmpty(recordPath)) {
            StorageUtils.deleteFile(new File(recordPath));
        }
    }

    /**
     * Type is 1 for a camera photo without voice, 2 for any other photo without voice, 3 for a
     * camera photo with voice and 4 for any other photo with voice. Audio length is the player's
     * duration in whole seconds, so 12500 ms gives 12. If no player was created, it is the tick
     * count.
     */
    private void submitHi() {
        if (listener != null) listener.onDone();

        VideoInfo data = new VideoInfo();
        data.setAlbumId(params.getAlbumId());
        int type = 2;
        if (recorded) {
            if (params.isFromCamera()) type = 3;
            else type = 4;
            if (player != null) {
                data.setAudioLen(player.getDuration() / 1000);
            } else {
                data.setAudioLen((int) recordSeconds);
            }

            data.setLocalAudioPath(recordPath);

        } else { // not recorded
            if (params.isFromCamera()) type = 1;
        }
        data.setType(type);
        data.setFilePath(params.getFilePath());

        BDLocation location = locationProvider.getLastLocation();
        if (location != null) {
            data.setLatitude(location.getLatitude());
            data.setLongitude(location.getLongitude());
        }

        uploader.setPostData(data);
        // The dialog is shown before submitPost, so the callback finds it set when it dismisses
        // it.
        progressDialog = ProgressDialog.show(getContext(), null, "正在上传...", true);
        uploader.submitPost();
    }


    /**
     * Switches the record button's image and the visibility of the counters to match the idle,
     * recorded or review state.
     */
    private void setRecordState(int state) {
        switch (state) {
            case stateIdle:
                viewHolder.th_record_voice_layout.setVisibility(View.GONE);
                viewHolder.th_record_voice.stopAnimation();
                viewHolder.th_record_total.setVisibility(View.GONE);
                viewHolder.th_record_del.setVisibility(View.GONE);
                viewHolder.th_record.setImageResource(R.drawable.th_btn_voice_record);
                break;

            case stateRecorded:
                // This stops the playback ticks, because this state is also entered on pause and
                // on completion.
                handler.removeMessages(3);
                viewHolder.th_record.setImageResource(R.drawable.th_btn_voice_play);
                viewHolder.th_record_voice_layout.setVisibility(View.GONE);
                viewHolder.th_record_voice.stopAnimation();
                viewHolder.th_record_total.setVisibility(View.VISIBLE);
                // After a pause the total shows the paused position instead of the full length.
                // For example, a pause at 7 of 20 seconds shows 7.
                long second = recordSeconds;
                if (paused)
                    second = playSeconds;
                viewHolder.th_record_total.setText(String.format(getResources().getString(R.string.th_voice_second), second));

                viewHolder.th_record_del.setVisibility(View.VISIBLE);
                break;

            case stateReview:
                viewHolder.th_record.setImageResource(R.drawable.th_btn_voice_stop);
                viewHolder.th_record_voice_layout.setVisibility(View.VISIBLE);
                viewHolder.th_record_voice.startAnimation();
                viewHolder.th_record_total.setVisibility(View.GONE);
                // Counting starts at 1 unless playback is resuming, in which case it continues
                // from the paused second.
                viewHolder.th_record_second.setText(String.format(getResources().getString(R.string.th_voice_second), paused ? playSeconds : 1L));
                viewHolder.th_record_second2.setText(String.format(getResources().getString(R.string.th_voice_second2), recordSeconds));
                break;
        }
    }

    private void stopPlayback() {
        // Acts only while sound is playing, so a paused player keeps its position. reset returns
        // the player to its initial state, so startPlayback must set the data source again.
        if (player != null && player.isPlaying()) {
            player.stop();
            player.reset();
        }
    }

    private void stopRecording() {
        if (recorder != null) {
            try {
                // stop throws if no audio was captured. The exception is logged and reset still
                // runs, which leaves the recorder reusable.
                recorder.stop();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            recorder.reset();
        }
    }

    private void bindPreviewPhoto() {
        viewHolder.th_media_title.setText(R.string.th_preview);

        viewHolder.th_media_next.setVisibility(View.VISIBLE);
        viewHolder.th_media_next.setTextColor(getResources().getColor(R.color.cp_cont_g));
        viewHolder.th_media_next.setBackgroundResource(R.drawable.th_btn_media_next);

        viewHolder.th_media_close.setImageResource(R.drawable.th_btn_back);

        int[] screen = ScreenUtils.getScreenSize(getContext());
        // The image is decoded at most at screen size, rotated according to its orientation, and
        // rendered progressively.
        com.facebook.imagepipeline.request.ImageRequest imageRequest =
                com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(params.getFilePath())))
                        .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(screen[0], screen[1]))
                        .setAutoRotateEnabled(true)
                        .setProgressiveRenderingEnabled(true)
                        .build();

        com.facebook.drawee.backends.pipeline.PipelineDraweeController ctrl = (com.facebook.drawee.backends.pipeline.PipelineDraweeController) com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setOldController(viewHolder.preview_photo.getController())
                .setImageRequest(imageRequest)
                .setTapToRetryEnabled(true)
                .build();

        viewHolder.preview_photo.setController(ctrl);
    }

    /**
     * Reached from the touch listener and from handler message 2. Once recording is false, further
     * calls do nothing. A release before the first tick, under one second, leaves recordSeconds at
     * 1, so the recording is discarded with a toast.
     */
    private synchronized void finishRecording() {
        if (recording) {
            if (recordSeconds > 1) {
                recorded = true;
                stopRecording();
                recording = false;
                handler.removeMessages(1);
                setRecordState(stateRecorded);
                // Removing the long-click listener blocks a second recording over this one until
                // delete calls resetRecord.
                viewHolder.th_record.setOnLongClickListener(null);
            } else {
                stopRecording();
                resetRecord();
                ScreenUtils.showToast(getContext(),getResources().getString(R.string.th_record_too_short));
            }
        }
    }

    /**
     * Each tap flips playing. Playing with paused set resumes the player; otherwise startPlayback
     * prepares it from the file. Pausing happens only if sound is actually playing. After
     * completion has cleared playing, the next tap starts again from the beginning.
     */
    private void togglePlayback() {
        if (recorded) {
            playing = !playing;
            if (playing) {
                setRecordState(stateReview);
                handler.sendEmptyMessageDelayed(3, 1000);
                if (paused) {
                    player.start();
                    paused = false;
                } else {
                    startPlayback();
                }
            } else {
                if (player.isPlaying()) {
                    player.pause();
                    paused = true;
                    handler.removeMessages(3);
                }
                setRecordState(stateRecorded);
            }
        }
    }

    private void startPlayback() {
        if (player == null) {
            player = new MediaPlayer();
        }

        // Resetting first lets a used player accept the source again. prepare runs synchronously
        // on the local file.
        player.reset();
        try {
            player.setDataSource(recordPath);
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the counter goes back to 1 and the recorded layout returns, which
                // also stops the ticks.
                playing = false;
                playSeconds = 1;
                setRecordState(stateRecorded);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playing = false;
                // Returning false makes the player also call the completion listener, which
                // restores the recorded layout.
                return false;
            }
        });
        player.start();
    }
}
