/*
 * Runs one publish as a sequence: media first, then the voice note, then the add request, and any
 * failing step stops the whole upload. Types 0, 5 and 6 go through VideoBlockUploader unless a
 * video URL is already set; other types go through PictureUploader unless a picture id is already
 * set. Each step writes its result back into the VideoInfo, so a retry with the same object skips
 * the steps that already succeeded. The shared ApiError holds the latest failure, and cancel stops
 * whichever uploader or HTTP call is current.
 */
package com.baidu.tieba.togetherhi.data.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.tieba.togetherhi.data.net.ApiServiceProvider;
import com.baidu.tieba.togetherhi.data.net.SignedMultipartBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Publishes a hi: uploads its media (the picture in chunks, or the video in blocks, and the voice
 * note), then posts the hi to its album. upload returns the server's reply, which holds the new
 * hid; getError tells the outcome (error code 0 on success).
 */
public class PostUploader {

    private static final String VOICE_URL = "http://api.example//c/c/voice/upload";
    private static final String POST_URL = "http://c.tieba.baidu.com/c/c/high/add";
    /**
     * Both sizes are passed to VideoBlockUploader: 1 MiB chunks and 4 MiB blocks, so one block
     * spans four chunks.
     */
    private static final int VIDEO_CHUNK = 1024 * 1024;
    private static final int VIDEO_BLOCK = 4 * 1024 * 1024;

    private final Context context;
    private final OkHttpClient client = ApiServiceProvider.buildHttpClient();
    private final ApiError error = new ApiError();
    /**
     * volatile, so a cancel made on another thread is seen by upload when it checks the flag
     * before posting.
     */
    private volatile boolean cancelled;
    private PictureUploader pictureUploader;
    private VideoBlockUploader videoUploader;
    /**
     * The latest HTTP call, kept so cancel can abort it; each send replaces it.
     */
    private Call call;

    public PostUploader(Context context) {
        this.context = context;
    }

    public String upload(VideoInfo info) throws IOException {
        // Starts as failed, so every early return below leaves a non-zero code unless a step sets
        // its own.
        error.setErrorCode(-1);
        int type = info.getType();
        if (type == 0 || type == 5 || type == 6) {
            // Skips the video step when a URL is already known, for example from an earlier
            // attempt with the same info.
            if (TextUtils.isEmpty(info.getVideoUrl()) && !uploadVideo(info)) {
                return null;
            }
        } else if (info.getPid() == 0 && !uploadPicture(info)) {
            return null;
        }
        // The voice step runs only when there is a local file and no md5 from a previous upload.
        if (!TextUtils.isEmpty(info.getLocalAudioPath()) && TextUtils.isEmpty(info.getAudioMd5())
                && !uploadVoice(info)) {
            return null;
        }
        // Checked once before the final post, so a cancel that arrives after the media steps
        // returns null without publishing.
        if (cancelled) {
            return null;
        }
        FormBody.Builder form = new FormBody.Builder()
                .add("album_id", String.valueOf(info.getAlbumId()))
                .add("type", String.valueOf(info.getType()))
                .add("pic_id", String.valueOf(info.getPid()))
                .add("video_url", TextUtils.isEmpty(info.getVideoUrl()) ? "" : info.getVideoUrl())
                .add("audio_md5", TextUtils.isEmpty(info.getAudioMd5()) ? "" : info.getAudioMd5())
                .add("video_len", String.valueOf(info.getVideoLen()))
                .add("audio_len", String.valueOf(info.getAudioLen()))
                .add("longitude", String.valueOf(info.getLongitude()))
                .add("latitude", String.valueOf(info.getLatitude()));
        // An IOException from send propagates out of upload and leaves the error code at -1.
        String reply = send(new Request.Builder().url(POST_URL).post(form.build()).build());
        try {
            JSONObject json = new JSONObject(reply);
            // A reply with a missing or empty error_code counts as success (0); "110" becomes code
            // 110.
            String code = json.optString("error_code", "0");
            error.setErrorCode(TextUtils.isEmpty(code) ? 0 : Integer.parseInt(code));
            error.setErrorMsg(json.optString("error_msg"));
        } catch (JSONException | NumberFormatException e) {
            error.setErrorCode(-1);
            error.setErrorMsg(null);
        }
        return reply;
    }

    private boolean uploadPicture(VideoInfo info) {
        pictureUploader = new PictureUploader(context, new File(info.getFilePath()));
        PictureResult result = pictureUploader.upload();
        // Fails on a null result, a non-zero code or a missing picture id; the picture step's own
        // code and message become the post's error.
        if (result == null || result.errorCode != 0 || result.picId == 0) {
            error.setErrorCode(result == null ? -1 : result.errorCode);
            error.setErrorMsg(result == null ? null : result.errorMessage);
            return false;
        }
        // Storing pid lets a later upload of the same info skip the picture.
        info.setPid(result.picId);
        return true;
    }

    private boolean uploadVideo(VideoInfo info) throws IOException {
        File file = new File(info.getFilePath());
        // A new uploader for each attempt, kept in the field so cancel can reach it.
        videoUploader = new VideoBlockUploader(context, info.getAlbumId(), VIDEO_CHUNK, VIDEO_BLOCK);
        UploadResult result = videoUploader.upload(file.getName(), file);
        if (result == null || !result.isSuccess() || TextUtils.isEmpty(result.getVideoUrl())) {
            error.setErrorCode(result == null ? -1 : result.getErrorCode());
            // The post's error carries the display message, not the raw error message.
            error.setErrorMsg(result == null ? null : result.getDisplayMessage());
            return false;
        }
        info.setVideoUrl(result.getVideoUrl());
        return true;
    }

    private boolean uploadVoice(VideoInfo info) throws IOException {
        File file = new File(info.getLocalAudioPath());
        SignedMultipartBuilder builder = new SignedMultipartBuilder();
        builder.setType(MultipartBody.FORM);
        builder.addPart("voice", file.getName(),
                RequestBody.create(MediaType.parse("audio/amr"), file));
        String reply = send(new Request.Builder().url(VOICE_URL).post(builder.build()).build());
        try {
            JSONObject json = new JSONObject(reply);
            // optInt gives 0 when the key is missing, so success then depends only on a voice_md5
            // being present.
            error.setErrorCode(json.optInt("error_code"));
            error.setErrorMsg(json.optString("error_msg"));
            // A missing voice_md5 leaves the md5 empty, which the check below treats as failure.
            info.setAudioMd5(json.optString("voice_md5"));
        } catch (JSONException e) {
            // On bad JSON only the code changes; the message keeps whatever an earlier step left.
            error.setErrorCode(-1);
        }
        return error.getErrorCode() == 0 && !TextUtils.isEmpty(info.getAudioMd5());
    }

    private String send(Request request) throws IOException {
        call = client.newCall(request);
        // Blocks the calling thread until the whole body has been read, so upload must not run on
        // Android's main thread.
        return call.execute().body().string();
    }

    public ApiError getError() {
        return error;
    }

    public boolean isSuccess() {
        return error.getErrorCode() == 0;
    }

    /**
     * Sets the flag first, then stops the uploaders and the call that exist at this moment. An
     * uploader created later is not cancelled, but the flag still stops the final post.
     */
    public void cancel() {
        cancelled = true;
        if (pictureUploader != null) {
            pictureUploader.cancel();
        }
        if (videoUploader != null) {
            videoUploader.cancel();
        }
        if (call != null) {
            call.cancel();
        }
    }
}
