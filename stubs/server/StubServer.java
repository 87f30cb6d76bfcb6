// Stand-in for the app's backend server: the HTTP server on 127.0.0.1 (API, admin calls, web pages, images, files, media).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Start with {@code java -cp <app/target/classes, gson, kotlin-stdlib, aspectjrt, android-all>
 * server.StubServer [port]} (default 8080, the app's default host), or from a test with
 * {@link #start(int)} (port 0 = any free port), which returns the base URL to give
 * {@code AppConfig.setHostUrl}. Admin call: {@code GET /admin/smsCode?mobile=...} gives the code
 * last "sent" to that mobile (also {@link #smsCode(String)}).
 */
public final class StubServer {

    private static HttpServer server;
    private static Store store;

    private StubServer() {}

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    /** Starts a server with a freshly seeded store; returns its base URL, e.g. http://127.0.0.1:8080. */
    public static synchronized String start(int port) {
        stop();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        store = Seed.store();
        store.base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", StubServer::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return store.base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The SMS code last sent to the mobile and still valid, or null. */
    public static String smsCode(String mobile) {
        return store.smsCode(mobile);
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            // The app joins a host that may end in "/" with a path that starts with one; the raw
            // text is read, as a URI parse would take "//web/..." for a host named "web".
            String path = ex.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("/{2,}", "/");
            String method = ex.getRequestMethod();
            if (method.equals("POST") && Api.has(path)) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=utf-8", Api.handle(store, path, body).getBytes(StandardCharsets.UTF_8));
            } else if (!method.equals("GET") && !method.equals("HEAD")) {
                send(ex, 405, "text/plain", new byte[0]);
            } else if (path.equals("/admin/smsCode")) {
                String mobile = query(ex, "mobile");
                String code = mobile == null ? null : store.smsCode(mobile);
                send(ex, code == null ? 404 : 200, "text/plain; charset=utf-8", (code == null ? "" : code).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/web/")) {
                String html = page(path);
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", (html == null ? page("not found", "页面不存在") : html).getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("/order/\\d+")) {
                Map<String, Object> o = store.orderPage(path.substring("/order/".length()));
                String html = o == null ? page("订单", "订单不存在") : payPage(o);
                send(ex, o == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                byte[] b = store.file(path.substring(1));
                boolean jpg = path.endsWith(".jpg");
                send(ex, 200, jpg ? "image/jpeg" : "image/png", b != null ? b : png(path));
            } else if (path.startsWith("/media/")) {
                String name = path.substring("/media/".length());
                Store.Node n = store.media(name.replaceAll("\\.\\w+$", ""));
                if (n == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, n.media == 1 ? "video/mp4" : "audio/wav", n.media == 1 ? mp4(n.duration) : wav(n.duration));
                }
            } else {
                byte[] b = path.startsWith("/files/") ? store.file(path.substring(1)) : null;
                String type = path.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : path.endsWith(".txt") ? "text/plain; charset=utf-8" : "application/octet-stream";
                send(ex, b == null ? 404 : 200, type, b == null ? new byte[0] : b);
            }
        } finally {
            ex.close();
        }
    }

    private static String query(HttpExchange ex, String key) {
        String q = ex.getRequestURI().getRawQuery();
        if (q == null) return null;
        for (String kv : q.split("&")) {
            String[] p = kv.split("=", 2);
            if (p[0].equals(key) && p.length == 2) return URLDecoder.decode(p[1], StandardCharsets.UTF_8);
        }
        return null;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // ---------------------------------------------------------------- web pages

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    private static final String TERMS = "<h2>用户协议</h2><p>欢迎使用本应用。注册并使用本应用即表示您同意遵守本协议。</p>"
            + "<p>您应妥善保管账号和密码，不得将账号借给他人使用。课程内容仅供个人学习，不得转载或传播。</p>";
    private static final String PRIVACY = "<h2>隐私政策</h2><p>我们仅收集提供服务所必需的信息：手机号、昵称、头像、学习记录和订单信息。</p>"
            + "<p>我们不会向第三方出售您的个人信息。您可以在设置中修改资料或注销账号。</p>";

    private static String page(String path) {
        switch (path) {
            case "/web/user/userterms.html":
                return page("关于我们", "<h2>关于我们</h2><p>在线学习平台，提供课程、作业和班级学习服务。</p><p>客服电话："
                        + Store.SERVICE_PHONE + "</p>" + TERMS);
            case "/web/user/userterms1.html":
                return page("用户协议", TERMS);
            case "/web/user/privacyPolicy.html":
            case "/web/user/privacyPolicy1.html":
                return page("隐私政策", PRIVACY);
            case "/web/user/privacyPolicy2.html":
                return page("隐私政策摘要", "<h2>隐私政策摘要</h2><p>为向您提供学习服务，我们需要使用存储权限保存课程资料，使用麦克风完成语音作业。</p>");
            default:
                if (path.matches("/web/course/\\d+\\.html")) {
                    String d = store.courseDescription(path.replaceAll("\\D", ""));
                    return d == null ? null : page("课程介绍", d);
                }
                if (path.matches("/web/classroom/\\d+\\.html")) {
                    String d = store.classroomDescription(path.replaceAll("\\D", ""));
                    return d == null ? null : page("班级介绍", d);
                }
                return null;
        }
    }

    /** The checkout page: it shows the order; no payment service is reachable, so it never pays. */
    private static String payPage(Map<String, Object> o) {
        String status = String.valueOf(o.get("status"));
        String state = status.equals("1") ? "待支付" : status.equals("2") ? "已支付" : "已取消";
        return page("订单支付", "<h2>" + o.get("title") + "</h2><p>订单号：" + o.get("orderSn") + "</p><p>金额：￥" + o.get("price")
                + "</p><p>状态：" + state + "</p>" + (status.equals("1") ? "<p>暂无可用的支付方式，请稍后再试。</p>" : ""));
    }

    // ---------------------------------------------------------------- generated media

    /** A 64x64 PNG of one colour taken from the name, for images nobody uploaded. */
    static byte[] png(String name) {
        int rgb = name.hashCode() & 0xffffff | 0x404040;
        int w = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < w; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            raw.writeTo(z);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** An MP4 container (ftyp + moov/mvhd) of the lesson's duration, without tracks. */
    static byte[] mp4(int seconds) {
        ByteBuffer b = ByteBuffer.allocate(24 + 116);
        b.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200).put("isommp41".getBytes(StandardCharsets.US_ASCII));
        b.putInt(116).put("moov".getBytes(StandardCharsets.US_ASCII));
        b.putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000);
        b.putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]);
        for (int v : new int[]{0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) b.putInt(v);
        b.put(new byte[24]).putInt(1);
        return b.array();
    }

    /** A WAV of the lesson's duration: 8 kHz, 8-bit mono, a 440 Hz tone. */
    static byte[] wav(int seconds) {
        int n = 8000 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) (128 + 40 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        return b.array();
    }
}
