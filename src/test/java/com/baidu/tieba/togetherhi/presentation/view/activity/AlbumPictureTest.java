/*
 * Covers picking a picture from the device album and publishing it as a hi. Each test fills the
 * media store through Devices, signs in through ServerRule and opens ThMediaActivity for album
 * 2001, then waits for the album grid to fill. A tap on a grid item starts PreviewPictureActivity
 * for a result, and its intent is kept in previewRequest. publish passes the preview's result back
 * to ThMediaActivity to read the new hi's id. Server-side checks use rule.server and rule.hi, and
 * the voice-note tests press the record button with touch events while advancing the main looper's
 * clock.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.sapi2.demo.activity.LoginActivity;
import com.baidu.tieba.togetherhi.Devices;
import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.ServerRule;
import com.baidu.tieba.togetherhi.domain.entity.AlbumSummary;
import com.baidu.tieba.togetherhi.domain.entity.MediaItem;
import com.baidu.tieba.togetherhi.presentation.preview.PhotoParams;
import com.baidu.tieba.togetherhi.presentation.view.adapter.AlbumAdapter;
import com.baidu.tieba.togetherhi.presentation.view.adapter.AlbumPagerAdapter;
import com.baidu.tieba.togetherhi.presentation.view.adapter.LocalAlbumAdapter;
import com.baidu.tieba.togetherhi.presentation.view.component.ThAudioVoiceView;
import com.baidu.tieba.togetherhi.presentation.view.component.ThViewPager;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Adding a hi from the phone's album: ThMediaActivity's album tab over the media store stand-in,
 * the picture preview with its voice note, and publishing to album 2001 on the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Devices.VoiceRecorder.class)
public class AlbumPictureTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Set by pickFirstPicture and read by publish, which must hand the preview's result back under
     * the same request intent.
     */
    private Intent previewRequest;

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // The rule returns a controller; only the activity itself is kept.
        return rule.start(type, intent).get();
    }

    /** ThMediaActivity for album 2001, on its album tab once the grid has items. */
    private ThMediaActivity openAlbumTab() throws Exception {
        // Signing in first keeps ThMediaActivity from sending the user to the login screen, which
        // the logged-out test checks.
        rule.login("alice");
        ThMediaActivity media = start(ThMediaActivity.class,
                ThMediaActivity.createIntent(RuntimeEnvironment.getApplication(), "2001"));
        ((ViewGroup) media.findViewById(R.id.th_media_tab_widget)).getChildAt(0).performClick();
        // The grid belongs to the album tab's cached fragment, whose view and items load
        // asynchronously, so the test polls until the first child is laid out.
        ServerRule.waitFor(() -> grid(media) != null && grid(media).getChildCount() > 0);
        return media;
    }

    private static RecyclerView grid(ThMediaActivity media) {
        ThViewPager pager = (ThViewPager) media.findViewById(R.id.th_media_viewpager);
        // Fragment 0 of the pager's adapter is the album tab; before its view exists this returns
        // null, which the wait in openAlbumTab relies on.
        View page = ((AlbumPagerAdapter) pager.getAdapter()).getCachedFragment(0).getView();
        return page == null ? null : (RecyclerView) page.findViewById(R.id.recyclerview);
    }

    @SuppressWarnings("unchecked")
    private static List<String> gridNames(ThMediaActivity media) {
        List<String> names = new ArrayList<>();
        for (MediaItem item : (List<MediaItem>) ((LocalAlbumAdapter) grid(media).getAdapter()).getItems()) {
            // A video item (type 1) is named by its video path, because its file path holds the
            // thumbnail, as the thumbnail test shows; every other item is named by its file path.
            names.add(new File(item.getType() == 1 ? item.getVideoPath() : item.getFilePath()).getName());
        }
        return names;
    }

    /** A finger tap on the grid's item at position. */
    private static void tap(RecyclerView grid, int position) {
        View item = grid.findViewHolderForAdapterPosition(position).itemView;
        // Taps the item's centre in grid coordinates; the up event follows the down by 50 ms, so
        // it stays a tap rather than a long press.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the first picture; returns the picture preview it opens. */
    private PreviewPictureActivity pickFirstPicture(ThMediaActivity media) {
        tap(grid(media), 0);
        // The grid starts the preview for a result; the intent is kept so the result can be routed
        // back later.
        previewRequest = shadowOf(media).getNextStartedActivityForResult().intent;
        assertEquals(PreviewPictureActivity.class.getName(), previewRequest.getComponent().getClassName());
        return start(PreviewPictureActivity.class, previewRequest);
    }

    /** Whether the view, as drawn, shows about this colour at its middle (a decoded picture). */
    private static boolean shows(View view, int colour) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // Samples only the centre pixel and allows each channel to differ by up to 15, so JPEG and
        // resizing noise still match while the placeholder does not.
        int pixel = drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
        return Math.abs(Color.red(pixel) - Color.red(colour)) < 16
                && Math.abs(Color.green(pixel) - Color.green(colour)) < 16
                && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 16;
    }

    /** Next on the preview; returns the hid the album page gets back through ThMediaActivity. */
    private long publish(ThMediaActivity media, PreviewPictureActivity preview) throws Exception {
        preview.findViewById(R.id.th_media_next).performClick();
        // Publishing runs off the main thread, so the test waits until the preview finishes.
        ServerRule.waitFor(preview::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // Results between activities are not delivered on their own here, so the preview's result
        // intent is handed to ThMediaActivity, which then finishes and passes the hid on.
        shadowOf(media).receiveResult(previewRequest, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertTrue(media.isFinishing());
        // The hid travels as a string extra and is parsed to look the hi up on the server.
        return Long.parseLong(shadowOf(media).getResultIntent().getStringExtra("hid"));
    }

    @Test
    public void albumTabListsTheMediaStoreNewestFirstAndThePopupSwitchesBucket() throws Exception {
        Devices.phone();
        // The last number orders items newest first: clip.mp4 at 3000 comes before b.jpg at 2000
        // and a.jpg at 1000. c.jpg at 4000 is the newest overall but sits in another folder.
        Devices.picture("DCIM/Camera", "a.jpg", Color.RED, 1000);
        Devices.picture("DCIM/Camera", "b.jpg", Color.GREEN, 2000);
        Devices.video("DCIM/Camera", "clip.mp4", Devices.mp4(File.createTempFile("clip", ".mp4"), 2000, 160, 120, 0), 2000, 3000);
        Devices.picture("Pictures/Screenshots", "c.jpg", Color.BLUE, 4000);
        ThMediaActivity media = openAlbumTab();

        // the camera roll comes first and is shown: its pictures and video, newest first
        assertEquals(List.of("clip.mp4", "b.jpg", "a.jpg"), gridNames(media));
        RecyclerView grid = grid(media);
        // Only the video's cell shows the video icon.
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.th_video_icon).getVisibility());
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.th_video_icon).getVisibility());
        // the picture's thumbnail is b.jpg decoded (resized to the grid), not the placeholder
        ServerRule.waitFor(() -> shows(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.th_image), Color.GREEN));

        media.getTitleLayout().performClick();
        // Tapping the title opens the folder popup, which Robolectric reports as the application's
        // latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        AlbumAdapter albums = (AlbumAdapter) list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < albums.getCount(); i++) {
            AlbumSummary album = albums.getAlbum(i);
            rows.add(album.getAlbumName() + " " + album.getCount());
        }
        // The counts: the camera roll holds 3 items (two pictures and the video), the video row 1,
        // the all row 4, and the Screenshots folder 1.
        assertEquals(List.of("相机胶卷 3", "视频 1", "全部 4", "Screenshots 1"), rows);

        // Choosing row 3 loads that folder asynchronously, closes the popup and puts the folder's
        // name in the title.
        list.performItemClick(albums.getView(3, null, list), 3, 3);
        ServerRule.waitFor(() -> gridNames(media).equals(List.of("c.jpg")));
        assertFalse(popup.isShowing());
        assertEquals("Screenshots", media.getTitleText().getText().toString());
        // Row 2 lists every item across folders, still newest first, so c.jpg at 4000 leads.
        list.performItemClick(albums.getView(2, null, list), 2, 2);
        ServerRule.waitFor(() -> gridNames(media).equals(List.of("c.jpg", "clip.mp4", "b.jpg", "a.jpg")));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aVideoWithoutAThumbnailDoesNotTakeTheOneBeforeIt() throws Exception {
        Devices.phone();
        File source = Devices.mp4(File.createTempFile("clip", ".mp4"), 1000, 160, 120, 0);
        Devices.video("DCIM/Camera", "old.mp4", source, 1000, 1000);
        // Both videos share one source file; only new.mp4 gets a row in the thumbnails table, tied
        // to it by the media store id looked up through its path.
        File newer = Devices.video("DCIM/Camera", "new.mp4", source, 1000, 2000);
        File thumbnail = File.createTempFile("thumbnail", ".jpg");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        try (Cursor video = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + " = ?", new String[] {newer.getPath()}, null)) {
            video.moveToFirst();
            values.put(MediaStore.Video.Thumbnails.VIDEO_ID, video.getLong(0));
        }
        values.put(MediaStore.Video.Thumbnails.DATA, thumbnail.getPath());
        resolver.insert(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, values);

        List<MediaItem> items = (List<MediaItem>) ((LocalAlbumAdapter) grid(openAlbumTab()).getAdapter()).getItems();
        // new.mp4 is newer, so index 0 carries the inserted thumbnail as its file path; old.mp4 at
        // index 1 has no thumbnail and must not take the one before it.
        assertEquals(thumbnail.getPath(), items.get(0).getFilePath());
        assertNotEquals(thumbnail.getPath(), items.get(1).getFilePath());
    }

    @Test
    public void pickedPictureIsPublishedToTheAlbum() throws Exception {
        Devices.phone();
        File picture = Devices.picture("DCIM/Camera", "a.jpg", Color.RED, 1000);
        // The number of hi items in album 2001 before publishing; exactly one more must exist
        // afterwards.
        int before = rule.server.highCountOf(2001);
        ThMediaActivity media = openAlbumTab();
        PreviewPictureActivity preview = pickFirstPicture(media);
        // The preview gets PhotoParams under the params extra, which point at the picked file and
        // are marked as not from the camera.
        PhotoParams params = (PhotoParams) preview.getIntent().getSerializableExtra("params");
        assertEquals(picture.getPath(), params.getFilePath());
        assertFalse(params.isFromCamera());
        ServerRule.waitFor(() -> shows(preview.findViewById(R.id.preview_photo), Color.RED));

        long hid = publish(media, preview);
        assertEquals(before + 1, rule.server.highCountOf(2001));
        JSONObject hi = rule.hi(hid);
        // A hi with only a picture has type 2; the voice-note test below expects type 4.
        assertEquals(2, hi.getInt("type"));
        byte[] jpeg = rule.server.storedMedia(hi.getString("pic_url"));
        Bitmap stored = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The stored JPEG is 320 px wide, and its pixel at (160, 120) must still be nearly pure
        // red.
        assertEquals(320, stored.getWidth());
        int pixel = stored.getPixel(160, 120);
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);
    }

    @Test
    public void voiceNoteHeldWhileRecordingIsUploadedWithThePicture() throws Exception {
        Devices.phone();
        Devices.picture("DCIM/Camera", "a.jpg", Color.RED, 1000);
        ThMediaActivity media = openAlbumTab();
        PreviewPictureActivity preview = pickFirstPicture(media);

        View record = preview.findViewById(R.id.th_record);
        long now = SystemClock.uptimeMillis();
        // A down event with no up yet is a held press; 600 ms of looper time later the recording
        // panel is shown.
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.th_record_voice_layout).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        now = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        // 600 plus 3000 ms of looper time, about 3.6 s, is shown as 4".
        assertEquals("4\"", ((TextView) preview.findViewById(R.id.th_record_total)).getText().toString());

        long hid = publish(media, preview);
        JSONObject hi = rule.hi(hid);
        assertEquals(4, hi.getInt("type"));
        // The recorder shadow installed by @Config keeps the bytes it produced; the hi's audio_md5
        // and the stored voice file must both match exactly those bytes.
        assertEquals(DigestUtils.md5Hex(Devices.VoiceRecorder.recorded), hi.getString("audio_md5"));
        assertArrayEquals(Devices.VoiceRecorder.recorded,
                rule.server.storedMedia("http://media.example//c/p/voice?voice_md5=" + hi.getString("audio_md5")));
    }

    /** Holds a finger on the record button for that long. */
    private static void hold(View record, long millis) {
        // The same held press as in the voice-note test, with millis of looper time between the
        // down and the up.
        long now = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        now = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void aVoiceNoteRecordedAgainAfterADeleteIsUploadedWithItsOwnLength() throws Exception {
        Devices.phone();
        Devices.player();
        Devices.picture("DCIM/Camera", "a.jpg", Color.RED, 1000);
        ThMediaActivity media = openAlbumTab();
        PreviewPictureActivity preview = pickFirstPicture(media);
        View record = preview.findViewById(R.id.th_record);
        // Records a first note of 3600 ms, which must not carry into the second.
        hold(record, 3600);
        // played, paused, then deleted
        record.performClick();
        // Devices.player makes playback possible, and 1000 ms of looper time lets it run before
        // the second click pauses it, so the delete happens on a paused note.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        record.performClick();
        preview.findViewById(R.id.th_record_del).performClick();
        // 1700 ms records the replacement note, shown as 2"; the uploaded audio_len must match
        // this note, not the deleted one.
        hold(record, 1700);
        assertEquals("2\"", ((TextView) preview.findViewById(R.id.th_record_total)).getText().toString());

        JSONObject hi = rule.hi(publish(media, preview));
        assertEquals(2, hi.getInt("audio_len"));
    }

    @Test
    public void theVoiceBarsMeasuredWithoutAHeightDrawNothing() {
        ThAudioVoiceView bars = new ThAudioVoiceView(RuntimeEnvironment.getApplication());
        // A zero size with UNSPECIFIED leaves the height to the view, which comes out as 0;
        // starting the animation and drawing into a 10 by 10 bitmap must still not throw.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bars.measure(unspecified, unspecified);
        bars.startAnimation();
        bars.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertEquals(0, bars.getMeasuredHeight());
    }

    @Test
    public void publishErrorShowsTheServersMessageAndKeepsThePreview() throws Exception {
        Devices.phone();
        Devices.picture("DCIM/Camera", "a.jpg", Color.RED, 1000);
        ThMediaActivity media = openAlbumTab();
        PreviewPictureActivity preview = pickFirstPicture(media);
        // The next call to the add-hi endpoint fails with code 3 and that message, which the toast
        // must show word for word.
        rule.server.failNext("c/c/high/add", "3", "相册已结束");
        preview.findViewById(R.id.th_media_next).performClick();
        // The Next button is disabled while publishing and enabled again once the failed request
        // returns, which marks the end of the attempt.
        ServerRule.waitFor(() -> preview.findViewById(R.id.th_media_next).isEnabled());
        assertEquals("相册已结束", ShadowToast.getTextOfLatestToast());
        assertFalse(preview.isFinishing());
    }

    @Test
    public void aLoggedOutUserIsSentToLogInAndClosingAsksFirst() throws Exception {
        Devices.phone();
        ThMediaActivity media = start(ThMediaActivity.class,
                ThMediaActivity.createIntent(RuntimeEnvironment.getApplication(), "2001"));
        // Without a login the screen at once starts the login activity for a result.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(media).getNextStartedActivityForResult().intent.getComponent().getClassName());

        media.findViewById(R.id.th_media_close).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The close confirmation is a dialog whose content holds a ListView of options: index 1
        // keeps the screen open and index 0 closes it.
        ListView options = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("继续拍摄", ((TextView) options.getAdapter().getView(1, null, options)).getText().toString());
        // The first choice dismisses the dialog and leaves the screen open; a second close
        // followed by option 0 finishes it.
        options.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        assertFalse(media.isFinishing());
        media.findViewById(R.id.th_media_close).performClick();
        options.performItemClick(null, 0, 0);
        assertTrue(media.isFinishing());
    }
}
