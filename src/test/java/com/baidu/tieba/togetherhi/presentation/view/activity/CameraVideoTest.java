/*
 * Tests the camera and video tabs and the video preview end to end. openMedia signs in, opens
 * album 2001's page and follows its add-hi button to ThMediaActivity, keeping albumPage and
 * mediaRequest so a published hi can be handed back later. Frames reach the recorder through the
 * feed method of the Devices.CameraDevice shadow. The main looper's clock moves in step with real
 * sleeps, because the recorder keeps time by the real clock. Results are checked by decoding files
 * with Devices.decode and Devices.luma and by reading hi records and stored media from the rule's
 * server. The upload tests also read the VideoBlockUploadInfo rows that record block progress.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.tieba.togetherhi.Devices;
import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.ServerRule;
import com.baidu.tieba.togetherhi.data.db.VideoBlockUploadInfo;
import com.baidu.tieba.togetherhi.data.media.AppStorageDirs;
import com.baidu.tieba.togetherhi.data.net.request.UploadResult;
import com.baidu.tieba.togetherhi.data.net.request.VideoBlockUploader;
import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.presentation.preview.PhotoParams;
import com.baidu.tieba.togetherhi.presentation.preview.PreviewParams;
import com.baidu.tieba.togetherhi.presentation.preview.PreviewVideoIntents;
import com.baidu.tieba.togetherhi.presentation.utils.CameraRecorder;
import com.baidu.tieba.togetherhi.presentation.utils.RecordConfig;
import com.baidu.tieba.togetherhi.presentation.view.adapter.AlbumPagerAdapter;
import com.baidu.tieba.togetherhi.presentation.view.component.CameraPreview;
import com.baidu.tieba.togetherhi.presentation.view.component.RecyclerRefreshView;
import com.baidu.tieba.togetherhi.presentation.view.component.ThViewPager;
import com.baidu.tieba.togetherhi.presentation.view.fragment.ActivityDetailListFragment;
import com.baidu.tieba.togetherhi.presentation.view.fragment.CameraFragment;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.orm.query.Condition;
import com.orm.query.Select;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The camera and video tabs of ThMediaActivity over Robolectric's camera and microphone (fed by
 * the test), and ThPreviewVideoActivity's trim, compress and publish to album 2001.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Devices.CameraDevice.class, Devices.JpegEncoder.class})
public class CameraVideoTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        return rule.start(type, intent);
    }

    // Kept from openMedia, so a later test can pass the media screen's result back to the album
    // page under the intent that started it.
    private ActivityDetailActivity albumPage;
    private Intent mediaRequest;

    /** Album 2001's page, signed in as alice, and the media screen its add-hi button opens. */
    private ThMediaActivity openMedia() throws Exception {
        Devices.phone();
        rule.login("alice");
        albumPage = start(ActivityDetailActivity.class, ActivityDetailActivity.createIntentForAlbum(
                RuntimeEnvironment.getApplication(), 2001, "test")).get();
        // The album page adds its list fragment asynchronously; the add-hi button is clicked only
        // once the fragment exists.
        ServerRule.waitFor(() -> albumPage.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null);
        albumPage.findViewById(R.id.th_add_hi).performClick();
        mediaRequest = shadowOf(albumPage).getNextStartedActivityForResult().intent;
        return start(ThMediaActivity.class, mediaRequest).get();
    }

    private static CameraFragment camera(ThMediaActivity media) {
        ThViewPager pager = (ThViewPager) media.findViewById(R.id.th_media_viewpager);
        // Index 1 of the pager's adapter is the camera fragment, taken from the adapter's cache,
        // so the pager must already have created it.
        return (CameraFragment) ((AlbumPagerAdapter) pager.getAdapter()).getCachedFragment(1);
    }

    // Clicks the tab widget's child at index: 0 opens the album tab, 1 the camera tab.
    private static void tab(ThMediaActivity media, int index) {
        ((ViewGroup) media.findViewById(R.id.th_media_tab_widget)).getChildAt(index).performClick();
    }

    private static void idle(int millis) {
        // Advances the main looper's clock by millis and runs every message due by then; the
        // thread itself does not sleep.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Only x varies; y stays at 5, near the top of the view, which reaches both the buttons
        // and the horizontal seek bar.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 5, 0));
    }

    /** Holds the record button for millis of real time (the recorder's clock), feeding 20 frames a second. */
    private static void record(CameraFragment fragment, int millis) throws Exception {
        CameraRecorder recorder = fragment.getCameraController();
        // The recorder's camera has Devices.CameraDevice as its shadow, which is how the test
        // delivers frames.
        Devices.CameraDevice camera = Shadow.extract(recorder.getCamera());
        View button = fragment.getView().findViewById(R.id.th_record_video);
        touch(button, MotionEvent.ACTION_DOWN, 5);
        // 40 ms of looper time lets the press start recording before any frame is fed.
        idle(40);
        assertTrue(recorder.isRecording());
        // One frame every 50 ms, so 2000 ms gives 40 frames numbered 0 to 39; the real sleep moves
        // the recorder's clock and idle moves the looper's, keeping the two in step.
        for (int n = 0; n < millis / 50; n++) {
            Thread.sleep(50);
            idle(50);
            camera.feed(Devices.frame(fragment.previewWidth, fragment.previewHeight, n));
        }
        touch(button, MotionEvent.ACTION_UP, 5);
        // 20 ms lets the release end the segment.
        idle(20);
    }

    private static void drag(View view, float from, float to) {
        touch(view, MotionEvent.ACTION_DOWN, from);
        touch(view, MotionEvent.ACTION_MOVE, (from + to) / 2);
        // One move at the midpoint turns the gesture into a drag that the seek bar tracks.
        touch(view, MotionEvent.ACTION_UP, to);
    }

    private static String toastText() {
        // Toasts here use a custom view, so the text is read from its text view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.th_comm_toast_text))
                .getText().toString();
    }

    @Test
    public void photoShotFromFedFramesOpensThePicturePreview() throws Exception {
        ThMediaActivity media = openMedia();
        tab(media, 1);
        CameraFragment fragment = camera(media);
        // Selecting tab 1 puts the fragment in mode 0, in which th_take_photo shoots a picture;
        // opened without the click, as in the recording test, it reports mode 1.
        assertEquals(0, fragment.getMode());
        idle(50);
        Devices.showSurfaces(media.getWindow().getDecorView());
        Devices.CameraDevice camera = Shadow.extract(fragment.getCameraController().getCamera());
        // Frame 7 is fed before the shot, so the photo comes from a delivered preview frame of
        // previewWidth by previewHeight.
        camera.feed(Devices.frame(fragment.previewWidth, fragment.previewHeight, 7));

        fragment.getView().findViewById(R.id.th_take_photo).performClick();
        // Saving the photo runs off the main thread; the preview is started only after that.
        ServerRule.waitFor(() -> shadowOf(media).peekNextStartedActivityForResult() != null);
        Intent preview = shadowOf(media).getNextStartedActivityForResult().intent;
        assertEquals(PreviewPictureActivity.class.getName(), preview.getComponent().getClassName());
        PhotoParams params = (PhotoParams) preview.getSerializableExtra("params");
        assertEquals("2001", params.getAlbumId());
        assertTrue(params.isFromCamera());
        // The saved JPEG keeps the preview frame's size unchanged.
        Bitmap photo = BitmapFactory.decodeFile(params.getFilePath());
        assertEquals(fragment.previewWidth, photo.getWidth());
        assertEquals(fragment.previewHeight, photo.getHeight());
        // saved to the phone's pictures, where the album tab finds it
        assertTrue(params.getFilePath().startsWith(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()));
        // The file is also entered in the media store under its path, exactly once.
        try (Cursor saved = media.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Images.Media.DATA + " = ?", new String[] {params.getFilePath()}, null)) {
            assertEquals(1, saved.getCount());
        }
    }

    @Test
    public void recordedSegmentsMergeIntoOnePlayableMp4OfTheirLength() throws Exception {
        Devices.Microphone.install();
        ThMediaActivity media = openMedia();
        CameraFragment fragment = camera(media);
        CameraRecorder recorder = fragment.getCameraController();
        assertEquals(1, fragment.getMode());
        // The recorder starts asynchronously after the fragment opens, and recording needs it
        // started.
        ServerRule.waitFor(recorder::isRecorderStarted);
        Devices.showSurfaces(media.getWindow().getDecorView());

        record(fragment, 2000);
        // the second segment on the front camera
        fragment.getView().findViewById(R.id.th_camera_toggle).performClick();
        idle(50);
        Devices.showSurfaces(media.getWindow().getDecorView());
        record(fragment, 1500);
        // The duration after two segments, about 3500 ms; the third, 1000 ms segment is recorded
        // only to be deleted.
        long kept = recorder.getRecordedDuration();
        record(fragment, 1000);
        // delete: the first tap marks the last segment, the second drops it
        View delete = fragment.getView().findViewById(R.id.th_video_delete_layout);
        delete.performClick();
        delete.performClick();
        // Both the recorder's total and the progress bar's last mark must fall back exactly to
        // kept.
        assertEquals(kept, recorder.getRecordedDuration());
        assertEquals(kept, fragment.getProgressView().getLastProgress());

        // Next merges the remaining segments off the main thread, then starts
        // ThPreviewVideoActivity for a result with the file path, the source key and whether the
        // front camera was last in use.
        media.findViewById(R.id.th_media_next).performClick();
        ServerRule.waitFor(() -> shadowOf(media).peekNextStartedActivityForResult() != null);
        Intent preview = shadowOf(media).getNextStartedActivityForResult().intent;
        assertEquals(ThPreviewVideoActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(PreviewVideoIntents.VIDEO_KEY, preview.getStringExtra("FROM"));
        assertTrue(preview.getBooleanExtra("ISFRONT", false));
        String merged = preview.getStringExtra("FILEPATH");
        // Judging by the assertions, decoded holds a duration in ms, a frame count and an audio
        // sample count. 2000 ms and 1500 ms at 20 frames a second give 40 plus 30 = 70 frames, and
        // about 3500 ms at 44.1 samples per ms gives about 154350 samples, within 0.2 s of audio.
        long[] decoded = Devices.decode(merged);
        assertEquals(kept, decoded[0], 200);
        assertEquals(70, decoded[1], 2);
        assertEquals(decoded[0] * 44.1, decoded[2], 44100 * 0.2);
        // portrait: the back camera's frames turned clockwise (their dark left edge on top), the
        // front camera's counter-clockwise
        assertTrue(Devices.luma(merged, 0, 0, 0.25) + 100 < Devices.luma(merged, 0, 0.75, 1));
        assertTrue(Devices.luma(merged, 3000, 0, 0.25) > Devices.luma(merged, 3000, 0.75, 1) + 100);
        Bitmap cover = BitmapFactory.decodeFile(merged.replace(".mp4", ".jpg"));
        // The cover JPEG sits beside the mp4 under the same name and is square, each side
        // previewHeight less 4.
        assertEquals(fragment.previewHeight - 4, cover.getWidth());
        assertEquals(cover.getWidth(), cover.getHeight());
    }

    @Test
    @Config(shadows = Devices.BusyMicrophone.class)
    public void withTheMicrophoneHeldElsewhereASegmentStillRecordsAndSavesWithoutSound() throws Exception {
        ThMediaActivity media = openMedia();
        CameraFragment fragment = camera(media);
        CameraRecorder recorder = fragment.getCameraController();
        ServerRule.waitFor(recorder::isRecorderStarted);
        Devices.showSurfaces(media.getWindow().getDecorView());

        // With the microphone held elsewhere by the BusyMicrophone shadow, 3500 ms of recording
        // must still yield a segment.
        record(fragment, 3500);
        // the pause ends the microphone's thread, which finishing then waits for
        ServerRule.waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().endsWith("$AudioCaptureRunnable"))));
        media.findViewById(R.id.th_media_next).performClick();
        ServerRule.waitFor(() -> shadowOf(media).peekNextStartedActivityForResult() != null);
        long[] decoded = Devices.decode(shadowOf(media).getNextStartedActivityForResult().intent.getStringExtra("FILEPATH"));
        assertEquals(recorder.getRecordedDuration(), decoded[0], 200);
        // Zero audio samples: the file has only video, of the recorded length within 200 ms.
        assertEquals(0, decoded[2]);
    }

    @Test
    public void anRgbaSurfaceGetsNv21BuffersAndTheFrameAtTheLimitGoesBackToTheCamera() throws Exception {
        Devices.Microphone.install();
        ThMediaActivity media = openMedia();
        CameraFragment fragment = camera(media);
        CameraRecorder recorder = fragment.getCameraController();
        ServerRule.waitFor(recorder::isRecorderStarted);
        Devices.showSurfaces(media.getWindow().getDecorView());
        Devices.CameraDevice camera = Shadow.extract(recorder.getCamera());
        CameraPreview preview = fragment.getCameraPreview();
        // Reports an RGBA_8888 surface; the buffers added to the camera must still be NV21-sized,
        // width times height times 3/2 bytes, so a 320 by 240 preview would get 115200.
        preview.surfaceChanged(preview.getHolder(), PixelFormat.RGBA_8888, preview.getWidth(), preview.getHeight());
        List<byte[]> buffers = camera.getAddedCallbackBuffers();
        assertEquals(fragment.previewWidth * fragment.previewHeight * 3 / 2, buffers.get(buffers.size() - 1).length);

        // maxRecordMillis is a shared static; it is lowered to 1000 ms and put back in finally, so
        // other tests keep the normal limit.
        float limit = RecordConfig.maxRecordMillis;
        RecordConfig.maxRecordMillis = 1000;
        try {
            View button = fragment.getView().findViewById(R.id.th_record_video);
            touch(button, MotionEvent.ACTION_DOWN, 5);
            idle(40);
            byte[] frame = null;
            // Feeds a frame every 50 ms until the recorder stops itself at the limit; n < 100
            // fails the test if that takes more than 100 frames, about 5 s.
            for (int n = 0; recorder.isRecording(); n++) {
                assertTrue(n < 100);
                Thread.sleep(50);
                frame = Devices.frame(fragment.previewWidth, fragment.previewHeight, n);
                camera.feed(frame);
                idle(50);
            }
            // the last frame fed is the one past the limit, which stopped the recording
            byte[] last = frame;
            // Compared by identity, not content: the exact array fed last must come back as a
            // callback buffer, so the frame that crossed the limit is returned to the camera.
            assertTrue(camera.getAddedCallbackBuffers().stream().anyMatch(buffer -> buffer == last));
        } finally {
            RecordConfig.maxRecordMillis = limit;
        }
    }

    @Test
    public void publishedRecordingArrivesWholeAsAHiOfTheAlbumAfterAnInterruption() throws Exception {
        Devices.phone();
        Devices.player();
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created, so the preview's player can be examined.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        rule.login("alice");
        // over 4 MB, for the upload's 1 MB chunks in 4 MB blocks: chunks 1-3, block 4, ..., file
        File video = Devices.mp4(new File(AppStorageDirs.getVideoTempDirPath(), "front.mp4"), 18000, 320, 240, 120);
        // The resume check depends on a full 4 MB block existing: a failure on the first block
        // upload then leaves the last successful index at 3.
        assertTrue(video.length() > 4 * 1024 * 1024);
        byte[] bytes = Files.readAllBytes(video.toPath());
        PreviewParams params = new PreviewParams();
        params.setAlbumId("2001");
        params.setFilepath(video.getPath());
        params.setFront(true);
        ActivityController<ThPreviewVideoActivity> controller = start(ThPreviewVideoActivity.class,
                PreviewVideoIntents.createIntent(RuntimeEnvironment.getApplication(), params, PreviewVideoIntents.VIDEO_KEY));
        ThPreviewVideoActivity preview = controller.get();

        // plays in a loop, and after a pause goes on from where it was
        idle(100);
        MediaPlayer player = players.get(0);
        assertTrue(player.isPlaying() && player.isLooping());
        // Pausing and resuming the activity must carry on playback from where it was.
        controller.pause().resume();
        idle(1500);
        Thread.sleep(1200);
        // Both the looper clock and real time move on before the position is read, and it must
        // have reached at least 1500 ms.
        assertTrue(player.getCurrentPosition() >= 1500);

        // The next block upload fails with code 110; the message is shown as a toast and Next is
        // enabled again.
        rule.server.failNext("c/c/video/uploadBlock", "110", "服务暂不可用");
        preview.findViewById(R.id.th_media_next).performClick();
        ServerRule.waitFor(() -> preview.findViewById(R.id.th_media_next).isEnabled());
        assertEquals("服务暂不可用", toastText());
        // Progress is stored per file MD5; after the failure the row records index 3 as the last
        // chunk uploaded, so the retry goes on from the block instead of chunk 1.
        List<VideoBlockUploadInfo> resume = Select.from(VideoBlockUploadInfo.class)
                .where(Condition.prop("filemd5").eq(DigestUtils.md5Hex(bytes))).list();
        assertEquals(3, resume.get(0).getLastUploadSuccessIndex());

        preview.findViewById(R.id.th_media_next).performClick();
        ServerRule.waitFor(preview::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        JSONObject hi = rule.hi(Long.parseLong(shadowOf(preview).getResultIntent().getStringExtra("hid")));
        // A recorded video hi has type 5 and its length in whole seconds as a string, so 18000 ms
        // gives "18"; the album video below gets type 6.
        assertEquals(5, hi.getInt("type"));
        assertEquals("18", hi.getString("video_len"));
        assertArrayEquals(bytes, rule.server.storedMedia(hi.getString("video_url")));
        // The progress rows are deleted once the upload completes.
        assertTrue(Select.from(VideoBlockUploadInfo.class).list().isEmpty());
    }

    @Test
    public void albumVideoIsTrimmedToTheChosenRangeAndCompressedBeforePublishing() throws Exception {
        ThMediaActivity media = openMedia();
        Devices.player();
        File clip = Devices.video("DCIM/Camera", "long.mp4",
                Devices.mp4(File.createTempFile("long", ".mp4"), 20000, 160, 120, 0), 20000, 1000);
        Devices.metadata(clip);
        tab(media, 0);
        ThViewPager pager = (ThViewPager) media.findViewById(R.id.th_media_viewpager);
        View album = ((AlbumPagerAdapter) pager.getAdapter()).getCachedFragment(0).getView();
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.recyclerview);
        ServerRule.waitFor(() -> grid.getChildCount() > 0);
        View item = grid.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // Taps 5 px inside the first cell's top-left corner; the 50 ms gap keeps it a tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, item.getLeft() + 5, item.getTop() + 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, item.getLeft() + 5, item.getTop() + 5, 0));
        Intent request = shadowOf(media).getNextStartedActivityForResult().intent;
        assertEquals(PreviewVideoIntents.ALBUM_KEY, request.getStringExtra("FROM"));
        assertTrue(request.getBooleanExtra("SHOULDCUT", false));
        ThPreviewVideoActivity preview = start(ThPreviewVideoActivity.class, request).get();
        idle(100);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.th_video_editor_layout).getVisibility());

        // On the 240 px track (a 320 px screen less margins) of the 20 s clip: the right thumb to
        // 180 px (snaps to 178.45 px, 14.87 s), the play marker as far right as it goes, the left
        // thumb after it until it stops against the marker at 104.5 px (8.71 s).
        View bar = preview.findViewById(R.id.th_video_range_seekbar);
        // The start point picks the handle: the bar's right edge grabs the right thumb, 25 px the
        // play marker and 0 the left thumb. Every drag ends at 180 px, and each handle stops where
        // the handle to its right allows.
        drag(bar, bar.getWidth(), 180);
        drag(bar, 25, 180);
        drag(bar, 0, 180);

        // too little free space: nothing is cut
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 100, 100);
        preview.findViewById(R.id.th_media_next).performClick();
        idle(10);
        assertEquals(preview.getString(R.string.th_sd_unavailable), toastText());
        assertTrue(preview.findViewById(R.id.th_media_next).isEnabled());

        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        preview.findViewById(R.id.th_media_next).performClick();
        ServerRule.waitFor(preview::isFinishing);
        JSONObject hi = rule.hi(Long.parseLong(shadowOf(preview).getResultIntent().getStringExtra("hid")));
        assertEquals(6, hi.getInt("type"));
        File published = File.createTempFile("published", ".mp4");
        Files.write(published.toPath(), rule.server.storedMedia(hi.getString("video_url")));
        // from the key frame at 8 s to 14.87 s, at 10 frames a second
        assertEquals(Devices.luma(clip.getPath(), 8000, 0, 1), Devices.luma(published.getPath(), 0, 0, 1), 2);
        // From 8 s to 14.87 s at 10 frames a second: 6.87 s gives about 69 frames.
        assertEquals(69, Devices.decode(published.getPath())[1], 2);
        // The original clip is kept; only the trimmed copy is uploaded.
        assertTrue(clip.exists());

        // back on the album page the new hi leads "mine", its cover (a frame the server took of
        // the video) shown, and a tap opens the hi pager on it
        shadowOf(media).receiveResult(request, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        shadowOf(albumPage).receiveResult(mediaRequest, shadowOf(media).getResultCode(), shadowOf(media).getResultIntent());
        idle(10);
        ActivityDetailListFragment mine = (ActivityDetailListFragment) albumPage.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer);
        long hid = hi.getLong("hid");
        // The album page's list reloads asynchronously; the test waits until its first item is the
        // new hi.
        ServerRule.waitFor(() -> mine.getFirstItem() != null && mine.getFirstItem().getFeedId() == hid);
        Uri cover = Uri.parse(mine.getFirstItem().getPicUrl());
        // Waits until Fresco holds the cover bitmap in its memory cache, that is, until the cover
        // has been downloaded and decoded.
        ServerRule.waitFor(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(cover));
        RecyclerView list = ((RecyclerRefreshView) mine.getView().findViewById(R.id.recyclerview)).getRecyclerView();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // the pager plays the downloaded video from a file descriptor, which FFmpeg is not given
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6900, 0));
        ThHiDetailActivity detail = start(ThHiDetailActivity.class, shadowOf(albumPage).getNextStartedActivityForResult().intent).get();
        List<FeedItem> shown = (List<FeedItem>) detail.getIntent().getSerializableExtra("LIST");
        // The pager opens on the new hi's page within the list passed as LIST.
        assertEquals(hid, shown.get(((ViewPager) detail.findViewById(R.id.th_hi_pager)).getCurrentItem()).getFeedId());
    }

    @Test
    public void aVideoChunkThatCannotBeReadFailsTheUpload() throws Exception {
        rule.login("alice");
        File video = File.createTempFile("short", ".mp4");
        Files.write(video.toPath(), new byte[1500]);
        // With 1000 bytes per chunk, the 1500-byte file spans two chunks; cutting it to 1000 bytes
        // on the first progress report leaves the second chunk nothing to read.
        VideoBlockUploader uploader = new VideoBlockUploader(RuntimeEnvironment.getApplication(), "2001", 1000, 4000);
        // the file shrinks to one chunk once the upload has started
        Field listener = VideoBlockUploader.class.getDeclaredField("listener");
        listener.setAccessible(true);
        listener.set(uploader, (VideoBlockUploader.VideoUploadListener) progress -> {
            try (RandomAccessFile file = new RandomAccessFile(video, "rw")) {
                file.setLength(1000);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        UploadResult result = uploader.upload(video.getName(), video);
        // Either a null result or an unsuccessful one counts as failure; success would mean a
        // short read was uploaded as if it were complete.
        assertTrue(result == null || !result.isSuccess());
    }
}
