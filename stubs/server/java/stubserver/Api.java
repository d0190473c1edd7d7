// Stand-in of the app's server for tests and local runs: the endpoints, each reply computed from
// the in-memory state and the request's fields.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.State.Album;
import stubserver.State.Comment;
import stubserver.State.High;
import stubserver.State.Notice;
import stubserver.State.Place;
import stubserver.State.User;

/**
 * Turns each parsed request into a reply, chosen by host: the main API host, uploads, the client
 * host, passport, and the media and portrait hosts. All state lives in the shared State, which
 * also serves as the lock, so requests are handled one at a time.
 */
final class Api {
    /**
     * Page size for every pn-paged list, and the fallback limit for offset/limit lists. pn=3
     * starts at item 20.
     */
    static final int PAGE = 10;
    /**
     * Requests for this host go to main(). failure() gives this host the full envelope reply.
     */
    static final String MAIN_HOST = "c.tieba.baidu.com";

    /** One parsed request: host and slash-normalised path, form/multipart text fields, file parts. */
    static final class Req {
        /**
         * query stays raw because mediaKey reads voice_md5 from it. cookieBduss is the fallback
         * that caller() tries when the form has no usable BDUSS.
         */
        String host = "", path = "/", query, cookieBduss;
        final Map<String, String> f = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        /**
         * Never returns null: a missing field gives "" and values are trimmed. Because of this,
         * the isEmpty checks below cover both absent and blank fields.
         */
        String s(String k) { String v = f.get(k); return v == null ? "" : v.trim(); }
        /**
         * A missing or non-numeric field gives the default, since parseLong rejects "". So
         * l("album_id", 0) is 0 when the field is absent.
         */
        long l(String k, long d) { try { return Long.parseLong(s(k)); } catch (NumberFormatException e) { return d; } }
        /**
         * Narrows by cast, so a value outside int range wraps instead of falling back to d.
         */
        int i(String k, int d) { return (int) l(k, d); }
        /**
         * Gives null rather than a default, so point() can tell that a coordinate is missing. A
         * present "0" still counts as a value.
         */
        Double d(String k) { try { return Double.valueOf(s(k)); } catch (NumberFormatException e) { return null; } }
    }

    /**
     * Status, content type and body bytes, ready to be written out as they are.
     */
    static final class Res {
        final int status; final String type; final byte[] body;
        Res(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    /**
     * Both the data store and the monitor that handle() and failure() synchronise on.
     */
    private final State s;
    /**
     * HTML escaping is off, so characters such as < and & in names and comments appear literally
     * in the JSON.
     */
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Differs per server instance and feeds into tbs, so a user's tbs changes when the server
     * restarts.
     */
    private final String salt = Long.toHexString(System.nanoTime());
    /**
     * Bumped before each envelope is written, so the first reply carries logid 100001.
     */
    private long logid = 100000;

    Api(State s) { this.s = s; }

    // ---- helpers
    static Map<String, Object> m(Object... kv) {
        // A LinkedHashMap keeps keys in argument order, so JSON fields come out as listed.
        // Arguments must alternate String key and value: an odd count throws
        // ArrayIndexOutOfBoundsException. A repeated key keeps its first position but takes the
        // later value.
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    /**
     * Every JSON reply goes through here, so all of them share one content type and the same Gson
     * settings.
     */
    Res json(int status, Object o) { return new Res(status, "application/json; charset=utf-8", State.bytes(gson.toJson(o))); }
    static int flag(boolean b) { return b ? 1 : 0; }
    /**
     * Returns a copy of at most n items starting at from; a start outside the list gives an empty
     * list. For a list of 25, slice(l, 20, 10) gives items 20 to 24.
     */
    static <T> List<T> slice(List<T> l, int from, int n) {
        return from < 0 || from >= l.size() ? new ArrayList<T>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + n)));
    }
    /**
     * 1 when items remain past this page. For a list of 25 with n=10: from 10 gives 20<25, so 1;
     * from 20 gives 30<25, so 0.
     */
    static int more(List<?> l, int from, int n) { return flag(from + n < l.size()); }
    /**
     * pn is 1-based. A missing pn, or one below 1, counts as page 1. pn=2 gives offset 10.
     */
    static int pnFrom(Req r) { return (Math.max(1, r.i("pn", 1)) - 1) * PAGE; }
    /**
     * Collapses runs of slashes, so "//c///s/home" becomes "/c/s/home". null or "" becomes "/".
     */
    static String norm(String p) { return p == null || p.isEmpty() ? "/" : p.replaceAll("/{2,}", "/"); }
    /**
     * Coordinates go out as strings in Double.toString form, for example 39.9 gives "39.9".
     */
    static String coord(double v) { return String.valueOf(v); }

    /**
     * Splits on &, and a pair without = gets the value "". A pair whose percent-decoding fails is
     * dropped without notice. With a duplicate key, the last one wins.
     */
    static Map<String, String> parseForm(String q) {
        Map<String, String> r = new HashMap<>();
        if (q == null) return r;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            try {
                r.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException ignored) { }
        }
        return r;
    }

    /** Media store key for a media or portrait URL, or null. */
    static String mediaKey(String url) {
        // URI.create throws IllegalArgumentException on a malformed URL, so callers must pass a
        // well-formed one.
        URI u = URI.create(url);
        return mediaKey(u.getHost(), u.getPath(), u.getRawQuery());
    }

    /** Media store key for a GET on the media or portrait host, or null. */
    static String mediaKey(String host, String path, String query) {
        path = norm(path);
        // Portrait URLs may use portrait or portraitn and may end in .jpg, which is removed from
        // the key: "/sys/portrait/item/ab12.jpg" maps to "portrait/ab12".
        if ("portrait.example".equals(host)) {
            Matcher mt = Pattern.compile("^/sys/portraitn?/item/([^/]+)$").matcher(path);
            return mt.find() ? "portrait/" + mt.group(1).replaceAll("\\.jpg$", "") : null;
        }
        if (!"media.example".equals(host)) return null;
        // Voice files are addressed by query rather than path. voice_md5 is lowercased so that it
        // matches the key that upload() stores.
        if (path.equals("/c/p/voice")) { String v = parseForm(query).get("voice_md5"); return v == null ? null : "voice/" + v.toLowerCase(); }
        // Picture and video names are lowercased too, so "/pic/AB12.jpg" maps to "pic/ab12". Any
        // other path on the media host gives null, and handle() answers 404.
        Matcher mt = Pattern.compile("^/(pic|video)/([^/.]+)\\.(jpg|mp4)$").matcher(path);
        return mt.find() ? mt.group(1) + "/" + mt.group(2).toLowerCase() : null;
    }

    /** Distance in metres. */
    static int dist(double lat1, double lng1, double lat2, double lng2) {
        // Haversine formula on a sphere of radius 6371000 m. p1 and p2 are the latitudes in
        // radians, dp their difference, and dl the longitude difference.
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        // Rounded to whole metres. One degree of latitude along a meridian comes out at about
        // 111195.
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** {lat, lng}, or null when either is missing. */
    static double[] point(Req r, String latKey, String lngKey) {
        // Both keys must parse, otherwise the whole point is null and callers treat the location
        // as absent.
        Double la = r.d(latKey), ln = r.d(lngKey);
        if (la == null || ln == null) return null;
        return new double[]{la, ln};
    }

    User caller(Req r) {
        // The BDUSS form field is tried before the cookie, so a form token overrides the cookie.
        User u = s.byBduss(r.s("BDUSS"));
        return u != null ? u : s.byBduss(r.cookieBduss);
    }

    /**
     * An unknown or removed uid still renders, with a placeholder name and an empty portrait,
     * instead of failing.
     */
    String nameOf(long uid) { User u = s.users.get(uid); return u == null ? "匿名用户" : u.name; }
    String portraitOf(long uid) { User u = s.users.get(uid); return u == null ? "" : u.portrait; }

    // ---- entity JSON
    Map<String, Object> followUser(User u, long time, User me) {
        // create_time is the link time, sent as a string. Guests always get has_follow 0.
        return m("user_id", u.uid, "user_name", u.name, "user_sex", u.sex, "portrait", u.portrait,
                "create_time", String.valueOf(time), "has_follow", flag(me != null && s.isFollowing(me.uid, u.uid)));
    }

    /**
     * Each link is {uid, time}. Links to users missing from users are skipped, so the result can
     * be shorter than the slice it was built from.
     */
    List<Object> followUsers(List<long[]> links, User me) { // links: {uid, time}
        List<Object> r = new ArrayList<>();
        for (long[] l : links) { User u = s.users.get(l[0]); if (u != null) r.add(followUser(u, l[1], me)); }
        return r;
    }

    Map<String, Object> comment(Comment c) {
        // The at_ fields are "" when the comment addresses nobody, that is when atUid is not
        // positive.
        return m("id", c.id, "uid", c.uid, "hid", c.hid, "user_name", nameOf(c.uid), "content", c.content, "create_time", c.created,
                "portrait", portraitOf(c.uid), "at_uid", c.atUid > 0 ? String.valueOf(c.atUid) : "", "at_uname", c.atUid > 0 ? nameOf(c.atUid) : "");
    }

    /**
     * Guests map to uid 0, which the has_follow check rules out. uid 0 is also what gets passed to
     * has() for has_zan and has_cai.
     */
    Map<String, Object> feed(High h, User me) {
        long uid = me == null ? 0 : me.uid;
        Album a = s.albums.get(h.albumId);
        List<Comment> cs = s.commentsOf(h.hid);
        List<Object> replies = new ArrayList<>(), zanUsers = new ArrayList<>();
        // Only the first three comments are embedded. The has_more for this preview is computed
        // against the same three.
        for (Comment c : slice(cs, 0, 3)) replies.add(comment(c));
        // Walks zans from the end, so the newest likers come first. It stops after 10 users that
        // still exist.
        for (int i = h.zans.size() - 1; i >= 0 && zanUsers.size() < 10; i--) {
            long[] z = h.zans.get(i);
            if (s.users.containsKey(z[0])) zanUsers.add(m("user_id", z[0], "user_name", nameOf(z[0]), "portrait", portraitOf(z[0]), "create_time", z[1]));
        }
        int zans = h.zans.size();
        // zan_level buckets the like count: 0 gives 0, 1 to 4 gives 1, 5 to 19 gives 2, 20 or more
        // gives 3. So 7 likes gives level 2. For non-video types, video_thumbnail is null, and
        // Gson as built here leaves null entries out of the JSON.
        return m("hid", h.hid, "uid", h.uid, "type", h.type, "video_url", h.videoUrl, "video_thumbnail", State.isVideo(h.type) ? h.picUrl : null,
                "pic_url", h.picUrl, "detail_pic_url", h.picUrl, "audio_md5", h.audioMd5,
                "video_len", String.valueOf(h.videoLen), "audio_len", String.valueOf(h.audioLen),
                "num_zan", zans, "num_cai", h.cais.size(), "num_reply", cs.size(), "zan_level", zans >= 20 ? 3 : zans >= 5 ? 2 : zans >= 1 ? 1 : 0,
                "create_time", h.created, "reply", m("has_more", more(cs, 0, 3), "list", replies),
                "user_name", nameOf(h.uid), "portrait", portraitOf(h.uid), "album_name", a == null ? "" : a.name, "zan_user", zanUsers,
                "has_follow", flag(uid > 0 && s.isFollowing(uid, h.uid)), "num_fans", String.valueOf(s.links(h.uid, true).size()),
                "has_zan", flag(State.has(h.zans, uid)), "has_cai", flag(State.has(h.cais, uid)));
    }

    /**
     * One page of feed entries beginning at from, with a has_more flag computed from the full
     * list.
     */
    Map<String, Object> feedPage(List<High> l, int from, User me) {
        List<Object> items = new ArrayList<>();
        for (High h : slice(l, from, PAGE)) items.add(feed(h, me));
        return m("list", items, "has_more", more(l, from, PAGE));
    }

    Map<String, Object> signupUsers(long aid, int from, int n, User me) {
        List<long[]> su = s.signupsOf(aid);
        // count is the full number of signups, while users holds only the requested slice.
        return m("users", followUsers(slice(su, from, n), me), "count", su.size());
    }

    /**
     * pt is the requester's location; it is used only for distance and may be null.
     */
    Map<String, Object> album(Album a, User me, double[] pt) {
        long uid = me == null ? 0 : me.uid;
        List<Object> concern = new ArrayList<>(), high = new ArrayList<>();
        Set<Long> part = s.participants(a.id);
        // Lists participants the caller follows, leaving out the caller. Guests get an empty list.
        for (long p : part) if (uid > 0 && p != uid && s.isFollowing(uid, p)) concern.add(followUser(s.users.get(p), 0, me));
        List<High> hl = s.highsOf(a.id);
        int zans = 0;
        // Sums likes over all of the album's highs, for the tag below. Only the first four highs
        // are embedded.
        for (High h : hl) zans += h.zans.size();
        for (High h : slice(hl, 0, 4)) high.add(feed(h, me));
        // tag is 0 once the album has 3 or more likes in total, otherwise 1. distance is 0 when
        // there is no requester point or the album has no location. longtd and latd are "" in that
        // second case.
        return m("uid", a.uid, "album_id", a.id, "album_name", a.name, "portrait", portraitOf(a.uid), "user_name", nameOf(a.uid),
                "has_collect", flag(s.collected(uid, a.id)), "has_signup", flag(s.signedUp(a.id, uid)),
                "num_user", part.size(), "num_join", hl.size(), "tag", zans >= 3 ? 0 : 1,
                "distance", pt != null && a.located ? dist(pt[0], pt[1], a.lat, a.lng) : 0,
                "start_time", a.start, "end_time", a.end, "location", a.location,
                "longtd", a.located ? coord(a.lng) : "", "latd", a.located ? coord(a.lat) : "",
                "concern_user", concern, "high", high, "signup_users", signupUsers(a.id, 0, PAGE, me));
    }

    Map<String, Object> albumPage(List<Album> l, Req r, User me, double[] pt) {
        // The page comes from pn, and each album on it is fully expanded, including its highs and
        // first signup page.
        int from = pnFrom(r);
        List<Object> items = new ArrayList<>();
        for (Album a : slice(l, from, PAGE)) items.add(album(a, me, pt));
        return m("list", items, "has_more", more(l, from, PAGE));
    }

    // ---- envelopes
    Res env(User me, String code, String msg, Map<String, Object> extra) {
        // Every main-host reply goes through here. tbs is the first 16 hex digits of an MD5 over
        // the caller's bduss (or "guest") plus the salt, so it stays stable for one user while the
        // server runs.
        long t = State.now();
        Map<String, Object> r = m("error_code", code, "error_msg", msg,
                "tbs", State.md5hex(State.bytes((me == null ? "guest" : me.bduss) + salt)).substring(0, 16),
                "server_time", t, "time", t, "ctime", "0", "logid", String.valueOf(++logid));
        // extra is merged last, so fields it carries replace envelope fields of the same name.
        if (extra != null) r.putAll(extra);
        return json(200, r);
    }
    /**
     * The four envelope shapes: a bare success, a payload under "data", extra fields at top level,
     * or an error code and message.
     */
    Res ok(User me) { return env(me, "0", "", null); }
    Res data(User me, Object d) { return env(me, "0", "", m("data", d)); }
    Res top(User me, Map<String, Object> fields) { return env(me, "0", "", fields); }
    Res err(User me, String code, String msg) { return env(me, code, msg, null); }

    /** The reply for a failNext hook, shaped for the host the app called. */
    Res failure(Req r, String code, String msg) {
        Object num;
        // A numeric code is sent as a JSON number on the hosts that use num; otherwise the code
        // stays a string.
        try { num = Long.parseLong(code); } catch (NumberFormatException e) { num = code; }
        // The lock is needed only here, because resolving the caller reads State.
        synchronized (s) {
            if (MAIN_HOST.equals(r.host)) return err(caller(r), code, msg);
        }
        // The upload host reports errors in a 200 body with numeric codes, like upload() does.
        // Passport keeps string codes, like passport().
        if ("api.example".equals(r.host)) return json(200, m("error_code", num, "error_msg", msg));
        if ("passport.example".equals(r.host)) return json(200, m("error_code", code, "error_msg", msg));
        return json(500, m("error_code", num, "error_msg", msg)); // api.client and media: only the HTTP status is checked
    }

    Res handle(Req r) {
        // The whole dispatch, media lookups included, runs under the State lock, so handlers never
        // see another request's changes halfway through.
        synchronized (s) {
            switch (r.host) {
                case MAIN_HOST: return main(r, caller(r));
                case "api.example": return upload(r, caller(r));
                case "api.client.example": return client(r, caller(r));
                case "passport.example": return passport(r);
                case "media.example": case "portrait.example": {
                    // A null key (an unrecognised path) and a missing entry both fall through to
                    // the 404 below.
                    String key = mediaKey(r.host, r.path, r.query);
                    byte[] b = key == null ? null : s.media.get(key);
                    if (b == null) return new Res(404, "text/plain", State.bytes("no media at " + r.path));
                    // The content type follows the key prefix. Pictures and portraits are both
                    // served as image/jpeg.
                    String type = key.startsWith("video/") ? "video/mp4" : key.startsWith("voice/") ? "audio/wav" : "image/jpeg";
                    return new Res(200, type, b);
                }
                default: return json(404, m("error_code", "404", "error_msg", "unknown host " + r.host));
            }
        }
    }

    // ---- the main API host (form POSTs)
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("discoverPage", "nearbypage", "useralbum", "albumhigh",
            "getAlbumInfoById", "home", "userhigh", "zanlist", "albumsignuplist", "userfollows", "userfans", "submit/start",
            "getPoisByLocation", "getSuggestionByAddrName"));
    /**
     * A name must be in OPEN or LOGIN to be served, and any other name gets a 404. Names in LOGIN
     * are refused for guests with error code 1. The notice page and high/add are treated specially
     * in main().
     */
    private static final Set<String> LOGIN = new HashSet<>(Arrays.asList("userProfile", "concernpage", "albumconcernhigh",
            "albumuserhigh", "notice", "submit/follow", "submit/unfollow", "submit/signupalbum", "submit/collectalbum",
            "submit/uncollect", "submit/clearalbum", "submit/modifyUserInfo", "submit/addalbum", "high/add"));

    /** The user named by user_id or portrait; the caller when neither is given. */
    User target(Req r, User me) {
        // A positive user_id takes precedence even when no such user exists. Then the result is
        // null, and the portrait field is not tried.
        long id = r.l("user_id", 0);
        if (id > 0) return s.users.get(id);
        // Anything from the first ? or & onward is stripped, so "ab12?t=5" looks up "ab12".
        String p = r.s("portrait").replaceAll("[?&].*$", "");
        if (!p.isEmpty()) return s.byPortrait(p);
        return me;
    }

    Res main(Req r, User me) {
        // Prefixes are stripped to leave the endpoint name: "/c/o/client/home" gives "home",
        // "/c/s/submit/follow" gives "submit/follow", "/c/c/high/add" gives "high/add". Any other
        // path just loses its leading slash.
        String p = r.path, name = p.startsWith("/c/o/client/") ? p.substring(12) : p.startsWith("/c/s/") ? p.substring(5)
                : p.equals("/c/c/high/add") ? "high/add" : p.substring(1);
        // This static page is answered before the endpoint and login checks, so guests can open
        // it.
        if (name.equals("hi/notice")) // the user notice page (ApiConfig.USER_NOTICE_URL)
            return new Res(200, "text/html; charset=utf-8", State.bytes("<html><head><title>用户协议</title></head>"
                    + "<body><h1>用户协议</h1><p>使用本应用即表示你同意本协议。</p></body></html>"));
        if (!OPEN.contains(name) && !LOGIN.contains(name)) return json(404, m("error_code", "404", "error_msg", "no such endpoint " + p));
        if (me == null && LOGIN.contains(name)) return err(null, "1", "请先登录");
        // now is read once, so every record written by this request shares one timestamp.
        long uid = me == null ? 0 : me.uid, now = State.now();
        // Looked up for every endpoint; it is null when album_id is absent or unknown. Each album
        // endpoint checks it before use.
        Album a = s.albums.get(r.l("album_id", 0));
        User t;
        switch (name) {
            case "userProfile":
                // me cannot be null here, because userProfile is a LOGIN name and guests were
                // turned away above.
                return top(me, m("portrait", me.portrait, "user_name", me.name, "user_sex", me.sex));
            case "concernpage": {
                Set<Long> fo = new HashSet<>();
                // links(uid, false) yields the users that uid follows. Only their albums are kept,
                // in newest-first order.
                for (long[] l : s.links(uid, false)) fo.add(l[0]);
                List<Album> l = new ArrayList<>();
                for (Album x : s.newestAlbums()) if (fo.contains(x.uid)) l.add(x);
                return data(me, albumPage(l, r, me, null));
            }
            case "discoverPage":
                return data(me, albumPage(s.newestAlbums(), r, me, null));
            case "nearbypage": {
                double[] pt = point(r, "latitude", "longitude");
                if (pt == null) return err(me, "3", "缺少经纬度");
                List<Album> l = new ArrayList<>();
                // Albums without a location are left out. Because List.sort is stable, albums at
                // equal distance keep their newest-first order.
                for (Album x : s.newestAlbums()) if (x.located) l.add(x);
                l.sort(Comparator.comparingInt(x -> dist(pt[0], pt[1], x.lat, x.lng)));
                return data(me, albumPage(l, r, me, pt));
            }
            case "useralbum": {
                if ((t = target(r, me)) == null) return noUser(r, me);
                int type = r.i("type", 1);
                List<Album> l = new ArrayList<>();
                // type 4 lists the user's collected albums, skipping any that have been deleted.
                // type 2 lists albums the user took part in. Any other type, including the default
                // 1, lists albums the user owns.
                if (type == 4) { for (long id : s.collectsOf(t.uid)) if (s.albums.containsKey(id)) l.add(s.albums.get(id)); }
                else for (Album x : s.newestAlbums()) if (type == 2 ? s.participants(x.id).contains(t.uid) : x.uid == t.uid) l.add(x);
                return data(me, albumPage(l, r, me, null));
            }
            case "albumconcernhigh": case "albumuserhigh": case "albumhigh": {
                if (a == null) return err(me, "2", "相册不存在");
                List<High> l = s.highsOf(a.id);
                // For guests uid is 0, so albumconcernhigh and albumuserhigh keep only highs that
                // pass the check with uid 0.
                if (name.equals("albumconcernhigh")) l.removeIf(h -> !s.isFollowing(uid, h.uid));
                if (name.equals("albumuserhigh")) l.removeIf(h -> h.uid != uid);
                // Only albumhigh reads order, defaulting to 2. The other two always use 1, which
                // leaves highsOf's order unchanged.
                int order = name.equals("albumhigh") ? r.i("order", 2) : 1; // the app: 0 = hot, 1 = new, 2 = recommend
                if (order == 0) l.sort((x, y) -> y.zans.size() - x.zans.size());
                // Recommend ranks by score, descending. A high with 3 likes and 2 comments scores
                // 5.
                if (order == 2) l.sort((x, y) -> score(y) - score(x));
                return data(me, feedPage(l, pnFrom(r), me));
            }
            case "getAlbumInfoById":
                return a == null ? err(me, "2", "相册不存在") : data(me, m("album", album(a, me, null)));
            case "home": case "userhigh": {
                if ((t = target(r, me)) == null) return noUser(r, me);
                // home always shows the first page of the user's highs, while userhigh pages by
                // pn.
                Map<String, Object> hp = feedPage(s.highsBy(t.uid), name.equals("home") ? 0 : pnFrom(r), me);
                return data(me, m("user_id", String.valueOf(t.uid), "user_name", t.name, "portrait", t.portrait, "user_sex", t.sex,
                        "has_follow", flag(s.isFollowing(uid, t.uid)), "num_follows", s.links(t.uid, false).size(),
                        "num_fans", s.links(t.uid, true).size(), "my_home", flag(uid == t.uid), "high", hp));
            }
            case "notice": {
                // Paged by offset and limit rather than pn. A negative offset becomes 0, and a
                // limit of 0 or less falls back to PAGE.
                int off = Math.max(0, r.i("offset", 0)), lim = r.i("limit", PAGE);
                if (lim <= 0) lim = PAGE;
                List<Notice> l = s.noticesOf(uid);
                List<Object> items = new ArrayList<>();
                for (Notice n : slice(l, off, lim)) {
                    // A notice whose high has been deleted still shows, with an empty pic_url.
                    High h = s.highs.get(n.hid);
                    items.add(m("type", n.type, "user_name", nameOf(n.from), "portrait", portraitOf(n.from), "hid", n.hid,
                            "content", n.content, "create_time", n.created, "pic_url", h == null ? "" : h.picUrl, "user_id", n.from,
                            "at_uname", n.atUid > 0 ? nameOf(n.atUid) : "", "at_uid", n.atUid > 0 ? String.valueOf(n.atUid) : ""));
                }
                return data(me, m("list", items, "has_more", more(l, off, lim)));
            }
            case "zanlist": {
                High h = s.highs.get(r.l("hid", 0));
                if (h == null) return err(me, "2", "内容不存在");
                List<long[]> l = new ArrayList<>();
                // Built newest first, and likers who no longer exist are dropped before paging, so
                // pages stay full.
                for (int i = h.zans.size() - 1; i >= 0; i--) if (s.users.containsKey(h.zans.get(i)[0])) l.add(h.zans.get(i));
                int from = pnFrom(r);
                return data(me, m("list", followUsers(slice(l, from, PAGE), me), "has_more", more(l, from, PAGE)));
            }
            case "albumsignuplist": {
                if (a == null) return err(me, "2", "相册不存在");
                int lim = r.i("limit", PAGE);
                // Follows the same offset and limit rules as the notice endpoint.
                return data(me, signupUsers(a.id, Math.max(0, r.i("offset", 0)), lim <= 0 ? PAGE : lim, me));
            }
            case "userfollows": case "userfans": {
                if ((t = target(r, me)) == null) return noUser(r, me);
                boolean fans = name.equals("userfans");
                // fans=true asks links() for the user's followers, and false for the users they
                // follow. The result key is named to match.
                List<long[]> l = s.links(t.uid, fans);
                int from = pnFrom(r);
                return data(me, m(fans ? "fans" : "follows", followUsers(slice(l, from, PAGE), me), "has_more", more(l, from, PAGE)));
            }
            case "submit/follow": case "submit/unfollow": {
                // Passing null as me means a request naming no user does not fall back to the
                // caller; it gets "user not found".
                if ((t = target(r, null)) == null) return err(me, "2", "用户不存在");
                if (t.uid == uid) return err(me, "3", "不能关注自己");
                if (name.endsWith("unfollow")) s.unfollow(uid, t.uid); else s.follow(uid, t.uid, now);
                return ok(me);
            }
            case "submit/signupalbum": case "submit/collectalbum": case "submit/uncollect": case "submit/clearalbum": {
                if (a == null) return err(me, "2", "相册不存在");
                // An album is collected only once per user, and uncollect removes every matching
                // entry. clearalbum deletes only when the caller owns the album.
                if (name.equals("submit/signupalbum")) s.signup(a, uid, now);
                else if (name.equals("submit/collectalbum")) { if (!s.collected(uid, a.id)) s.collects.add(new long[]{uid, a.id, now}); }
                else if (name.equals("submit/uncollect")) s.collects.removeIf(c -> c[0] == uid && c[1] == a.id);
                else if (a.uid != uid) return err(me, "4", "只能删除自己的相册");
                else s.deleteAlbum(a.id);
                return ok(me);
            }
            case "submit/modifyUserInfo": {
                // A missing or non-numeric user_sex gives -1 and is rejected. Any value of 0 or
                // more is stored as it is.
                int sex = r.i("user_sex", -1);
                if (sex < 0) return err(me, "3", "缺少性别");
                me.sex = sex;
                return ok(me);
            }
            // Only acknowledges the request and changes no state.
            case "submit/start":
                return ok(me);
            case "submit/addalbum": {
                String n = r.s("album_name");
                if (n.isEmpty()) return err(me, "3", "相册名称不能为空");
                // Start and end may be given in milliseconds, as secs() converts them. A missing
                // start becomes now, and a missing end becomes start plus one day (86400 s).
                long st = secs(r.l("start_time", 0)), en = secs(r.l("end_time", 0));
                if (st <= 0) st = now;
                if (en <= 0) en = st + 86400;
                // An end equal to the start is accepted; only an end strictly earlier is refused.
                // The location point is optional.
                if (en < st) return err(me, "3", "结束时间早于开始时间");
                return top(me, m("album_id", s.addAlbum(0, uid, n, st, en, r.s("location"), point(r, "latitude", "longitude"), now).id));
            }
            case "getPoisByLocation": {
                double[] pt = point(r, "lat", "lng");
                if (pt == null) return err(me, "3", "缺少经纬度");
                List<Place> l = new ArrayList<>();
                // Keeps places within 30 km of the given point, then sorts them nearest first.
                for (Place x : s.places) if (dist(pt[0], pt[1], x.lat, x.lng) <= 30000) l.add(x);
                l.sort(Comparator.comparingInt(x -> dist(pt[0], pt[1], x.lat, x.lng)));
                return places(me, l);
            }
            case "getSuggestionByAddrName": {
                String q = r.s("addr_name").toLowerCase();
                List<Place> l = new ArrayList<>();
                // Case-insensitive substring match on name or address. An empty query returns no
                // places.
                if (!q.isEmpty()) for (Place x : s.places) if (x.name.toLowerCase().contains(q) || x.addr.toLowerCase().contains(q)) l.add(x);
                return places(me, l);
            }
            // Every other name in OPEN or LOGIN has its own case, so only high/add reaches this
            // default, always with a logged-in caller.
            default: // high/add
                return addHigh(r, me, a, now);
        }
    }

    /**
     * Likes plus comments, used by the recommend order.
     */
    int score(High h) { return h.zans.size() + s.commentsOf(h.hid).size(); }
    /**
     * Values above 1e11 are taken as milliseconds: 200000000000 becomes 200000000, while 200000000
     * passes through unchanged.
     */
    static long secs(long t) { return t > 100000000000L ? t / 1000 : t; }

    Res noUser(Req r, User me) {
        // A guest who named no user is asked to log in (code 1). Every other case reports that the
        // user does not exist (code 2).
        return me == null && r.l("user_id", 0) <= 0 && r.s("portrait").isEmpty() ? err(null, "1", "请先登录") : err(me, "2", "用户不存在");
    }

    Res places(User me, List<Place> l) {
        List<Object> items = new ArrayList<>();
        for (Place x : l) items.add(m("name", x.name, "addr", x.addr, "lat", coord(x.lat), "lng", coord(x.lng)));
        // formatted_address is the address of the first place, which is the nearest one after a
        // location search, or "" when there are none.
        return top(me, m("formatted_address", l.isEmpty() ? "" : l.get(0).addr, "poi_info", items));
    }

    Res addHigh(Req r, User me, Album a, long now) {
        if (a == null) return err(me, "2", "相册不存在");
        // type defaults to 2. A given pic_id must already be in the media store, for example from
        // uploadPicture.
        int type = r.i("type", 2);
        long pid = r.l("pic_id", 0);
        if (pid > 0 && !s.media.containsKey("pic/" + pid)) return err(me, "3", "图片不存在");
        String pic = pid > 0 ? State.picUrl(pid) : null, video = null, audio = null;
        if (State.isVideo(type)) {
            video = r.s("video_url");
            String md5 = r.s("video_md5").toLowerCase();
            // video_url wins, and a bare video_md5 is turned into the media-host URL for it.
            if (video.isEmpty() && !md5.isEmpty()) video = State.videoUrl(md5);
            if (video.isEmpty()) return err(me, "3", "缺少视频");
            // the cover the server makes: a frame of the uploaded video, stored like an uploaded picture
            byte[] v = pic == null ? s.media.get(mediaKey(video)) : null;
            byte[] cover = v == null ? null : State.frame(v);
            // When no cover could be made, because the video is not stored or frame() returned
            // null, pic stays null.
            if (cover != null) pic = State.picUrl(s.storePic(cover));
        } else {
            if (pic == null) return err(me, "3", "缺少图片");
            // Types 3 and 4 also need voice audio. Other non-video types are saved without audio.
            if (type == 3 || type == 4) {
                audio = r.s("audio_md5").toLowerCase();
                if (audio.isEmpty()) return err(me, "3", "缺少语音");
            }
        }
        High h = s.addHigh(0, a.id, me.uid, type, pic, video, audio, r.i("video_len", 0), r.i("audio_len", 0), now);
        return top(me, m("hid", h.hid));
    }

    // ---- api.example (multipart uploads)
    Res upload(Req r, User me) {
        // Every upload endpoint needs a caller. Errors come back in a 200 body with numeric codes;
        // only an unknown path gets HTTP 404.
        if (me == null) return json(200, m("error_code", 1, "error_msg", "请先登录"));
        switch (r.path) {
            case "/c/s/uploadPicture": {
                String rid = r.s("resourceId");
                byte[] chunk = r.files.get("chunk");
                if (rid.isEmpty() || chunk == null) return json(200, m("error_code", 101, "error_msg", "resourceId and chunk are required"));
                // Partial uploads are kept across requests under "pic:" plus the resourceId.
                State.Upload u = s.uploads.computeIfAbsent("pic:" + rid, k -> new State.Upload());
                // chunkNo must equal the upload's next counter, which goes up by one for each
                // accepted chunk. On a mismatch the reply gives next_chunk_no so the client can
                // resend from there.
                if (r.i("chunkNo", 0) != u.next) return json(200, m("error_code", 100, "error_msg", "chunk mismatch", "next_chunk_no", u.next));
                u.buf.write(chunk, 0, chunk.length);
                u.next++;
                if (r.i("isFinish", 0) != 1) return json(200, m("error_code", 0, "error_msg", "", "next_chunk_no", 0));
                // The entry is removed before the MD5 check, so on a mismatch all chunks are gone
                // and the client must start again.
                s.uploads.remove("pic:" + rid);
                byte[] pic = u.buf.toByteArray(); // resourceId starts with the md5 of the whole picture
                if (!rid.startsWith(State.md5hex(pic))) return json(200, m("error_code", 102, "error_msg", "picture md5 mismatch"));
                long id = s.storePic(pic);
                return json(200, m("error_code", 0, "error_msg", "", "next_chunk_no", 0, "pic_id", id, "pic_url", State.picUrl(id)));
            }
            case "/c/c/video/uploadChunk": case "/c/c/video/uploadBlock": case "/c/c/video/uploadFile": {
                String md5 = r.s("video_md5").toLowerCase(), key = "video:" + md5;
                byte[] chunk = r.files.get("video_chunk");
                if (md5.isEmpty() || chunk == null) return json(200, m("error_code", 101, "error_msg", "video_md5 and video_chunk are required"));
                State.Upload u = s.uploads.get(key);
                // An upload restarts when none exists yet for this MD5, or when block 1 chunk 1
                // arrives. upload_id combines up to 8 characters of the MD5 with the shared State
                // counter.
                if (u == null || (r.i("block_no", 0) == 1 && r.i("chunk_no", 0) == 1)) { // a first chunk restarts the upload
                    s.uploads.put(key, u = new State.Upload());
                    u.id = "up" + md5.substring(0, Math.min(8, md5.length())) + (++s.seq);
                }
                u.buf.write(chunk, 0, chunk.length);
                // uploadChunk and uploadBlock only append. uploadFile appends its own chunk and
                // then finishes the upload.
                if (r.path.endsWith("uploadChunk")) return json(200, m("error_code", 0, "error_msg", ""));
                if (r.path.endsWith("uploadBlock")) return json(200, m("error_code", 0, "error_msg", "", "upload_id", u.id));
                s.uploads.remove(key);
                // A missing total_length gives -1, which never matches the byte count. The upload
                // is removed before this check either way.
                if (u.buf.size() != r.l("total_length", -1))
                    return json(200, m("error_code", 320033, "error_msg", "video length " + u.buf.size() + " != total_length " + r.s("total_length")));
                s.media.put("video/" + md5, u.buf.toByteArray());
                return json(200, m("error_code", 0, "error_msg", "", "video_url", State.videoUrl(md5)));
            }
            case "/c/c/voice/upload": {
                byte[] v = r.files.get("voice");
                if (v == null || v.length == 0) return json(200, m("error_code", 101, "error_msg", "voice part is required"));
                // The key is the MD5 of the audio itself, so uploading the same audio twice
                // overwrites one entry.
                String md5 = State.md5hex(v);
                s.media.put("voice/" + md5, v);
                return json(200, m("error_code", 0, "error_msg", "", "voice_md5", md5));
            }
            default:
                return json(404, m("error_code", 404, "error_msg", "no such endpoint " + r.path));
        }
    }

    // ---- api.client.example (the caller from the BDUSS cookie or signed form, as on the main host)
    Res client(Req r, User me) {
        long uid = me == null ? 0 : me.uid, now = State.now();
        // Only paths under /c/o/client/ give a name. Every other path gives "" and falls to the
        // 404 below.
        String name = r.path.startsWith("/c/o/client/") ? r.path.substring(12) : "";
        if (!Arrays.asList("highPage", "submit/zan", "submit/cancelzan", "submit/cai", "submit/cancelcai", "submit/delhigh",
                "submit/replyhigh", "replylist", "submit/delreply").contains(name))
            return json(404, m("error_code", 404, "error_msg", "no such endpoint " + r.path));
        // Every endpoint here, replylist included, needs an existing hid. Errors are reported
        // through the HTTP status as well as the body.
        High h = s.highs.get(r.l("hid", 0));
        if (h == null) return json(404, m("error_code", 2, "error_msg", "hi not found"));
        switch (name) {
            case "highPage": return json(200, m("error_code", 0, "data", m("high_detail", feed(h, me))));
            // Likes go through State.zan, while unlikes and the cai marks change the lists
            // directly through State.
            case "submit/zan": s.zan(h, uid, now); break;
            case "submit/cancelzan": State.unmark(h.zans, uid); break;
            case "submit/cai": State.mark(h.cais, uid, now); break;
            case "submit/cancelcai": State.unmark(h.cais, uid); break;
            case "submit/delhigh": {
                Album a = s.albums.get(h.albumId);
                // The author of the high or the owner of its album may delete it. If the album is
                // gone, only the author may.
                if (uid != h.uid && (a == null || a.uid != uid)) return json(403, m("error_code", 4, "error_msg", "只能删除自己的内容"));
                s.deleteHigh(h.hid);
                break;
            }
            case "submit/replyhigh": {
                String c = r.s("content");
                if (c.isEmpty()) return json(400, m("error_code", 3, "error_msg", "content is required"));
                // at_uid is optional, and 0 when absent. The new comment's id is returned as data.
                return json(200, m("error_code", 0, "data", s.reply(h, uid, c, r.l("at_uid", 0), now).id));
            }
            case "replylist": {
                List<Comment> cs = s.commentsOf(h.hid);
                int from = pnFrom(r);
                List<Object> items = new ArrayList<>();
                for (Comment c : slice(cs, from, PAGE)) items.add(comment(c));
                return json(200, m("error_code", 0, "data", m("has_more", more(cs, from, PAGE), "list", items)));
            }
            default: { // submit/delreply
                // The comment must belong to this hid and to the caller. Guests have uid 0, so the
                // ownership check decides their requests.
                Comment c = s.comments.get(r.l("id", 0));
                if (c == null || c.hid != h.hid) return json(404, m("error_code", 2, "error_msg", "reply not found"));
                if (c.uid != uid) return json(403, m("error_code", 4, "error_msg", "只能删除自己的评论"));
                s.comments.remove(c.id);
            }
        }
        return json(200, m("error_code", 0));
    }

    // ---- passport.example (the sign-in stand-in's backend)
    Res passport(Req r) {
        if (r.path.equals("/login")) {
            // Sign-in needs only a username: an unknown name creates a user with sex 1, and the
            // reply hands back its bduss.
            String n = r.s("username");
            if (n.isEmpty()) return json(200, m("error_code", "1", "error_msg", "username is required"));
            User u = s.byName(n);
            if (u == null) u = s.addUser(0, n, 1, null, null);
            return json(200, m("uid", String.valueOf(u.uid), "bduss", u.bduss, "displayname", u.name, "portrait", u.portrait));
        }
        if (!r.path.equals("/userinfo") && !r.path.equals("/setportrait"))
            return json(404, m("error_code", "404", "error_msg", "no such endpoint " + r.path));
        // A bduss field takes precedence, then the caller from the BDUSS form field or cookie.
        User u = s.byBduss(r.s("bduss"));
        if (u == null) u = caller(r);
        if (u == null) return json(200, m("error_code", "2", "error_msg", "bduss expired"));
        if (r.path.equals("/userinfo"))
            return json(200, m("uid", String.valueOf(u.uid), "username", u.name, "portrait", "http://portrait.example/sys/portrait/item/" + u.portrait + ".jpg"));
        byte[] f = r.files.get("file");
        if (f == null || f.length == 0) return json(200, m("error_code", "3", "error_msg", "file part is required"));
        // Each upload gets a new portrait id and stores the bytes under it. Earlier portrait
        // entries stay in the media store.
        u.portrait = s.newPortraitId(u.uid);
        s.media.put("portrait/" + u.portrait, f);
        return json(200, m("portrait", u.portrait));
    }
}
