// Stand-in of the app's server for tests and local runs: the in-memory state, the seed loader
// and the media bytes generated at start.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.Java2DFrameConverter;

final class State {
    /** Notice types; the app lists only types below 5. */
    static final int N_ZAN = 1, N_REPLY = 2, N_FOLLOW = 3, N_SIGNUP = 4;

    static final class User { long uid; int sex; String name, portrait, bduss; }
    static final class Album { long id, uid, start, end, created; String name, location = ""; double lat, lng; boolean located; }
    static final class High {
        long hid, albumId, uid, created; int type, videoLen, audioLen; String picUrl, videoUrl, audioMd5;
        final List<long[]> zans = new ArrayList<>(), cais = new ArrayList<>(); // {uid (0 = anonymous), time}
    }
    static final class Comment { long id, hid, uid, atUid, created; String content; }
    static final class Notice { long to, from, hid, atUid, created; int type; String content; }
    static final class Place { String name, addr; double lat, lng; }
    static final class Upload { final ByteArrayOutputStream buf = new ByteArrayOutputStream(); int next = 1; String id; }

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Album> albums = new LinkedHashMap<>();
    final Map<Long, High> highs = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final List<long[]> follows = new ArrayList<>();  // {from, to, time}
    final List<long[]> signups = new ArrayList<>();  // {albumId, uid, time}
    final List<long[]> collects = new ArrayList<>(); // {uid, albumId, time}
    final List<Notice> notices = new ArrayList<>();
    final List<Place> places = new ArrayList<>();
    final Map<String, byte[]> media = new HashMap<>(); // "pic/<id>", "video/<md5>", "voice/<md5>", "portrait/<id>"
    final Map<String, Upload> uploads = new HashMap<>();
    long nextUid = 1, nextAlbum = 1, nextHid = 1, nextComment = 7001, nextPic = 5001, seq;

    static long now() { return System.currentTimeMillis() / 1000; }

    // ---- users and follows
    User byName(String n) { for (User u : users.values()) if (u.name.equals(n)) return u; return null; }
    User byPortrait(String p) { for (User u : users.values()) if (u.portrait.equals(p)) return u; return null; }
    User byBduss(String b) {
        if (b == null || b.isEmpty()) return null;
        for (User u : users.values()) if (b.equals(u.bduss)) return u;
        return null;
    }

    User addUser(long uid, String name, int sex, String portrait, String bduss) {
        User u = new User();
        u.uid = uid > 0 ? uid : nextUid;
        nextUid = Math.max(nextUid, u.uid + 1);
        u.name = name;
        u.sex = sex;
        u.portrait = portrait != null ? portrait : newPortraitId(u.uid);
        u.bduss = bduss != null ? bduss : "BDUSS-" + md5hex(bytes(name + ":" + u.uid + ":" + System.nanoTime())).substring(0, 24);
        users.put(u.uid, u);
        if (!media.containsKey("portrait/" + u.portrait)) media.put("portrait/" + u.portrait, image(u.portrait));
        return u;
    }

    String newPortraitId(long uid) { return md5hex(bytes(uid + ":" + System.nanoTime() + ":" + (++seq))).substring(0, 16); }

    boolean isFollowing(long from, long to) {
        for (long[] f : follows) if (f[0] == from && f[1] == to) return true;
        return false;
    }

    boolean follow(long from, long to, long t) {
        if (from == to || !users.containsKey(to) || isFollowing(from, to)) return false;
        follows.add(new long[]{from, to, t});
        notice(to, N_FOLLOW, from, 0, "", 0, t);
        return true;
    }

    void unfollow(long from, long to) { follows.removeIf(f -> f[0] == from && f[1] == to); }

    /** {otherUid, time} newest first: whom uid follows, or (fans) who follows uid. */
    List<long[]> links(long uid, boolean fans) {
        List<long[]> r = new ArrayList<>();
        for (long[] f : follows) if (f[fans ? 1 : 0] == uid) r.add(new long[]{f[fans ? 0 : 1], f[2]});
        r.sort((a, b) -> Long.compare(b[1], a[1]));
        return r;
    }

    // ---- albums, sign-ups, collects
    Album addAlbum(long id, long uid, String name, long start, long end, String loc, double[] pt, long created) {
        Album a = new Album();
        a.id = id > 0 ? id : nextAlbum;
        nextAlbum = Math.max(nextAlbum, a.id + 1);
        a.uid = uid; a.name = name; a.start = start; a.end = end; a.created = created;
        a.location = loc == null ? "" : loc;
        if (pt != null) { a.located = true; a.lat = pt[0]; a.lng = pt[1]; }
        albums.put(a.id, a);
        return a;
    }

    void deleteAlbum(long aid) {
        for (High h : highsOf(aid)) deleteHigh(h.hid);
        albums.remove(aid);
        signups.removeIf(s -> s[0] == aid);
        collects.removeIf(c -> c[1] == aid);
    }

    /** Albums newest first. */
    List<Album> newestAlbums() {
        List<Album> l = new ArrayList<>(albums.values());
        l.sort((a, b) -> a.created != b.created ? Long.compare(b.created, a.created) : Long.compare(b.id, a.id));
        return l;
    }

    boolean signedUp(long aid, long uid) {
        for (long[] s : signups) if (s[0] == aid && s[1] == uid) return true;
        return false;
    }

    void signup(Album a, long uid, long t) {
        if (signedUp(a.id, uid)) return;
        signups.add(new long[]{a.id, uid, t});
        if (uid != a.uid) notice(a.uid, N_SIGNUP, uid, 0, a.name, 0, t);
    }

    /** {uid, time} newest first. */
    List<long[]> signupsOf(long aid) {
        List<long[]> r = new ArrayList<>();
        for (long[] s : signups) if (s[0] == aid) r.add(new long[]{s[1], s[2]});
        r.sort((a, b) -> Long.compare(b[1], a[1]));
        return r;
    }

    boolean collected(long uid, long aid) {
        for (long[] c : collects) if (c[0] == uid && c[1] == aid) return true;
        return false;
    }

    /** Album ids collected by uid, newest first. */
    List<Long> collectsOf(long uid) {
        List<long[]> r = new ArrayList<>();
        for (long[] c : collects) if (c[0] == uid) r.add(c);
        r.sort((a, b) -> Long.compare(b[2], a[2]));
        List<Long> ids = new ArrayList<>();
        for (long[] c : r) ids.add(c[1]);
        return ids;
    }

    /** Users who posted a hi in the album or signed up for it. */
    Set<Long> participants(long aid) {
        Set<Long> r = new LinkedHashSet<>();
        for (High h : highsOf(aid)) r.add(h.uid);
        for (long[] s : signupsOf(aid)) r.add(s[0]);
        return r;
    }

    // ---- highs, zans, cais, comments, notices
    static boolean isVideo(int type) { return type == 0 || type == 5 || type == 6; }
    static String picUrl(long id) { return "http://media.example/pic/" + id + ".jpg"; }
    static String videoUrl(String md5) { return "http://media.example/video/" + md5 + ".mp4"; }

    long storePic(byte[] b) { long id = nextPic++; media.put("pic/" + id, b); return id; }

    High addHigh(long hid, long aid, long uid, int type, String pic, String video, String audio, int vlen, int alen, long t) {
        High h = new High();
        h.hid = hid > 0 ? hid : nextHid;
        nextHid = Math.max(nextHid, h.hid + 1);
        h.albumId = aid; h.uid = uid; h.type = type; h.picUrl = pic; h.videoUrl = video; h.audioMd5 = audio;
        h.videoLen = vlen; h.audioLen = alen; h.created = t;
        highs.put(h.hid, h);
        return h;
    }

    void deleteHigh(long hid) {
        highs.remove(hid);
        comments.values().removeIf(c -> c.hid == hid);
        notices.removeIf(n -> n.hid == hid);
    }

    private static final Comparator<High> NEWEST =
            (a, b) -> a.created != b.created ? Long.compare(b.created, a.created) : Long.compare(b.hid, a.hid);

    List<High> highsOf(long aid) {
        List<High> l = new ArrayList<>();
        for (High h : highs.values()) if (h.albumId == aid) l.add(h);
        l.sort(NEWEST);
        return l;
    }

    List<High> highsBy(long uid) {
        List<High> l = new ArrayList<>();
        for (High h : highs.values()) if (h.uid == uid) l.add(h);
        l.sort(NEWEST);
        return l;
    }

    static boolean has(List<long[]> marks, long uid) {
        if (uid <= 0) return false;
        for (long[] m : marks) if (m[0] == uid) return true;
        return false;
    }

    /** Adds a zan/cai; a known user counts once, anonymous ones always count. */
    static boolean mark(List<long[]> marks, long uid, long t) {
        if (has(marks, uid)) return false;
        marks.add(new long[]{uid, t});
        return true;
    }

    static void unmark(List<long[]> marks, long uid) {
        for (int i = marks.size() - 1; i >= 0; i--) if (marks.get(i)[0] == uid) { marks.remove(i); return; }
    }

    void zan(High h, long uid, long t) {
        if (mark(h.zans, uid, t) && uid != h.uid) notice(h.uid, N_ZAN, uid, h.hid, "", 0, t);
    }

    Comment reply(High h, long uid, String content, long atUid, long t) {
        Comment c = new Comment();
        c.id = nextComment++; c.hid = h.hid; c.uid = uid; c.content = content; c.created = t;
        c.atUid = users.containsKey(atUid) ? atUid : 0;
        comments.put(c.id, c);
        if (uid != h.uid) notice(h.uid, N_REPLY, uid, h.hid, content, c.atUid, t);
        if (c.atUid > 0 && c.atUid != h.uid && c.atUid != uid) notice(c.atUid, N_REPLY, uid, h.hid, content, c.atUid, t);
        return c;
    }

    /** Comments of a hi, newest first. */
    List<Comment> commentsOf(long hid) {
        List<Comment> l = new ArrayList<>();
        for (Comment c : comments.values()) if (c.hid == hid) l.add(c);
        l.sort((a, b) -> a.created != b.created ? Long.compare(b.created, a.created) : Long.compare(b.id, a.id));
        return l;
    }

    void notice(long to, int type, long from, long hid, String content, long atUid, long t) {
        if (!users.containsKey(to)) return;
        Notice n = new Notice();
        n.to = to; n.type = type; n.from = from; n.hid = hid; n.content = content; n.atUid = atUid; n.created = t;
        notices.add(n);
    }

    List<Notice> noticesOf(long uid) {
        List<Notice> l = new ArrayList<>();
        for (Notice n : notices) if (n.to == uid) l.add(n);
        l.sort((a, b) -> Long.compare(b.created, a.created));
        return l;
    }

    // ---- seed
    void load(InputStream in) throws IOException {
        JsonObject s = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        long t0 = now();
        for (JsonElement e : s.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            addUser(o.get("uid").getAsLong(), str(o, "user_name"), o.get("sex").getAsInt(), str(o, "portrait"), str(o, "bduss"));
        }
        int k = 0;
        for (JsonElement e : s.getAsJsonArray("follows")) {
            JsonArray f = e.getAsJsonArray();
            follow(f.get(0).getAsLong(), f.get(1).getAsLong(), t0 - 4 * 86400 + (++k) * 600);
        }
        for (JsonElement e : s.getAsJsonArray("albums")) {
            JsonObject o = e.getAsJsonObject();
            double[] pt = o.has("lat") ? new double[]{o.get("lat").getAsDouble(), o.get("lng").getAsDouble()} : null;
            Album a = addAlbum(o.get("album_id").getAsLong(), o.get("uid").getAsLong(), str(o, "album_name"),
                    at(t0, o, "start_offset_hours"), at(t0, o, "end_offset_hours"), str(o, "location"), pt, at(t0, o, "created_offset_hours"));
            if (!o.has("highs")) continue;
            for (JsonElement he : o.getAsJsonArray("highs")) {
                JsonObject h = he.getAsJsonObject();
                long hid = h.get("hid").getAsLong(), t = at(t0, h, "offset_hours");
                int type = h.get("type").getAsInt();
                String pic = picUrl(storePic(image("pic" + hid))), video = null, audio = null;
                if (isVideo(type)) {
                    byte[] v = fakeVideo("video" + hid);
                    video = videoUrl(md5hex(v));
                    media.put("video/" + md5hex(v), v);
                } else if (type == 3 || type == 4) {
                    byte[] v = tone(440 + (int) (hid % 7) * 60);
                    audio = md5hex(v);
                    media.put("voice/" + audio, v);
                }
                High hi = addHigh(hid, a.id, h.get("uid").getAsLong(), type, pic, video, audio,
                        h.has("video_len") ? h.get("video_len").getAsInt() : 0, h.has("audio_len") ? h.get("audio_len").getAsInt() : 0, t);
                int step = 0;
                if (h.has("zans")) for (JsonElement z : h.getAsJsonArray("zans")) zan(hi, z.getAsLong(), t + (++step) * 120);
                if (h.has("cais")) for (JsonElement z : h.getAsJsonArray("cais")) mark(hi.cais, z.getAsLong(), t + (++step) * 120);
                if (h.has("replies")) for (JsonElement re : h.getAsJsonArray("replies")) {
                    JsonObject r = re.getAsJsonObject();
                    reply(hi, r.get("uid").getAsLong(), str(r, "content"), r.has("at_uid") ? r.get("at_uid").getAsLong() : 0, t + (++step) * 120);
                }
            }
        }
        for (JsonElement e : s.getAsJsonArray("signups")) {
            JsonArray f = e.getAsJsonArray();
            signup(albums.get(f.get(0).getAsLong()), f.get(1).getAsLong(), t0 - 3600 * (f.size() > 2 ? f.get(2).getAsLong() : 1));
        }
        for (JsonElement e : s.getAsJsonArray("collects")) {
            JsonArray f = e.getAsJsonArray();
            collects.add(new long[]{f.get(0).getAsLong(), f.get(1).getAsLong(), t0 - 60 * (++k)});
        }
        for (JsonElement e : s.getAsJsonArray("places")) {
            JsonObject o = e.getAsJsonObject();
            Place p = new Place();
            p.name = str(o, "name"); p.addr = str(o, "addr"); p.lat = o.get("lat").getAsDouble(); p.lng = o.get("lng").getAsDouble();
            places.add(p);
        }
    }

    private static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null; }
    private static long at(long t0, JsonObject o, String k) { return o.has(k) ? t0 + Math.round(o.get(k).getAsDouble() * 3600) : 0; }

    // ---- generated media and helpers
    static byte[] bytes(String s) { return s.getBytes(StandardCharsets.UTF_8); }

    static String md5hex(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /** A small solid-colour JPEG whose colour follows the seed text. */
    static byte[] image(String seed) {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((seed.hashCode() & 0xff) / 255f, 0.55f, 0.9f)));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "jpg", out); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }

    /** A JPEG of the video's first picture (FFmpeg), or null when it has none. */
    static byte[] frame(byte[] video) {
        try (FFmpegFrameGrabber g = new FFmpegFrameGrabber(new ByteArrayInputStream(video))) {
            g.start();
            Frame f = g.grabImage();
            if (f == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new Java2DFrameConverter().convert(f), "jpg", out);
            return out.toByteArray();
        } catch (IOException e) { return null; }
    }

    /** Bytes shaped like an MP4 (an ftyp box and a free box); not playable. */
    static byte[] fakeVideo(String seed) {
        ByteBuffer b = ByteBuffer.allocate(24 + 8 + 2048);
        b.putInt(24).put(bytes("ftypisom")).putInt(0x200).put(bytes("isommp41"));
        b.putInt(8 + 2048).put(bytes("free"));
        byte[] fill = bytes(seed);
        for (int i = 0; i < 2048; i++) b.put(fill[i % fill.length]);
        return b.array();
    }

    /** Half a second of a sine tone as a 8 kHz 16-bit mono WAV. */
    static byte[] tone(int hz) {
        int n = 4000;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put(bytes("RIFF")).putInt(36 + n * 2).put(bytes("WAVEfmt ")).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16).put(bytes("data")).putInt(n * 2);
        for (int i = 0; i < n; i++) b.putShort((short) (Math.sin(2 * Math.PI * hz * i / 8000.0) * 8000));
        return b.array();
    }
}
