/*
 * Plays the video named by the FILEPATH extra in a loop on a SurfaceView and, when the next button
 * is tapped, prepares it and uploads it. With SHOULDCUT set, a strip of frames and a RangeSeekBar
 * pick a millisecond range, and a background task trims to that range and compresses the result.
 * Album videos are compressed whole, and other videos go straight to upload. The handler receives
 * percent and result codes; code 3 leads to uploadVideo, and the upload callback stores the hid
 * and finishes with RESULT_OK. The range fields, isPlaying and mediaPlayer are shared by the seek
 * bar callbacks, the PlaybackTicker thread and the trim task.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.data.media.StorageUtils;
import com.baidu.tieba.togetherhi.data.net.request.VideoInfo;
import com.baidu.tieba.togetherhi.presentation.LocationManager;
import com.baidu.tieba.togetherhi.presentation.preview.PreviewVideoIntents;
import com.baidu.tieba.togetherhi.presentation.utils.ImageUtils;
import com.baidu.tieba.togetherhi.presentation.utils.PostResult;
import com.baidu.tieba.togetherhi.presentation.utils.PostSubmitter;
import com.baidu.tieba.togetherhi.presentation.utils.RecordConfig;
import com.baidu.tieba.togetherhi.presentation.utils.ScreenUtils;
import com.baidu.tieba.togetherhi.presentation.utils.ToastUtil;
import com.baidu.tieba.togetherhi.presentation.utils.VideoTrimUtils;
import com.baidu.tieba.togetherhi.presentation.view.component.CompressProgressLayout;
import com.baidu.tieba.togetherhi.presentation.view.component.RangeSeekBar;
import com.baidu.tieba.togetherhi.presentation.view.widget.LoadingDialog;
import com.baidu.tieba.video.convert.ThVideoCompressUtils;
import com.common.log.Logger;

import java.io.File;
import java.io.IOException;

public class ThPreviewVideoActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener,
        RangeSeekBar.OnRangeChangeListener {

    private ToastUtil toaster;
    /**
     * Free-space floor of 5 * 1024 * 1024 = 5,242,880 bytes. Below it, the next button posts
     * message 5 instead of trimming or compressing.
     */
    private static final long minSize = 5 * 1024 * 1024;
    private String albumId;
    private boolean isFront;
    private ImageButton closeButton;
    private TextView titleView;
    private TextView nextButton;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private Display display;
    private int videoWidth;
    private int videoHeight;
    /**
     * Also the loop condition of PlaybackTicker, so clearing it (pause, thumb press, release) ends
     * the running ticker.
     */
    private boolean isPlaying;
    /**
     * Set only in onPrepared, so onResume never starts a player whose async prepare has not
     * completed.
     */
    private boolean prepared;
    /**
     * Read by finish; while false, finish deletes the working video file.
     */
    private boolean uploadSucceeded;
    /**
     * Working file, starting as the FILEPATH extra. It is replaced by the trimmed output and then
     * by the compressed "dest" path, so finish and the upload act on the latest stage.
     */
    private String videoPath;
    private LoadingDialog loadingDialog;
    /**
     * Set to 6 when fromSource equals ALBUM_KEY and to 5 for the front camera, and otherwise left
     * at 0. It is sent with the upload, picks fit or crop sizing in onPrepared, and 6 exempts
     * files from deletion in finish.
     */
    private int mediaType;
    private PostSubmitter uploader;
    private CompressProgressLayout progressView;
    private LinearLayout frameLayout;
    private RangeSeekBar seekBar;
    private View editorLayout;
    private boolean shouldCut;
    /**
     * Length in milliseconds read from the file metadata; it is the scale for every pixel-to-time
     * conversion below.
     */
    private int videoDuration;
    /**
     * Pixel width of the thumbnail strip. timelineWidth - thumbMargin is the seek-bar span that
     * maps onto videoDuration.
     */
    private int timelineWidth;
    /**
     * startPosition and endPosition are the selected range in milliseconds; the ticker loops
     * inside it and the trim task cuts to it.
     */
    private int startPosition;
    private int endPosition;
    private int thumbMargin;
    private String fromSource;
    /**
     * Created on the UI thread with the activity, so every case runs there and may touch views.
     * Codes 4 and 5 are posted by this class; codes 1 to 3 are never sent from it, and the handler
     * is also handed to ThVideoCompressUtils.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    hideProgress();
                    toaster.showToast(getResources().getString(R.string.th_video_compress_failed), Toast.LENGTH_SHORT);
                    nextButton.setEnabled(true);
                    break;
                case 1:
                    // arg1 carries the percent shown on the progress overlay.
                    progressView.setPercent(msg.arg1);
                    break;
                case 3:
                    hideProgress();
                    Bundle data = msg.getData();
                    // Deletes the input that was compressed when a "source" path is given. For
                    // example, the trimmed intermediate goes away once "dest" exists, and "dest"
                    // becomes the file to upload.
                    if (!TextUtils.isEmpty(data.getString("source"))) {
                        File f = new File(data.getString("source"));
                        f.delete();
                    }
                    videoPath = data.getString("dest");
                    uploadVideo();
                    break;
                case 4:
                    hideLoading();
                    toaster.showToast(getResources().getString(R.string.th_video_shorten_failed), Toast.LENGTH_SHORT);
                    nextButton.setEnabled(true);
                    break;
                case 5:
                    toaster.showToast(getResources().getString(R.string.th_sd_unavailable), Toast.LENGTH_SHORT);
                    nextButton.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Runs when PostSubmitter reports. The button is re-enabled only when a result object arrives,
     * so a null result leaves it disabled.
     */
    private PostSubmitter.PostCallback uploadCallback = new PostSubmitter.PostCallback() {

        @Override
        public void onResult(boolean isOk, PostResult result, VideoInfo data) {
            // Stored before finish is called below, so finish sees success and keeps the uploaded
            // file.
            ThPreviewVideoActivity.this.uploadSucceeded = isOk;
            hideLoading();
            if (result != null) {
                toaster.showToast(result.getErrorString(), Toast.LENGTH_SHORT);
                if (isOk) {
                    SharedPreferences sp = getSharedPreferences("togetherhi_config",
                            Context.MODE_PRIVATE);
                    String state = sp.getString("create_hi_state", "");
                    // Written only while the key is empty, so the hid of the first successful
                    // upload is kept and later ones do not overwrite it.
                    if (TextUtils.isEmpty(state)) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("create_hi_state",
                                "created_" + result.getHid());
                        editor.commit();
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("hid", String.valueOf(result.getHid()));
                    intent.putExtras(bundle);
                    // The caller receives the new hid as a string extra under "hid".
                    setResult(RESULT_OK, intent);
                    ThPreviewVideoActivity.this.finish();
                }
                nextButton.setEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveSticky(false);
        // The lines below must run in this order: layout before the view lookups, the extras
        // before setupViews, because setupViews opens the player on videoPath and picks
        // mediaType from fromSource and isFront.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.th_activity_video_preview);
        readIntentExtras();
        bindViews();
        bindListeners();
        setupViews();
    }

    /**
     * Boolean extras default to false when absent. The PostSubmitter is created here, before any
     * view work, so onDestroy's cancelUpload always has an instance.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        this.albumId = intent.getStringExtra("ALBUM_ID");
        this.isFront = intent.getBooleanExtra("ISFRONT", false);
        this.videoPath = intent.getStringExtra("FILEPATH");
        this.fromSource = intent.getStringExtra("FROM");
        this.shouldCut = intent.getBooleanExtra("SHOULDCUT", false);
        uploader = new PostSubmitter(this);
        uploader.setCallback(uploadCallback);
    }

    private void bindViews() {
        closeButton = findViewById(R.id.th_media_close);
        titleView = findViewById(R.id.th_media_title);
        nextButton = findViewById(R.id.th_media_next);
        surfaceView = findViewById(R.id.th_surface);
        frameLayout = findViewById(R.id.th_video_frame_layout);
        seekBar = findViewById(R.id.th_video_range_seekbar);
        // Routes thumb presses and finished drags to the range callbacks at the end of the class.
        seekBar.setOnRangeChangeListener(this);
        editorLayout = findViewById(R.id.th_video_editor_layout);
        toaster = new ToastUtil();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.th_media_close) {
            this.finish();
        } else if (v.getId() == R.id.th_media_next) {
            // Disabled to block repeated submits; the failure messages 2, 4 and 5, a compressor
            // that is not ready and the upload callback turn it back on.
            nextButton.setEnabled(false);
            // The three branches are: trim then compress when cutting, compress whole for album
            // videos, and plain upload for everything else.
            if (shouldCut) {
                if (StorageUtils.getAvailableSize() < minSize) {
                    Message.obtain(handler, 5).sendToTarget();
                } else {
                    showLoading();
                    // The player is freed before the file is read for trimming. Afterwards
                    // mediaPlayer is null, so uploadVideo sends no video length on this path.
                    releasePlayer();
                    // Trim to the selected range, then compress the trimmed file
                    new AsyncTask<Void, Void, Boolean>() {

                        private String outputPath;

                        @Override
                        protected Boolean doInBackground(Void... params) {
                            outputPath = videoPath;
                            // Caps the range at RecordConfig.maxRecordMillis from the start. For
                            // example, with a limit of 15000 and a range of 2000 to 20000, the end
                            // becomes 17000.
                            if ((endPosition - startPosition) > RecordConfig.maxRecordMillis) {
                                endPosition = startPosition + (int)RecordConfig.maxRecordMillis;
                            }
                            outputPath = VideoTrimUtils.trimVideo(videoPath, startPosition, endPosition);
                            if (TextUtils.isEmpty(outputPath)) {
                                Message.obtain(handler, 4).sendToTarget();
                                return false;
                            } else {
                                // A compressor that is not ready leaves no progress to show.
                                if (!compressVideo(outputPath, buildCompressedPath(outputPath), true)) {
                                    return false;
                                }
                                // Points videoPath at the trimmed file so that a later failure
                                // lets finish delete it instead of the recording.
                                videoPath = outputPath;
                            }
                            return true;
                        }

                        @Override
                        protected void onPostExecute(Boolean result) {
                            hideLoading();
                            // The progress overlay is shown only when compression actually
                            // started; the failure paths have already re-enabled the button.
                            if (result != null && result) {
                                showProgress();
                            }
                        }
                    }.execute();
                }

            } else {
                // Album videos are not cut: compression runs on the whole file with shortenExist
                // false. Because the player is released right after, playback stops.
                if (PreviewVideoIntents.ALBUM_KEY.equals(fromSource)) {
                    if (StorageUtils.getAvailableSize() < minSize) {
                        Message.obtain(handler, 5).sendToTarget();
                    } else {
                        showProgress();
                        compressVideo(videoPath, buildCompressedPath(videoPath), false);
                        releasePlayer();
                    }
                } else {
                    // Uploads the file unchanged; the player is still held here, so the video
                    // length is included.
                    uploadVideo();
                }
            }
        }
    }

    /**
     * Swaps the last extension for "_compressed.mp4", so "/a/clip.mp4" becomes
     * "/a/clip_compressed.mp4". A path with no dot, or only a leading one, gets the suffix
     * appended.
     */
    private String buildCompressedPath(String inputFile) {
        final String TMP_FILE_EXT = ".mp4";
        String result;
        int extPos = inputFile.lastIndexOf(".");
        if (extPos > 0) {
            result = inputFile.replace(inputFile.substring(extPos), "_compressed" + TMP_FILE_EXT);
        } else {
            result = inputFile + "_compressed" + TMP_FILE_EXT;
        }
        return result;
    }

    /**
     * Sends the video length in whole seconds, where a 12500 ms duration becomes 12, only while a
     * player exists. Latitude and longitude are added only when LocationManager has a last
     * location.
     */
    private void uploadVideo() {
        nextButton.setEnabled(false);
        VideoInfo data = new VideoInfo();
        data.setAlbumId(albumId);
        data.setType(mediaType);
        if (mediaPlayer != null) {
            data.setVideoLen(mediaPlayer.getDuration() / 1000);
        }
        data.setFilePath(videoPath);
        BDLocation location = LocationManager.getInstance().getLastLocation();
        if (location != null) {
            data.setLatitude(location.getLatitude());
            data.setLongitude(location.getLongitude());
        }
        uploader.setPostData(data);
        showLoading();
        uploader.submitPost();
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * mediaType is chosen before initMediaPlayer because onPrepared reads it to size the surface.
     * The thumbnail strip is built only when cutting is enabled.
     */
    private void setupViews() {
        titleView.setText(R.string.th_preview);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setTextColor(getResources().getColor(R.color.cp_cont_g));
        nextButton.setBackgroundResource(R.drawable.th_btn_media_next);
        closeButton.setImageResource(R.drawable.th_btn_back);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        if (PreviewVideoIntents.ALBUM_KEY.equals(fromSource)) {
            this.mediaType = 6;
        } else if (isFront) {
            this.mediaType = 5;
        }
        initMediaPlayer();
        if (shouldCut) {
            editorLayout.setVisibility(View.VISIBLE);
            extractThumbnails();
        } else {
            editorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads duration and frame size from metadata, then sizes a 60 dp strip, a timeline 50 dp
     * narrower than the screen and 30 dp thumb margins. The starting range is 0 up to
     * maxRecordMillis.
     */
    private void extractThumbnails() {
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        videoDuration = Integer.valueOf(duration);
        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        float rate = Float.parseFloat(height) / Float.parseFloat(width);
        final float scale = getResources().getDisplayMetrics().density;
        final int layoutHeight = (int) (60 * scale + 0.5f);
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        timelineWidth = screenWidth - (int) (50 * scale + 0.5f);
        final int imageWidth = (int) (layoutHeight * rate);
        thumbMargin = (int) (30 * scale + 0.5f);
        startPosition = 0;
        endPosition = (int)(RecordConfig.maxRecordMillis);
        // Limits how far the right thumb can travel, as the share of the track span matching
        // maxRecordMillis.
        float seekBarRate = RecordConfig.maxRecordMillis / videoDuration;
        float position = seekBarRate * (timelineWidth - thumbMargin);
        seekBar.setMaxThumbPosition(position);
        // Number of tiles rounded up to cover the timeline. For example, 1030 px with 190 px tiles
        // gives 5 with 80 left over, so 6.
        final int num = timelineWidth / imageWidth + (timelineWidth % imageWidth > 0 ? 1 : 0);
        // Fill the timeline strip with evenly spaced frames of the video
        new AsyncTask<Integer, Drawable, Void>() {

            @Override
            protected Void doInBackground(Integer... params) {
                if (params == null || params.length == 0) {
                    return null;
                }
                int num = params[0];
                // Frames are taken at i * skip milliseconds, multiplied by 1000 because
                // getFrameAtTime takes microseconds. For example, a 60000 ms video with 6 tiles
                // samples at 10 s, 20 s and so on up to 60 s. Null frames are skipped, leaving
                // fewer tiles.
                int skip = videoDuration / num;
                for (int i = 1; i <= num; i++) {
                    Bitmap bitmap = retriever.getFrameAtTime(i * skip * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (bitmap != null) {
                        Drawable drawable = createThumbnail(bitmap, layoutHeight);
                        publishProgress(drawable);
                    }
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(Drawable... values) {
                if (values == null || values.length == 0) {
                    return;
                }
                // Runs on the UI thread, appending each tile in the order the frames were
                // published.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, layoutHeight);
                ImageView imageView = new ImageView(ThPreviewVideoActivity.this);
                imageView.setLayoutParams(params);
                imageView.setImageDrawable(values[0]);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                frameLayout.addView(imageView);
            }
        }.execute(num);
    }

    /**
     * Scales both sides to viewHeight, giving a square bitmap; the FIT_XY ImageView then stretches
     * it to the tile width.
     */
    public Drawable createThumbnail(Bitmap bitmap, int viewHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = viewHeight;
        int newHeight = viewHeight;
        float scaleWidth = ((float)newWidth) / width;
        float scaleHeight = ((float)newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return new BitmapDrawable(resizedBitmap);
    }

    /**
     * Any playback error releases the player and closes the screen. A failed setDataSource resets
     * and returns without preparing, so prepared stays false.
     */
    private void initMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(true);
        display = getWindowManager().getDefaultDisplay();
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                releasePlayer();
                finish();
                return false;
            }
        });
        try {
            mediaPlayer.setDataSource(videoPath);
        } catch (IllegalArgumentException e) {
            Logger.logError(e);
            mediaPlayer.reset();
            return;
        } catch (IllegalStateException e) {
            Logger.logError(e);
            mediaPlayer.reset();
            return;
        } catch (IOException e) {
            Logger.logError(e);
            mediaPlayer.reset();
            return;
        }

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer player) {
                videoWidth = player.getVideoWidth();
                videoHeight = player.getVideoHeight();
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                ImageUtils.CropRect bound = null;
                // Album videos (mediaType 6) are fitted inside the screen, and the others are
                // center-cropped to fill it. The surface is then sized and offset through its
                // margins.
                if (mediaType == 6) {
                    bound = ImageUtils.getCenterFitRect(screenWidth, screenHeight, videoWidth, videoHeight);
                } else {
                    bound = ImageUtils.getCenterCropRect(screenWidth, screenHeight, videoWidth, videoHeight);
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bound.getWidth(), bound.getHeight());
                params.leftMargin = bound.getX();
                params.topMargin = bound.getY();
                surfaceView.setLayoutParams(params);
                player.start();
                if (shouldCut) {
                    // A ticker runs only when cutting is enabled, since it exists to keep playback
                    // inside the selected range.
                    new PlaybackTicker().start();
                }
                isPlaying = true;
                prepared = true;
            }
        });

        try {
            // If prepareAsync throws, a toast is shown and the screen closes.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            ScreenUtils.showToast(this, R.string.th_open_failed);
            finish();
        }
    }

    /**
     * The dialog is built once and reused on later calls.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.init();
        }
        loadingDialog.show();
    }

    /**
     * Restarts only a prepared, paused player. A new ticker is needed because pausing cleared
     * isPlaying and ended the previous loop.
     */
    protected void onResume() {
        super.onResume();
        if (mediaPlayer != null && prepared && !isPlaying) {
            mediaPlayer.start();
            isPlaying = true;
            if (shouldCut) {
                new PlaybackTicker().start();
            }
        }
    }

    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            isPlaying = false;
        }
    }

    /**
     * Frees the player and cancels any upload still in flight.
     */
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        uploader.cancelUpload();
    }

    /**
     * For mediaType other than 6, deletes the working video unless the upload succeeded, and
     * always deletes the sibling thumbnail found by swapping ".mp4" for ".jpg", so "/x/a.mp4"
     * becomes "/x/a.jpg". Album files are left in place.
     */
    public void finish() {
        if (mediaType != 6) {
            if (!uploadSucceeded) {
                File file = new File(videoPath);
                if (file.exists()) {
                    file.delete();
                }
            }
            String thumbPath = videoPath.replace(".mp4", ".jpg");
            File thumb = new File(thumbPath);
            if (thumb.exists()) {
                thumb.delete();
            }
        }

        super.finish();
    }

    /**
     * Stop and reset are called only while the player is playing. The field is nulled so later
     * calls are no-ops, and isPlaying is cleared to end any ticker.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            isPlaying = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {

    }

    @Override
    public void onInitialPosition(RangeSeekBar rangeSeekBar, int index, float position) {

    }

    @Override
    public void onThumbMoved(RangeSeekBar rangeSeekBar, int index, float position) {

    }

    /**
     * Pausing clears isPlaying, which also ends the running ticker while the user drags.
     */
    @Override
    public void onThumbPressed(RangeSeekBar rangeSeekBar, int index, float position) {
        if (mediaPlayer != null && isPlaying) {
            mediaPlayer.pause();
            isPlaying = false;
        }
    }

    @Override
    public void onRangeChangeFinished(RangeSeekBar rangeSeekBar, float left, float play, float right) {
        float rate = left / (timelineWidth - thumbMargin);
        startPosition = (int)(videoDuration * rate);
        rate = play / (timelineWidth - thumbMargin);
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int)(videoDuration * rate));
        }
        rate = right / (timelineWidth - thumbMargin);
        endPosition = (int)(videoDuration * rate);
        if (mediaPlayer != null && !isPlaying) {
            mediaPlayer.start();
            new PlaybackTicker().start();
            isPlaying = true;
        }
    }

    // Keeps playback inside the selected range and moves the seek bar's play marker
    private class PlaybackTicker extends Thread {

        @Override
        public void run() {
            while (isPlaying) {
                try {
                    float position = mediaPlayer.getCurrentPosition();
                    if (position > endPosition + 100) {
                        mediaPlayer.seekTo(startPosition + 100);
                        position = startPosition + 100;
                        sleep(500);
                    } else if (position < startPosition - 100) {
                        mediaPlayer.seekTo(startPosition + 100);
                        position = startPosition + 100;
                        sleep(500);
                    }
                    float rate = position / videoDuration;
                    final float playProgress = rate * (timelineWidth - thumbMargin);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            seekBar.setPlayProgress(playProgress);
                        }
                    });
                    sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Attaches the overlay centered in th_root once. If it is already attached, it returns before
     * resetting, so the current percent stays.
     */
    private void showProgress() {
        RelativeLayout rootView = findViewById(R.id.th_root);
        if (rootView != null) {
            if (progressView == null) {
        	progressView = new CompressProgressLayout(this);
            }
            if (progressView.getParent() != null) {
            	return;
            }
            rootView.addView(progressView);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)progressView.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            progressView.setLayoutParams(params);
        }
        progressView.setPercent(0);
    }

    /**
     * Removes the overlay only if it is attached, so repeated calls do nothing.
     */
    private void hideProgress() {
        RelativeLayout rootView = findViewById(R.id.th_root);
        if (rootView != null && progressView != null) {
            if (progressView.getParent() != null)
        	rootView.removeView(progressView);
        }
    }

    /**
     * Called from the trim task's background thread as well as the UI thread. shortenExist is true
     * after trimming and false for whole album videos.
     */
    private boolean compressVideo(String input, String output, boolean shortenExist) {
        ThVideoCompressUtils util = new ThVideoCompressUtils(handler, input, output, shortenExist);
        // A false result means no compression runs and no result message follows, so the wait
        // ends here on the UI thread: the progress view goes and the next button is enabled again.
        boolean ready = util.convert();
        if (!ready) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                    toaster.showToast("视频压缩未初始化,请先启用视频插件", Toast.LENGTH_SHORT);
                    nextButton.setEnabled(true);
                }
            });
        }
        return ready;
    }
}
