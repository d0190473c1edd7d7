// Stand-in for the closed Baidu SAPI sign-in SDK: replaces the account service returned by
// SapiAccountManager.getAccountService().
package com.baidu.sapi2;

import android.os.Handler;
import android.os.Looper;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.callback.SetPortraitCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.SetPortraitResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Talks to the passport server over plain HTTP. The callback calls run on a background thread
 * and report onStart, then one of onSuccess / onFailure / onBdussExpired (error_code 2), then
 * onFinish, all on the main thread.
 */
public class SapiAccountService {
    private static final String PASSPORT = "http://passport.example/";
    private static final int ERROR_BDUSS_EXPIRED = 2;
    private static final String BOUNDARY = "sapi-stand-in-boundary";

    public void getUserInfo(GetUserInfoCallback callback, String bduss) {
        byte[] body = form("bduss", bduss);
        request(callback, "userinfo", "application/x-www-form-urlencoded", body, new GetUserInfoResult());
    }

    /**
     * Uploads the image bytes as the new portrait; contentType defaults to image/jpeg when null.
     */
    public void setPortrait(SetPortraitCallback callback, String bduss, byte[] image, String contentType) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"bduss\"\r\n\r\n" + bduss + "\r\n"
                + "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"portrait.jpg\"\r\n"
                + "Content-Type: " + (contentType != null ? contentType : "image/jpeg") + "\r\n\r\n";
        byte[] headBytes = utf8(head);
        body.write(headBytes, 0, headBytes.length);
        body.write(image, 0, image.length);
        byte[] tail = utf8("\r\n--" + BOUNDARY + "--\r\n");
        body.write(tail, 0, tail.length);
        request(callback, "setportrait", "multipart/form-data; boundary=" + BOUNDARY, body.toByteArray(),
                new SetPortraitResult());
    }

    /**
     * Blocking login by user name, used by the stand-in LoginActivity; null when refused.
     */
    public SapiAccount login(String username) throws IOException, JSONException {
        JSONObject json = post("login", "application/x-www-form-urlencoded", form("username", username));
        if (json.optString("bduss").isEmpty()) {
            return null;
        }
        SapiAccount account = new SapiAccount();
        account.uid = json.optString("uid");
        account.bduss = json.optString("bduss");
        account.displayname = json.optString("displayname");
        return account;
    }

    private <R extends SapiResult> void request(final SapiCallback<R> callback, final String path,
                                                final String contentType, final byte[] body, final R result) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(callback::onStart);
        Thread worker = new Thread(() -> {
            try {
                JSONObject json = post(path, contentType, body);
                result.resultCode = json.optInt("error_code", 0);
                result.resultMsg = json.optString("error_msg", null);
                if (result instanceof GetUserInfoResult) {
                    ((GetUserInfoResult) result).portrait = json.optString("portrait", null);
                }
            } catch (Exception e) {
                result.resultCode = -1;
                result.resultMsg = String.valueOf(e);
            }
            main.post(() -> {
                if (result.resultCode == 0) {
                    callback.onSuccess(result);
                } else if (result.resultCode == ERROR_BDUSS_EXPIRED) {
                    callback.onBdussExpired(result);
                } else {
                    callback.onFailure(result);
                }
                callback.onFinish();
            });
        }, "sapi-" + path);
        worker.setDaemon(true);
        worker.start();
    }

    private static JSONObject post(String path, String contentType, byte[] body) throws IOException, JSONException {
        HttpURLConnection conn = (HttpURLConnection) new URL(PASSPORT + path).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                text.write(buf, 0, n);
            }
            return new JSONObject(new String(text.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] form(String name, String value) {
        try {
            return utf8(name + "=" + URLEncoder.encode(value, "UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
