/*
 * Sets up the simulated phone hardware and media content that the app's media screens run against
 * under Robolectric. phone() must run first: it registers the cameras, Wi-Fi, mounted storage and
 * a fresh MediaProvider, which picture() and video() then fill through add(). mp4(), metadata(),
 * luma() and decode() use FFmpeg through JavaCV to make test videos and to inspect what the app
 * wrote. The nested shadows replace the platform's recorder, camera, JPEG encoder and microphone,
 * and the static helpers feed them frames, surfaces and player lengths.
 */
package com.baidu.tieba.togetherhi;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.AudioRecord;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.android.providers.media.MediaProvider;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's devices for the media screens: storage (mounted, with free space) and the media
 * store stand-in filled with real files.
 */
public class Devices {

    /**
     * Kept across calls so that each phone() can shut down the provider registered by the previous
     * call.
     */
    private static MediaProvider mediaStore;

    /**
     * On Wi-Fi, a back camera (id 0) and a front one (id 1) mounted as phones have them, the
     * external storage mounted with about 400 MB free, the media store registered.
     */
    public static void phone() {
        // The camera id doubles as CameraInfo.facing: 0 is the back camera and 1 the front, with
        // sensor orientations of 90 and 270 degrees.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = id == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(id, info);
        }
        // Declares the front-camera feature so that package manager checks agree with the two
        // registered cameras.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network, so connectivity checks pass until a test replaces the active
        // network info.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The total, free and available block counts are all 100000, so the storage reads as
        // entirely free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // Shutting the old provider down first leaves one registered MediaProvider, under
        // authority "media", per phone() call.
        if (mediaStore != null) {
            mediaStore.shutdown();
        }
        mediaStore = Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /** A public folder of the external storage, e.g. "DCIM/Camera". */
    public static File folder(String path) {
        File dir = Environment.getExternalStoragePublicDirectory(path);
        dir.mkdirs();
        return dir;
    }

    /** Saves a JPEG of one colour (needs native graphics) and adds it to the store. */
    public static File picture(String folder, String name, int color, long dateAdded) throws IOException {
        // A 320x240 ARGB bitmap of one colour; compressing it into a real JPEG works only in
        // native graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(folder(folder), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A duration of 0 keeps the duration column out of the image row.
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, "image/jpeg", dateAdded, 0);
        return file;
    }

    /** Adds a video file (copied into the folder) to the store. */
    public static File video(String folder, String name, File source, long durationMs, long dateAdded)
            throws IOException {
        File file = new File(folder(folder), name);
        // Files.copy without options throws FileAlreadyExistsException when the name is taken, so
        // each name can be used once per folder.
        java.nio.file.Files.copy(source.toPath(), file.toPath());
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file, "video/mp4", dateAdded, durationMs);
        return file;
    }

    private static void add(Uri table, File file, String mimeType, long dateAdded, long duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateAdded);
        // Only positive durations are written, so images, which pass 0, get no duration column.
        if (duration > 0) {
            values.put("duration", duration);
        }
        // The application's resolver reaches the MediaProvider registered by phone(), so phone()
        // must have run first.
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
    }

    /**
     * Encodes an mp4 (H.264 at 10 fps with a key frame every second, AAC mono): frame i is grey
     * level i, plus random noise up to noise levels (noise makes the file big).
     */
    public static File mp4(File out, int millis, int width, int height, int noise) throws Exception {
        // The last argument is the audio channel count, which gives a mono track.
        FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(out, width, height, 1);
        recorder.setFormat("mp4");
        recorder.setVideoCodec(avcodec.AV_CODEC_ID_H264);
        // Noisy frames compress badly, so the 2 Mbit/s rate lets the file grow; plain grey frames
        // get 400 kbit/s.
        recorder.setVideoBitrate(noise > 0 ? 2000000 : 400000);
        // A group of 10 frames at 10 fps puts a key frame every second.
        recorder.setGopSize(10);
        recorder.setAudioCodec(avcodec.AV_CODEC_ID_AAC);
        recorder.setFrameRate(10);
        recorder.setSampleRate(44100);
        recorder.start();
        // The seed is fixed, so the same arguments always produce the same noise.
        Random random = new Random(1);
        Frame frame = new Frame(width, height, Frame.DEPTH_UBYTE, 3);
        // Writes one frame per 100 ms, each followed by 0.1 s of audio: millis 3000 gives 30
        // frames and 30 × 4410 silent samples.
        for (int i = 0; i < millis / 100; i++) {
            // clear() rewinds the buffer reused from the previous frame, so the whole image is
            // rewritten.
            ByteBuffer pixels = (ByteBuffer) frame.image[0].clear();
            while (pixels.hasRemaining()) {
                // Every byte of all three channels gets the same value, so the frame is grey. The
                // offset lies in [-noise, noise - 1] and the result is clamped to 0..255. For
                // example, i = 5 with noise = 3 gives levels 2 to 7, and frames past i = 255 stay
                // white.
                pixels.put((byte) Math.max(0, Math.min(255, i + (noise > 0 ? random.nextInt(2 * noise) - noise : 0))));
            }
            recorder.record(frame);
            // 4410 zero samples last 100 ms at 44.1 kHz, matching the frame's time.
            recorder.recordSamples(44100, 1, ShortBuffer.wrap(new short[4410]));
        }
        recorder.stop();
        recorder.release();
        return out;
    }

    /** The platform's metadata reader learns the file's length and size from FFmpeg. */
    public static void metadata(File video) throws Exception {
        try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(video)) {
            grabber.start();
            String path = video.getPath();
            // Metadata is keyed by the path string, so the app must hand the retriever the same
            // path. FFmpeg reports length in microseconds, hence the division to milliseconds.
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                    String.valueOf(grabber.getLengthInTime() / 1000));
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                    String.valueOf(grabber.getImageWidth()));
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT,
                    String.valueOf(grabber.getImageHeight()));
        }
    }

    /** Mean grey level of the rows from fromRow to toRow (fractions of the height) of the picture at millis. */
    public static int luma(String path, long millis, double fromRow, double toRow) throws Exception {
        try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(path)) {
            grabber.start();
            // Seeks in microseconds; grabImage then returns a picture and skips audio frames.
            grabber.setVideoTimestamp(millis * 1000);
            Frame frame = grabber.grabImage();
            // For the grey frames mp4() writes, all colour bytes are close to the grey level, so
            // their mean gives that level.
            ByteBuffer pixels = (ByteBuffer) frame.image[0];
            // Row fractions become byte offsets: with a height of 240, fromRow 0.25 starts at row
            // 60, which is byte 60 × imageStride. toRow must land on a later row than fromRow, or
            // to - from is zero.
            int from = (int) (fromRow * frame.imageHeight) * frame.imageStride;
            int to = (int) (toRow * frame.imageHeight) * frame.imageStride;
            long sum = 0;
            for (int i = from; i < to; i++) {
                sum += pixels.get(i) & 0xff;
            }
            return (int) (sum / (to - from));
        }
    }

    /** Length in ms, video frames and audio samples of a media file, as FFmpeg decodes it. */
    public static long[] decode(String path) throws Exception {
        try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(path)) {
            grabber.start();
            long frames = 0, samples = 0;
            // grab() returns both video and audio frames, and returns null at the end of the file.
            for (Frame frame; (frame = grabber.grab()) != null; ) {
                frames += frame.image != null ? 1 : 0;
                // Counts the limit() of the first sample buffer; for the mono tracks mp4() writes,
                // this is the sample count.
                samples += frame.samples != null ? frame.samples[0].limit() : 0;
            }
            // Returns {length in ms, video frames, audio samples}, with the length converted from
            // microseconds.
            return new long[] {grabber.getLengthInTime() / 1000, frames, samples};
        }
    }

    /**
     * The platform's recorder writes nothing under Robolectric; this one writes an AMR file of
     * silent 20 ms frames for the time it ran, as a phone's microphone and encoder would.
     */
    @Implements(MediaRecorder.class)
    public static class VoiceRecorder extends ShadowMediaRecorder {
        /**
         * Static, so a test can read the last recording directly; every stop() overwrites it.
         */
        public static byte[] recorded;
        private long startedAt;

        @Implementation
        protected void start() {
            super.start();
            // SystemClock is Robolectric's clock here, so the recording's length follows how far
            // the test advanced it.
            startedAt = SystemClock.uptimeMillis();
        }

        @Implementation
        protected void stop() {
            super.stop();
            // One 32-byte frame per whole 20 ms: a 1 s recording gives 50 frames and 6 + 50 × 32 =
            // 1606 bytes, and a run under 20 ms gives the header alone.
            int frames = (int) (SystemClock.uptimeMillis() - startedAt) / 20;
            // copyOf pads the 6-byte header with zeros up to the full length.
            byte[] amr = Arrays.copyOf("#!AMR\n".getBytes(), 6 + frames * 32);
            for (int i = 0; i < frames; i++) {
                // Each frame's first byte is set to 0x3C, and its other 31 bytes stay zero.
                amr[6 + i * 32] = 0x3C;
            }
            // Written to the path the app set on the recorder. Failures surface as
            // IllegalStateException because stop() declares no checked exception.
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(amr);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            recorded = amr;
        }
    }

    /** The window shows the SurfaceViews under view: their holders hear the surface created and sized. */
    public static void showSurfaces(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            // Iterates over a copy, so callbacks that add or remove callbacks during dispatch
            // don't disturb the loop.
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
                // Uses the view's current width and height, which are 0 until the view has been
                // laid out.
                callback.surfaceChanged(holder, PixelFormat.RGB_565, view.getWidth(), view.getHeight());
            }
        } else if (view instanceof ViewGroup) {
            // Recurses depth-first through all descendants; views that are neither a SurfaceView
            // nor a ViewGroup are skipped.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                showSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** An NV21 frame: grey, dark at the left edge to light at the right, a little lighter with n. */
    public static byte[] frame(int width, int height, int n) {
        // NV21 holds a full-size Y plane followed by interleaved V/U at quarter resolution, so
        // 320x240 needs 115200 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int i = 0; i < width * height; i++) {
            // Evaluates as (column × 200 / width) + n % 50. Column 160 of 320 with n = 53 gives
            // 100 + 3 = 103. The largest value is 199 + 49 = 248, so it fits an unsigned byte.
            nv21[i] = (byte) (i % width * 200 / width + n % 50);
        }
        // 128 means zero chroma in both V and U, which leaves the image grey.
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        return nv21;
    }

    /**
     * The camera: fed frames go to the app's preview callback as a sensor's would, and a shot
     * hands over the JPEG of the last frame (Robolectric's camera hands over an empty array).
     */
    @Implements(Camera.class)
    public static class CameraDevice extends ShadowCamera {
        @RealObject
        private Camera camera;
        /**
         * Null until feed() is first called, and takePicture needs it.
         */
        private byte[] lastFrame;

        public void feed(byte[] nv21) {
            // Stored before the callback runs, so a picture taken from inside the callback sees
            // this frame.
            lastFrame = nv21;
            invokePreviewCallback(nv21);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            // The fed frame must match the current preview size, because the encoder reads it with
            // these dimensions.
            Camera.Size size = camera.getParameters().getPreviewSize();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            new YuvImage(lastFrame, ImageFormat.NV21, size.width, size.height, null)
                    .compressToJpeg(new Rect(0, 0, size.width, size.height), 90, out);
            // Calls shutter and then jpeg, both synchronously and without null checks; raw is
            // never called.
            shutter.onShutter();
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    /** The microphone: a 440 Hz tone at 44.1 kHz mono, in real time (the recorder times segments so). */
    public static class Microphone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Stays -1 until the first read, which fixes the stream's start time.
         */
        private long startedAt = -1;
        /**
         * Counts the samples handed out so far and also serves as the sine's phase, so the tone
         * continues unbroken across reads.
         */
        private long delivered;

        /** Each AudioRecord hears its own stream from its first read on. */
        public static void install() {
            // Weak keys drop a record's stream once the AudioRecord is unreachable.
            // computeIfAbsent gives each record the same Microphone however often the shadow asks.
            Map<AudioRecord, Microphone> streams = new WeakHashMap<>();
            ShadowAudioRecord.setSourceProvider(record -> streams.computeIfAbsent(record, r -> new Microphone()));
        }

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
            // Uses wall-clock time from System.nanoTime rather than Robolectric's clock, so the
            // tone keeps pace with real time.
            long now = System.nanoTime() / 1000000;
            startedAt = startedAt < 0 ? now : startedAt;
            // Computes the samples owed at 44.1 per ms, minus those already delivered, capped at
            // size: 100 ms in with 4000 delivered gives min(size, 410).
            int n = (int) Math.min(size, (now - startedAt) * 441 / 10 - delivered);
            // Nothing is owed yet, which is always so on the first read. A 2 ms sleep keeps a
            // blocking reader from spinning, and 0 samples are returned.
            if (n <= 0) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return 0;
            }
            for (int i = 0; i < n; i++) {
                data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (delivered + i) / 44100));
            }
            delivered += n;
            return n;
        }
    }

    /** A microphone that another app holds: the platform refuses to set up any AudioRecord. */
    @Implements(AudioRecord.class)
    public static class BusyMicrophone {
        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
            // A positive size makes getMinBufferSize succeed, so setup goes on to native_setup
            // before it fails.
            return 3584;
        }

        /**
         * Robolectric matches this method by signature, so its parameters mirror the platform's
         * native_setup.
         */
        @Implementation
        protected int native_setup(Object record, Object attributes, int[] sampleRate, int channelMask,
                int channelIndexMask, int audioFormat, int bufferSize, int[] session, Parcel source,
                long nativeRecord, int sharedHistoryMs, int halInputFlags) {
            // A non-success result leaves the constructed AudioRecord uninitialised.
            return AudioRecord.ERROR;
        }
    }

    /** The platform's JPEG encoder for NV21 images, which Robolectric lacks (BT.601 to RGB, then Bitmap). */
    @Implements(YuvImage.class)
    public static class JpegEncoder {
        @RealObject
        private YuvImage image;

        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
            // Reads the data assuming each row's stride equals the width; the strides held by
            // YuvImage are not consulted.
            byte[] yuv = image.getYuvData();
            int width = image.getWidth();
            int[] argb = new int[rect.width() * rect.height()];
            for (int y = rect.top, i = 0; y < rect.bottom; y++) {
                for (int x = rect.left; x < rect.right; x++) {
                    int luma = yuv[y * width + x] & 0xff;
                    // Each 2x2 block shares one V/U pair: row y/2 of the chroma plane, with x
                    // rounded down to even picking the pair's V byte.
                    int uv = width * image.getHeight() + y / 2 * width + (x & ~1);
                    int v = (yuv[uv] & 0xff) - 128;
                    int u = (yuv[uv + 1] & 0xff) - 128;
                    // Converts BT.601 YUV to RGB; with u = v = 0, a luma of 100 gives rgb(100,
                    // 100, 100).
                    argb[i++] = Color.rgb(clamp(luma + 1.402 * v), clamp(luma - 0.344 * u - 0.714 * v),
                            clamp(luma + 1.772 * u));
                }
            }
            // The rectangle's pixels become a bitmap compressed by the platform encoder, whose
            // return value is passed back.
            return Bitmap.createBitmap(argb, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }

        private static int clamp(double value) {
            // Clamps and then truncates, so 255.9 becomes 255 and negatives become 0.
            return (int) Math.max(0, Math.min(255, value));
        }
    }

    /** The phone's video decoder: the player learns each file's length from FFmpeg. */
    public static void player() {
        // Every MediaPlayer prepared after this call asks this provider for its data source's
        // length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try (FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(
                    (String) ReflectionHelpers.getField(source, "dataSource"))) {
                grabber.start();
                // Gives the length in ms from FFmpeg's microseconds; 0 means no extra preparation
                // delay.
                return new ShadowMediaPlayer.MediaInfo((int) (grabber.getLengthInTime() / 1000), 0);
            } catch (Exception e) {
                // Unreadable files surface as IllegalArgumentException, since the lambda cannot
                // throw checked exceptions.
                throw new IllegalArgumentException(e);
            }
        });
    }
}
