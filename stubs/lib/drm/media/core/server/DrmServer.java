// Stand-in for the DRM module's local media server: an HTTP proxy on 127.0.0.1 that serves "/?url=<encoded url>" from the URL it names.
package lib.drm.media.core.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DrmServer {
    private int limit = 4;
    private HttpServer server;
    private ExecutorService executor;

    /** The most requests served at once. */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /** Starts once; a second call while running does nothing. */
    public synchronized void start() throws IOException {
        if (server != null) return;
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        executor = Executors.newFixedThreadPool(limit);
        s.setExecutor(executor);
        s.start();
        server = s;
    }

    public synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String query = exchange.getRequestURI().getRawQuery();
            if (query == null || !query.startsWith("url=")) {
                byte[] ok = "ok".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, ok.length);
                exchange.getResponseBody().write(ok);
                return;
            }
            String target = URLDecoder.decode(query.substring(4), "UTF-8");
            HttpURLConnection upstream = (HttpURLConnection) new URL(target).openConnection();
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null) upstream.setRequestProperty("Range", range);
            int status = upstream.getResponseCode();
            String type = upstream.getContentType();
            if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
            long length = upstream.getContentLengthLong();
            InputStream in = status >= 400 ? upstream.getErrorStream() : upstream.getInputStream();
            exchange.sendResponseHeaders(status, in == null ? -1 : Math.max(length, 0));
            if (in != null) {
                OutputStream out = exchange.getResponseBody();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                in.close();
            }
            upstream.disconnect();
        } catch (IOException e) {
            exchange.sendResponseHeaders(502, -1);
        } finally {
            exchange.close();
        }
    }
}
