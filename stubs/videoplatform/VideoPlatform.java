// Stand-in for the video platform and its collectors: a local HTTP service on 127.0.0.1 that answers play info, media, danmu, play reports and stats from its own store.
package videoplatform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class VideoPlatform {
    /** A video: status 0 plays, 2 plays without a version, 6 is deleted; enable/freetime 0 refuse it. */
    public static final class Video {
        public int status;
        public int enable = 1;
        public int freetime;
        public JSONObject marquee;
        public int defaultQuality;
        final String title;
        final String token = UUID.randomUUID().toString();
        final Map<Integer, String[]> qualities = new LinkedHashMap<>();
        final Map<Integer, String> descriptions = new LinkedHashMap<>();

        Video(String title) {
            this.title = title;
        }

        /** One quality; the first media name is the main copy, later ones are backups of lower priority. */
        public Video addQuality(int quality, String description, String... media) {
            if (qualities.isEmpty()) defaultQuality = quality;
            qualities.put(quality, media);
            descriptions.put(quality, description);
            return this;
        }
    }

    private final HttpServer server;
    private final String base;
    private final Map<String, Video> videos = new ConcurrentHashMap<>();
    private final Map<String, byte[]> media = new ConcurrentHashMap<>();
    private final Map<String, String> secrets = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> danmu = new ConcurrentHashMap<>();
    private final List<Map<String, String>> answers = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final AdService ads = new AdService();
    /** Milliseconds to wait between 4 KB blocks of media, so a transfer can be paused halfway. */
    public volatile int mediaDelayMillis;
    /** When set, the exercise collector answers with this body, e.g. a gateway's page, instead of JSON. */
    public volatile String exerciseReply;

    private VideoPlatform() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "video-platform");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts a platform and points the SDK's host setting at it. */
    public static VideoPlatform start() throws IOException {
        VideoPlatform platform = new VideoPlatform();
        System.setProperty("video.sdk.url", platform.base);
        return platform;
    }

    public void stop() {
        server.stop(0);
    }

    public Video addVideo(String videoId, String title) {
        Video video = new Video(title);
        videos.put(videoId, video);
        return video;
    }

    public void putMedia(String name, byte[] bytes) {
        media.put(name, bytes);
    }

    /** Play info requests of this user must be signed with this key. */
    public void setSecret(String userId, String key) {
        secrets.put(userId, key);
    }

    public AdService ads() {
        return ads;
    }

    /** Requests answered so far (path and query) whose path starts with the prefix. */
    public List<String> requests(String pathPrefix) {
        List<String> found = new ArrayList<>();
        for (String r : requests) if (r.startsWith(pathPrefix)) found.add(r);
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            Map<String, String> q = parse(rawQuery);
            if (path.startsWith("/media/")) {
                serveMedia(exchange, path.substring(7));
            } else if (path.equals("/servlet/app/playinfo")) {
                reply(exchange, 200, playInfo(q, rawQuery).toString());
            } else if (path.equals("/app/receive.do")) {
                reply(exchange, 200, receiveDanmu(q).toString());
            } else if (path.equals("/app/query.bo")) {
                reply(exchange, 200, queryDanmu(q).toString());
            } else if (path.equals("/servlet/report")) {
                answers.add(q);
                reply(exchange, 200, "ok");
            } else if (path.equals("/servlet/exercise/collect")) {
                reply(exchange, 200, exerciseReply != null ? exerciseReply : accuracy(q.get("videoId")).toString());
            } else if (path.equals("/servlet/mobile/adloader")) {
                reply(exchange, 200, ads.load(q).toString());
            } else {
                reply(exchange, 200, "ok");
            }
            requests.add(path + (rawQuery == null ? "" : "?" + rawQuery));
        } catch (JSONException e) {
            reply(exchange, 500, e.toString());
        } finally {
            exchange.close();
        }
    }

    private JSONObject playInfo(Map<String, String> q, String rawQuery) throws JSONException {
        JSONObject response = new JSONObject();
        String secret = secrets.get(q.get("userid"));
        String signed = rawQuery == null ? "" : rawQuery.replaceFirst("&hash=[^&]*$", "");
        if (secret != null && !md5(signed + "&salt=" + secret).equals(q.get("hash"))) {
            return new JSONObject().put("response", response.put("result", 0).put("errormsg", "sign error"));
        }
        Video video = videos.get(q.get("videoid"));
        if (video == null) {
            return new JSONObject().put("response", response.put("result", 0).put("errormsg", "no such video"));
        }
        response.put("result", 1).put("upid", UUID.randomUUID().toString()).put("token", video.token);
        response.put("video", new JSONObject().put("status", video.status).put("title", video.title)
                .put("defaultquality", video.defaultQuality).put("statusinfo", video.status == 0 ? "ok" : "unavailable"));
        JSONObject auth = new JSONObject().put("enable", video.enable).put("freetime", video.freetime).put("message", "");
        if (video.marquee != null) auth.put("marquee", video.marquee);
        response.put("authvalidate", auth);
        JSONArray qualities = new JSONArray();
        String mediaType = q.get("mediatype");
        for (Map.Entry<Integer, String[]> e : video.qualities.entrySet()) {
            boolean audio = e.getValue()[0].endsWith(".mp3");
            if (("1".equals(mediaType) && audio) || ("2".equals(mediaType) && !audio)) continue;
            JSONArray copies = new JSONArray();
            String[] names = e.getValue();
            for (int i = 0; i < names.length; i++) {
                copies.put(new JSONObject().put("playurl", base + "/media/" + names[i] + "?vid=" + q.get("videoid"))
                        .put("priority", names.length - i));
            }
            qualities.put(new JSONObject().put("quality", e.getKey()).put("mediatype", audio ? "2" : "1")
                    .put("desp", video.descriptions.get(e.getKey())).put("copies", copies));
        }
        return new JSONObject().put("response", response.put("qualities", qualities));
    }

    private JSONObject receiveDanmu(Map<String, String> q) throws JSONException {
        String content = q.get("content");
        if (content == null || content.isEmpty() || !videos.containsKey(q.get("vid"))) {
            return new JSONObject().put("success", false).put("msg", "invalid danmu");
        }
        danmu.computeIfAbsent(q.get("vid"), k -> new CopyOnWriteArrayList<>()).add(new JSONObject()
                .put("content", content).put("fc", q.get("fc")).put("pt", Long.parseLong(q.get("pt"))));
        return new JSONObject().put("success", true);
    }

    /** The danmu of a video from second {@code sec} on. */
    private JSONObject queryDanmu(Map<String, String> q) throws JSONException {
        long from = Long.parseLong(q.get("sec")) * 1000;
        JSONArray data = new JSONArray();
        for (JSONObject d : danmu.getOrDefault(q.get("vid"), Collections.emptyList())) {
            if (d.getLong("pt") >= from) data.put(d);
        }
        return new JSONObject().put("success", true).put("data", data);
    }

    /** The share of right answers ("status" 1) per question of a video. */
    private JSONObject accuracy(String videoId) throws JSONException {
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (Map<String, String> a : answers) {
            if (!a.get("vid").equals(videoId)) continue;
            int[] c = counts.computeIfAbsent(a.get("qid"), k -> new int[2]);
            c[0]++;
            if ("1".equals(a.get("status"))) c[1]++;
        }
        if (counts.isEmpty()) return new JSONObject().put("error", "no answers");
        JSONArray list = new JSONArray();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            list.put(new JSONObject().put("qid", e.getKey()).put("accuracy", e.getValue()[1] * 100 / e.getValue()[0]));
        }
        return new JSONObject().put("accuracy", list);
    }

    private void serveMedia(HttpExchange exchange, String name) throws IOException {
        byte[] bytes = media.get(name);
        if (bytes == null) {
            reply(exchange, 404, "not found");
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".mp3") ? "audio/mpeg" : "video/mp4");
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(200, -1);
            return;
        }
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, bytes.length - from);
        OutputStream out = exchange.getResponseBody();
        try {
            for (int i = from; i < bytes.length; i += 4096) {
                out.write(bytes, i, Math.min(4096, bytes.length - i));
                out.flush();
                if (mediaDelayMillis > 0) Thread.sleep(mediaDelayMillis);
            }
        } catch (InterruptedException | IOException e) {
            // the client went away, e.g. a paused download
        }
    }

    static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    static Map<String, String> parse(String rawQuery) {
        Map<String, String> map = new LinkedHashMap<>();
        if (rawQuery == null) return map;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                map.put(pair, "");
            }
        }
        return map;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
