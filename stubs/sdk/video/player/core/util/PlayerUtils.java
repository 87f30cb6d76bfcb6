// Stand-in for the video vendor SDK's PlayerUtils (one class for the five packages the code names): query strings, signing, HTTP requests, URL forms and the service host setting.
package sdk.video.player.core.util;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public final class PlayerUtils {
    /** Setting: the base URL that stands for every video service host (play info, reports, danmu, stats, ads). */
    public static final String HOST_PROPERTY = "video.sdk.url";
    private static final String DEFAULT_HOST = "http://127.0.0.1:8091";
    private static final String DEVICE_ID = UUID.randomUUID().toString();

    public static String version = "2.6.0";
    public static String VERSION = version;
    public static String business = "1001";
    public static String BUSINESS = business;
    public static LogLevel logLevel = LogLevel.NONE;
    public static LogLevel LOG_LEVEL = logLevel;

    public enum LogLevel { NONE, DETAIL }

    public enum HttpMethod { GET, POST }

    private PlayerUtils() {
    }

    /** A fixed service URL with its scheme and host replaced by the host setting. */
    public static String host(String url) {
        String base = System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
        int scheme = url.indexOf("://");
        if (scheme < 0) return base + url;
        int path = url.indexOf('/', scheme + 3);
        return base + (path < 0 ? "" : url.substring(path));
    }

    public static String buildQuery(Map<String, String> params) {
        return buildQuery(params, true);
    }

    public static String buildQuery(Map<String, String> params, boolean encode) {
        StringBuilder sb = new StringBuilder();
        if (params == null) return "";
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            String value = e.getValue() == null ? "" : e.getValue();
            sb.append(e.getKey()).append('=').append(encode ? encodeUrl(value) : value);
        }
        return sb.toString();
    }

    public static String buildQueryString(Map<String, String> params, boolean encode) {
        return buildQuery(params, encode);
    }

    public static String createQueryString(Map<String, String> params) {
        return buildQuery(params, true);
    }

    public static String createPostParams(Map<String, String> params, boolean encode) {
        return buildQuery(params, encode);
    }

    public static String encodeUrl(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public static String urlEncode(String s) {
        return encodeUrl(s);
    }

    /** Play urls are given plain or as Base64; plain ones pass unchanged. */
    public static String decodeUrl(String url) {
        if (url == null || url.startsWith("http")) return url;
        return new String(Base64.decode(url, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /** Insecure mode asks for plain http. */
    public static String formatUrl(String url, boolean secure) {
        if (url == null || secure) return url;
        return url.startsWith("https://") ? "http://" + url.substring(8) : url;
    }

    public static String formatUrl(String url) {
        return formatUrl(url, true);
    }

    public static String buildPlayInfoUrl(String url, boolean secure) {
        return formatUrl(url, secure);
    }

    /** The play info parameters every request carries. */
    public static Map<String, String> buildParams(String videoId, String userId, String secret, Context context) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("videoid", videoId);
        params.put("userid", userId);
        params.put("version", version);
        params.put("dt", Build.MODEL);
        params.put("osversion", String.valueOf(Build.VERSION.SDK_INT));
        params.put("hlssupport", "1");
        params.put("deviceid", getDeviceId());
        params.put("appname", context == null ? "" : context.getPackageName());
        return params;
    }

    public static Map<String, String> buildPlayInfoParams(String videoId, String userId, String siteKey, Context context) {
        return buildParams(videoId, userId, siteKey, context);
    }

    /** The service runs on this machine, so its clock is the local one. */
    public static long getTimeoutMillis(boolean secure) {
        return System.currentTimeMillis();
    }

    public static long getServerTime(boolean secure) {
        return getTimeoutMillis(secure);
    }

    /** GET of the play info with the parameters signed: hash = MD5(sorted query + time + key). */
    public static String fetchPlayInfo(String url, Map<String, String> params, String key, long serverTime) {
        Map<String, String> sorted = new TreeMap<String, String>(params);
        sorted.put("time", String.valueOf(serverTime / 1000));
        String query = buildQuery(sorted, true);
        String hash = md5(query + "&salt=" + key);
        return requestText(url + "?" + query + "&hash=" + hash, 10000, null, HttpMethod.GET, true);
    }

    public static String requestPlayInfo(String url, Map<String, String> params, String siteId, long serverTime) {
        return fetchPlayInfo(url, params, siteId, serverTime);
    }

    public static String sendRequest(String url, Map<String, String> params, String secret, boolean secure) {
        return fetchPlayInfo(url, params, secret, getTimeoutMillis(secure));
    }

    /** Fire-and-forget GET on its own thread. */
    public static void sendRequest(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                requestText(url, 5000, null, HttpMethod.GET, true);
            }
        }).start();
    }

    public static void report(String url) {
        sendRequest(url);
    }

    /** The response body, or null on a status of 300 or more or any failure. */
    public static String requestText(String url, int timeout, Map<String, String> post, HttpMethod method, boolean followRedirects) {
        HttpURLConnection connection = null;
        try {
            connection = ConnectionUtils.openConnection(url, new URL(url));
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setInstanceFollowRedirects(followRedirects);
            connection.setRequestProperty("User-Agent", getUserAgent());
            if (method == HttpMethod.POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(buildQuery(post, true).getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            if (connection.getResponseCode() >= 300) return null;
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) body.write(buf, 0, n);
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            if (logLevel == LogLevel.DETAIL) Log.w("PlayerUtils", url + ": " + e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    public static String getResponseText(String url, int timeout, Map<String, String> post, HttpMethod method, boolean followRedirects) {
        return requestText(url, timeout, post, method, followRedirects);
    }

    public static String request(String url, int timeout, Map<String, String> post, HttpMethod method, boolean followRedirects) {
        return requestText(url, timeout, post, method, followRedirects);
    }

    public static String probe(String url, int timeout, Map<String, String> post, HttpMethod method) {
        return requestText(url, timeout, post, method, true);
    }

    public static String getResponse(String url, int timeout, Map<String, String> post, HttpMethod method) {
        return probe(url, timeout, post, method);
    }

    public static String getDeviceId() {
        return DEVICE_ID;
    }

    public static String getUserAgent() {
        return "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + "; vodsdk " + version;
    }

    public static String getErrorMessage(Exception e) {
        return Log.getStackTraceString(e);
    }

    public static String getErrorDetail(Exception e) {
        return getErrorMessage(e);
    }

    public static String getExceptionDetail(Exception e) {
        return getErrorMessage(e);
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

}
