/*
 * A JUnit rule that gives each test its own server. before() starts a fresh StubServer on a free
 * port and routes plain HTTP to it through the JVM proxy properties. after() tears down
 * activities, then the session, then the server, in that order. Tests start activities, sign in
 * and post through the rule, and run() drives a use case on the main looper until it finishes.
 */
package com.baidu.tieba.togetherhi;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.tieba.togetherhi.domain.usecase.PageRequest;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import rx.Subscriber;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a fresh server stand-in for each test and points every HTTP host at it (the JVM's proxy
 * settings); signs in through the sign-in stand-in; runs use cases to their end.
 */
public class ServerRule extends ExternalResource {

    /**
     * Replaced in every before(); tests use it for user ids, stored media and forced failures.
     */
    public StubServer server;

    /**
     * Holds every activity started through start(); after() destroys them all.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Override
    protected void before() {
        server = new StubServer();
        // Port 0 asks for any free port, and the proxy points at the port actually bound.
        int port = server.start(0);
        // Only http URLs go through these proxy settings, so every plain-HTTP host lands on the
        // server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Clears any session a previous test left in the shared account manager.
        SapiAccountManager.getInstance().logout();
    }

    @Override
    protected void after() {
        // what the test left queued runs now (ButterKnife re-arms its shared click guard so)
        shadowOf(Looper.getMainLooper()).idle();
        // Newest first, so an activity started on top is torn down before the one beneath it.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
        SapiAccountManager.getInstance().logout();
        server.stop();
    }

    /** Starts an activity that is destroyed when the test ends. */
    public <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller;
    }

    public void login(String userName) throws Exception {
        SapiAccountManager manager = SapiAccountManager.getInstance();
        manager.setSession(manager.getAccountService().login(userName));
    }

    /** Posts a form (name, value, name, value...) to the server stand-in; returns the reply. */
    public String post(String url, String... fields) throws IOException {
        StringBuilder form = new StringBuilder();
        // Reads pairs two at a time, so fields must have an even length. Names go in unencoded;
        // values are URL-encoded.
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // \A matches only at the start of input, so next() returns the whole body as one
            // token.
            return scanner.useDelimiter("\\A").next();
        }
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advances Robolectric's clock by 20 ms and runs due main-thread work. The real sleep
            // gives background threads time, and the 10 s limit is wall-clock time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    public interface Condition {
        boolean holds() throws InterruptedException;
    }

    /** Executes the use case; returns what it emitted, or throws what it reported as an error. */
    @SuppressWarnings("unchecked")
    public static <T> T run(PageRequest useCase) throws Throwable {
        // Arrays, because the anonymous subscriber can capture only effectively final locals: slot
        // 0 holds the last item and slot 1 the error.
        final Object[] out = new Object[2];
        final boolean[] done = {false};
        useCase.execute(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                done[0] = true;
            }

            @Override
            public void onError(Throwable e) {
                out[1] = e;
                done[0] = true;
            }

            @Override
            public void onNext(Object o) {
                // A later item overwrites an earlier one; if none arrives, run() returns null.
                out[0] = o;
            }
        });
        // Idling the main looper lets callbacks posted there run.
        waitFor(() -> done[0]);
        if (out[1] != null) {
            throw (Throwable) out[1];
        }
        // Unchecked cast: a wrong T fails at the caller's assignment.
        return (T) out[0];
    }

    /** The hi as its page reports it (high_detail of highPage). */
    public org.json.JSONObject hi(long hid) throws Exception {
        return new org.json.JSONObject(post("http://api.client.example/c/o/client/highPage", "hid",
                String.valueOf(hid))).getJSONObject("data").getJSONObject("high_detail");
    }
}
