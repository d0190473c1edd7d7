// Stand-in of the app's server for tests and local runs: an HTTP server the app reaches as its
// HTTP proxy (http.proxyHost/http.proxyPort), routing every app host by host and path.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    private final State state = new State();
    private final Api api = new Api(state);
    private final List<String[]> failures = new ArrayList<>();
    private HttpServer server;
    private ExecutorService pool;
    private boolean verbose;

    /** Loads the seed (class-path resource /stubserver/seed.json). */
    public StubServer() {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IllegalStateException("/stubserver/seed.json is not on the class path");
            state.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts on 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public synchronized int start(int port) {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
            server.setExecutor(pool);
            server.createContext("/", this::serve);
            server.start();
        }
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
    }

    /** The next request whose path ends with path answers with this error instead of being applied. */
    public void failNext(String path, String errorCode, String errorMsg) {
        String p = Api.norm(path);
        synchronized (failures) { failures.add(new String[]{p.startsWith("/") ? p : "/" + p, errorCode, errorMsg}); }
    }

    public List<Long> albumIds() { synchronized (state) { return new ArrayList<>(state.albums.keySet()); } }

    /** The uid of the user with that name, or -1. */
    public long userIdOf(String userName) {
        synchronized (state) { State.User u = state.byName(userName); return u == null ? -1 : u.uid; }
    }

    /** Bytes stored for a media or portrait URL (as the app would GET it), or null. */
    public byte[] storedMedia(String url) {
        String key = Api.mediaKey(url);
        synchronized (state) { return key == null ? null : state.media.get(key); }
    }

    public int highCountOf(long albumId) { synchronized (state) { return state.highsOf(albumId).size(); } }

    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer();
        s.verbose = true;
        int port = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stub server on 127.0.0.1:" + port);
        System.out.println("Point the app at it: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port);
        synchronized (s.state) {
            for (State.User u : s.state.users.values()) System.out.println("  user " + u.name + " uid=" + u.uid + " BDUSS=" + u.bduss);
        }
        Thread.currentThread().join();
    }

    // ---- transport
    private void serve(HttpExchange ex) throws IOException {
        try {
            Api.Req r = parse(ex);
            Api.Res res = null;
            synchronized (failures) {
                for (Iterator<String[]> it = failures.iterator(); it.hasNext(); ) {
                    String[] f = it.next();
                    if (r.path.endsWith(f[0])) { res = api.failure(r, f[1], f[2]); it.remove(); break; }
                }
            }
            if (res == null) res = api.handle(r);
            if (verbose) System.out.println(ex.getRequestMethod() + " " + r.host + r.path + " -> " + res.status);
            send(ex, res.status, res.type, res.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", ("stub server error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    private static Api.Req parse(HttpExchange ex) throws IOException {
        Api.Req r = new Api.Req();
        URI u = ex.getRequestURI();
        String host = u.getHost();
        if (host == null) { // not sent through the proxy: fall back to the Host header
            host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
        }
        r.host = host.toLowerCase(Locale.ROOT);
        r.path = Api.norm(u.getPath());
        r.query = u.getRawQuery();
        r.f.putAll(Api.parseForm(r.query));
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct == null ? "" : ct);
        if (ct != null && ct.toLowerCase(Locale.ROOT).startsWith("multipart/") && b.find()) parseMultipart(body, b.group(1), r);
        else if (body.length > 0) r.f.putAll(Api.parseForm(new String(body, StandardCharsets.UTF_8)));
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) for (String c : cookies) {
            Matcher m = Pattern.compile("(?:^|;)\\s*BDUSS=([^;]*)").matcher(c);
            if (m.find()) r.cookieBduss = m.group(1).trim();
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Text parts go to r.f; every part's bytes go to r.files by part name. */
    static void parseMultipart(byte[] b, String boundary, Api.Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), crlf2 = {'\r', '\n', '\r', '\n'};
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            int next = indexOf(b, delim, start);
            int headEnd = indexOf(b, crlf2, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            int end = next >= 2 && b[next - 2] == '\r' ? next - 2 : next;
            String headers = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, end));
            String name = attr(headers, "name");
            if (name != null) {
                r.files.put(name, data);
                if (attr(headers, "filename") == null) r.f.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
