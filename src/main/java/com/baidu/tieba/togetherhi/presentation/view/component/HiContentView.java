/*
 * Shows one feed item's detail content: either a zoomable image or a video or voice clip that is
 * downloaded through MediaCache and played by a MediaPlayer. setContent picks the layout,
 * loadAndPlay starts one download, and playStream builds a fresh player that is prepared
 * asynchronously and started from onPrepared. While media plays, an alpha animation pulses the
 * activity's blink view and a Handler runnable refreshes the activity's countdown text every
 * second. For video types the played seconds are accumulated across loops and logged when stop()
 * runs. The host context must be a ThHiDetailActivity, and setContent must run before loadAndPlay,
 * setControlsShown or any playback, since those read content.
 */
package com.baidu.tieba.togetherhi.presentation.view.component;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Animatable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import audio.voice.player.core.VoicePlayer;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.presentation.statistics.StatisticsItem;
import com.baidu.tieba.togetherhi.presentation.statistics.StatisticsHelper;
import com.baidu.tieba.togetherhi.presentation.utils.ImageUtils;
import com.baidu.tieba.togetherhi.presentation.utils.MediaCache;
import com.baidu.tieba.togetherhi.presentation.utils.ScreenUtils;
import com.baidu.tieba.togetherhi.presentation.view.activity.ThHiDetailActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import me.relex.photodraweeview.PhotoDraweeView;

/**
 * Listens to its own TextureView (registered in bindViews) so the video Surface can be handed to
 * whichever MediaPlayer exists when the texture becomes available.
 */
public class HiContentView extends RelativeLayout implements TextureView.SurfaceTextureListener {


    private Context context;
    private View animTarget;
    private TextView countdownText;
    private View progressLayout;
    private ImageButton playButton;
    /**
     * True only between startBlink and stopBlink; it also keeps progressUpdater running, so
     * clearing it stops the countdown loop even if a post is still pending.
     */
    private boolean animating = false;
    private ThHiDetailActivity activity;
    private PhotoDraweeView photoView;
    private ObjectAnimator alphaAnimator;
    /**
     * Cleared on detach; playStream checks it so a download that finishes after detach does not
     * create a new player.
     */
    private boolean alive = true;
    private boolean enabled = true;
    private boolean hidden = false;
    private FeedItem content;
    private VoicePlayer playerHelper;
    private Handler handler = new Handler();
    private int topOffset;
    /**
     * Reposts itself every 1000 ms while a player exists and blinking is on; startBlink posts it
     * and stopBlink removes it.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && animating) {
                updateCountdownText();
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * 视频部分
     */
    private FrameLayout videoLayout;
    private TextureView textureView;
    private MediaPlayer mediaPlayer;
    private SimpleDraweeView thumbView;
    private ImageView videoSwitch;
    /**
     * Set in onPrepared; play, pause and getRemainingSeconds require it because MediaPlayer calls
     * before preparation are illegal.
     */
    private boolean prepared = false;
    /**
     * Set by any pause() that actually pauses, including the automatic pause in onPrepared; play()
     * keeps the play-time counters only when it is true.
     */
    private boolean pausedByUser = false;
    /**
     * Seconds of playback gathered for the statistics log; lastPosition is the second offset
     * already counted in it.
     */
    private int playedSeconds = 0;
    private int lastPosition = 0;
    private boolean mediaRequested = false;
    /**
     * Written only by setVisible and read only in onPrepared, where it decides whether the freshly
     * prepared player keeps playing.
     */
    private boolean shown = false;
    /**
     * May still be null when playStream runs; onSurfaceTextureAvailable attaches it to the player
     * later in that case.
     */
    private Surface surface;

    public HiContentView(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {
        // Throws ClassCastException if the view is created with any context other than
        // ThHiDetailActivity.
        activity = (ThHiDetailActivity) getContext();
        context = getContext();
        // Inflation must come before bindViews, whose findViewById calls need the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.th_layout_hi_content, this);
        bindViews();
    }


    private boolean isMediaPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    private void bindViews() {
        playButton = findViewById(R.id.th_full_play_btn);
        // One button toggles playback; the icon is refreshed by updatePlayButton inside play() and
        // pause().
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMediaPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });

        topOffset = getResources().getDimensionPixelOffset(R.dimen.ds200) + ScreenUtils.dip2px(getContext(), 20.0f);


        photoView = findViewById(R.id.th_hi_content_image);
        // Each callback returns false, so no tap is reported as handled by this listener.
        photoView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }
        });
        /**
         * 视频
         */
        countdownText = activity.getCountdownView();
        animTarget = activity.getBlinkView();
        textureView = findViewById(R.id.th_hi_content_surface);
        textureView.setSurfaceTextureListener(this);
        thumbView = findViewById(R.id.th_hi_content_video_thumb);
        videoLayout = findViewById(R.id.th_hi_video_layout);

        videoSwitch = findViewById(R.id.th_hi_content_video_switch);
        progressLayout = findViewById(R.id.progress_layout);

    }

    private void updatePlayButton() {
        if (isMediaPlaying()) {
            playButton.setImageResource(R.drawable.th_btn_stop);
        } else {
            playButton.setImageResource(R.drawable.icon_videopaly_n);
        }
    }


    public void showImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // The progress overlay stays visible until onFinalImageSet reports a decoded image.
            progressLayout.setVisibility(View.VISIBLE);
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            controller.setUri(Uri.parse(url));
            // Passing the old controller lets Fresco reuse it instead of building a new one for
            // each URL.
            controller.setOldController(photoView.getController());
            controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String s, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(s, imageInfo, animatable);
                    if (imageInfo != null && photoView != null) {
                        // Gives PhotoDraweeView the real image size so its zoom and scaling match
                        // the loaded picture.
                        photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
                        progressLayout.setVisibility(GONE);
                    }
                }
            });
            photoView.setController(controller.build());
        }
    }


    /**
     * Showing controls hides the play button and blinks only if the player is currently playing;
     * hiding them shows the button only for items with a video URL and always stops the blink.
     */
    public void setControlsShown(boolean shown) {
        if (shown) {
            playButton.setVisibility(View.GONE);
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    startBlink(content.getType());
                } else {
                    stopBlink();
                }
            }
            activity.updateShowState(false);
            activity.onControlsShown();
        } else {
            if (!TextUtils.isEmpty(content.getVideoUrl())) {
                playButton.setVisibility(View.VISIBLE);
            }
            if (mediaPlayer != null) {
                stopBlink();
            }
            activity.updateHideState(false);
            activity.onControlsHidden();
        }
    }

    /**
     * Synchronized and guarded by animating, so repeated calls are harmless; alpha is reset to 1
     * so the view is not left faded mid-cycle.
     */
    private synchronized void stopBlink() {
        if (animating) {
            animating = false;
            animTarget.clearAnimation();
            if (alphaAnimator != null) {
                alphaAnimator.cancel();
            }
            animTarget.setAlpha(1);
            handler.removeCallbacks(progressUpdater);
        }
    }

    /**
     * animating becomes true for every type, but only types 0, 3, 4, 5 and 6 start the animator
     * and countdown; for other types a later stopBlink just resets alpha. The animator is built
     * once and reused: 0.2 to 1.0 in 1000 ms, reversing forever, so one full pulse takes 2 s.
     */
    private synchronized void startBlink(int type) {
        if (!animating) {
            animating = true;
            if (type == 0 || type == 5 || type == 6 || type == 3 || type == 4) {
                if (alphaAnimator == null) {
                    alphaAnimator =
                            ObjectAnimator.ofFloat(animTarget, "alpha", 0.2f, 1.0f);
                    alphaAnimator.setRepeatMode(ObjectAnimator.REVERSE);
                    alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    alphaAnimator.setDuration(1000);
                }
                alphaAnimator.start();
                // post runs the updater at once, and it then reposts itself every second.
                handler.post(progressUpdater);
            }
        }
    }

    /**
     * Each value is truncated to whole seconds before subtracting: duration 15500 ms and position
     * 4200 ms give 15 - 4 = 11.
     */
    public int getRemainingSeconds() {
        if (!prepared) {
            //没有准备好，不播放
            return 0;
        }
        return mediaPlayer.getDuration() / 1000 - mediaPlayer.getCurrentPosition() / 1000;
    }

    private void updateCountdownText() {
        if (mediaPlayer != null && prepared) {
            countdownText.setText(String.format(getResources().getString(R.string.th_voice_second), getRemainingSeconds()));
        } else {
            // Before preparation the countdown shows the item's audio length string parsed as
            // whole seconds.
            countdownText.setText(String.format(getResources().getString(R.string.th_voice_second), Integer.parseInt(content.getAudioLength())));
        }
    }

    /**
     * The stream must be a FileInputStream because its file descriptor is handed to the player;
     * any earlier player is released first.
     */
    private void playStream(InputStream stream, final boolean isVideo) {
        if (!alive) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(((FileInputStream) stream).getFD());
        } catch (IOException e) {
            e.printStackTrace();
            // On IOException the new player gets no listeners and is never prepared, so prepared
            // keeps its old value.
            return;
        }

        if (mediaPlayer != null) {
            // Not looping: a looping player never calls onCompletion, which counts each loop and
            // starts the next one.
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // For video types each finished pass adds the full clip length minus
                    // lastPosition, then playback restarts by hand: with a length of "12" and
                    // lastPosition 0, every loop adds 12.
                    int type = content.getType();
                    if (type == 0 || type == 5 || type == 6) {
                        playedSeconds += Integer.parseInt(content
                                .getVideoLength()) - lastPosition;
                        lastPosition = 0;

                    }
                    mp.start();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
            // Surface may be null here; onSurfaceTextureAvailable sets it later in that case.
            mediaPlayer.setSurface(surface);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Type 6 sizes with getCenterFitRect and other video types with
                    // getCenterCropRect, both against the screen size; the returned width and
                    // height size the TextureView and its x and y become its left and top margins.
                    if (isVideo) {
                        int videoWidth = mp.getVideoWidth();
                        int videoHeight = mp.getVideoHeight();
                        DisplayMetrics dm = new DisplayMetrics();
                        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                        wm.getDefaultDisplay().getMetrics(dm);
                        int deviceWidth = dm.widthPixels;
                        int deviceHeight = dm.heightPixels;
                        ImageUtils.CropRect cropRect;
                        if (content.getType() == 6) {
                            cropRect = ImageUtils.getCenterFitRect(deviceWidth, deviceHeight, videoWidth, videoHeight);
                        } else {
                            cropRect = ImageUtils.getCenterCropRect(deviceWidth, deviceHeight, videoWidth, videoHeight);
                        }
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(cropRect.getWidth(), cropRect.getHeight());
                        layoutParams.leftMargin = cropRect.getX();
                        layoutParams.topMargin = cropRect.getY();
                        textureView.setLayoutParams(layoutParams);
                        progressLayout.setVisibility(View.GONE);
                    }
                    // Must be set before play(), which does nothing until prepared is true.
                    prepared = true;
                    play();
                    // When not shown, playback starts and is paused at once; pause() sets
                    // pausedByUser, so the next play() continues without resetting the counters.
                    if (!shown) {
                        pause();
                    }
                    updatePlayButton();
                }
            });
            try {
                // onPrepared fires later; an IllegalStateException here shows a toast and leaves
                // prepared false.
                mediaPlayer.prepareAsync();
            } catch (IllegalStateException e) {
                ScreenUtils.showToast(getContext(), "播放失败");
                e.printStackTrace();
            }
        }
    }

    public void pause() {
        // Pauses only a prepared player that is playing, but stopBlink runs in every case.
        if (mediaPlayer != null && mediaPlayer.isPlaying() && prepared) {
            pausedByUser = true;
            mediaPlayer.pause();
            updatePlayButton();
        }
        stopBlink();
    }

    public void play() {
        // A play that does not follow a pause() starts a new counting round from zero.
        if (mediaPlayer != null && !mediaPlayer.isPlaying() && prepared) {
            if (!pausedByUser) {
                playedSeconds = 0; // 非用户点暂停，继续播的，都是新的一轮了
                lastPosition = 0;
            }
            //如果用户暂停了，就不重置播放位置
            pausedByUser = false;
            mediaPlayer.start();
            startBlink(content.getType());
            updatePlayButton();
        }
    }

    /**
     * reportPlayTime must run before release because it reads getCurrentPosition; nulling the
     * field makes later play, pause and stop calls do nothing to the player.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            reportPlayTime();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        stopBlink();
    }

    private void reportPlayTime() {
        int type = content.getType();
        if (type == 0 || type == 5 || type == 6) {
            // Example: two 12 s loops give playedSeconds 24; stopping at 37400 ms with
            // lastPosition 0 adds 37, so 61 is logged and both counters reset.
            playedSeconds += mediaPlayer.getCurrentPosition() / 1000 - lastPosition;

            StatisticsHelper.log(new StatisticsItem("c11264")
                    .addParam("obj_param1", playedSeconds));
            playedSeconds = 0;
            lastPosition = 0;
        }
    }

    /**
     * Does nothing while no voice player is set.
     */
    public void cancelVoice() {
        if (playerHelper != null) {
            playerHelper.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // alive is cleared first so a download callback arriving later cannot start a new player
        // after stop() releases the current one.
        alive = false;
        cancelVoice();
        stop();
        super.onDetachedFromWindow();
    }

    /**
     * A null item is ignored and the previous content is kept.
     */
    public void setContent(FeedItem data) {
        if (data != null) {
            this.content = data;
            int type = data.getType();
            if (type == 0 || type == 5 || type == 6) {
                videoLayout.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(data.getVideoThumbnail())) {
                    thumbView.setImageURI(Uri.parse(data.getVideoThumbnail()));
                }
            } else {
                videoLayout.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                showImage(data.getDetailPicUrl());
            }
        }
    }


    /**
     * Video types fetch the item's video URL; types 3 and 4 fetch a voice URL built from the
     * item's audio MD5; other types start nothing but still set mediaRequested.
     */
    public void loadAndPlay() {
        // Only the first call starts a download. mediaRequested is never reset here, so later
        // calls do nothing.
        if (!mediaRequested) {
            mediaRequested = true;
            int type = content.getType();
            if (type == 0 || type == 5 || type == 6) {
                downloadMedia(content.getVideoUrl(), true);
            } else if (type == 3 || type == 4) {
                String url = "http://media.example//c/p/voice?voice_md5=" + content.getAudioMd5();
                downloadMedia(url, false);
            }
        }
    }

    /**
     * Empty URLs are skipped; on both success and failure the video switch icon is hidden.
     */
    private void downloadMedia(String url, final boolean isVideo) {
        if (!TextUtils.isEmpty(url)) {
            MediaCache.getInstance().fetchMedia(url, new MediaCache.MediaDownloadListener() {
                @Override
                public void onDownloaded(String mediaUrl, InputStream inputStream) {
                    playStream(inputStream, isVideo);
                    videoSwitch.setVisibility(View.GONE);
                }

                @Override
                public void onDownloadFailed(String mediaUrl, Throwable throwable) {
                    ScreenUtils.showToast(getContext(), "下载失败");
                    videoSwitch.setVisibility(View.GONE);
                }
            });
        }
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A new Surface wraps each available texture and is attached at once if a player already
        // exists.
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false leaves releasing the SurfaceTexture to the listener under TextureView's
        // contract.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Only records the flag; it affects the next onPrepared and does not pause or resume a player
     * already running.
     */
    public void setVisible(boolean isShown) {
        shown = isShown;
    }
}
