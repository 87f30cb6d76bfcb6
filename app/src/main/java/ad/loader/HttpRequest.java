/*
 * Runs one blocking HTTP GET or POST and returns the response body as a string, or null on any
 * failure. execute() sets the timeouts and headers, writes a parameter body built by
 * PlayerUtils.createPostParams for POST, and treats status 300 or more as failure. It reads the
 * body line by line and disconnects and closes its streams before returning. The connection in use
 * is kept in a field, so that disconnect(), called from another thread, can break off the request
 * execute() is running.
 */
package ad.loader;

import android.text.TextUtils;
import android.util.Log;

import sdk.video.player.core.util.ConnectionUtils;
import sdk.video.player.core.util.PlayerUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class HttpRequest {

    private static final String LOG_TAG = "DWADRequest";

    /**
     * Holds the connection of the latest execute call; disconnect() acts on whatever is stored
     * here.
     */
    private HttpURLConnection connection;

    /**
     * Shorthand for execute with true as its last argument.
     */
    public String request(String urlString, int timeout, Map<String, String> postParamMap, PlayerUtils.HttpMethod httpMethod) {
        return execute(urlString, timeout, postParamMap, httpMethod,true);
    }

    public String execute(String urlString, int timeout, Map<String, String> postParamMap, PlayerUtils.HttpMethod httpMethod, boolean tag) {
        // Cleared first, so a disconnect() that arrives before the new connection exists does not
        // reach the previous one.
        connection = null;
        InputStream inputStream = null;
        BufferedReader responseReader = null;
        try {
            Log.i("http request url",urlString);
            URL url = new URL(urlString);
            connection = ConnectionUtils.openConnection(urlString, url);
            // The same timeout in milliseconds governs connecting and each read; AdLoader passes
            // 5000.
            connection.setReadTimeout(timeout);
            connection.setConnectTimeout(timeout);
            connection.setRequestProperty("user-agent", PlayerUtils.getUserAgent());
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "text/plain; charset=" + "utf-8");
            if (PlayerUtils.HttpMethod.POST.equals(httpMethod)) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setUseCaches(false);

                // Obtaining the output stream opens the connection, so for POST the later
                // connect() call has no further effect.
                OutputStream os = connection.getOutputStream();
                PrintWriter pw = new PrintWriter(os);
                // postParamMap is used only on this POST branch, so GET callers may pass null.
                String params = PlayerUtils.createPostParams(postParamMap, true);
                pw.write(params);
                pw.flush();
                os.close();

            } else {
                connection.setRequestMethod("GET");
            }

            connection.connect();

            int responseCode = connection.getResponseCode();
            Log.i("http response code", responseCode + "");
            // e.g. 200 or 204 go on to read the body, while 302 or 404 return null.
            if (responseCode >= 300) {
                Log.i("Error response code: ", "" + responseCode);
                return null;
            }
            inputStream = connection.getInputStream();
            if (null == inputStream) {
                Log.i("NULL entity inStream. ", urlString);
                return null;
            }
            responseReader = new BufferedReader(new InputStreamReader(inputStream));
            String line = null;
            StringBuilder resp = new StringBuilder();
            // readLine strips line terminators, so each line is rejoined with "\r\n" whatever
            // endings the server used.
            while ((line = responseReader.readLine()) != null) {
                resp.append(line).append("\r\n");
            }
            String result = resp.toString();

            // drop the line break appended after the last line
            if (!TextUtils.isEmpty(result)) {
                StringBuilder sb = new StringBuilder(result);
                String flag = "\r\n";
                // e.g. body "a\nb" becomes "a\r\nb\r\n" and is cut at the last "\r\n" to "a\r\nb";
                // an empty body skips this step and returns "".
                int index = sb.lastIndexOf(flag);
                result = sb.substring(0, index);
            }
            return result;
        } catch (Exception e) {
            // Any failure, such as a bad URL, a timeout or a disconnect from another thread, is
            // logged and turned into null.
            Log.e(LOG_TAG, e + "");
            return null;
        } finally {
            // Runs on every path, including the early null returns, so no connection stays open
            // after execute returns.
            if (null != connection) {
                connection.disconnect();
            }
            try {
                if (inputStream != null)
                    inputStream.close();
                if (responseReader != null)
                    responseReader.close();
            } catch (IOException e) {
                Log.e(LOG_TAG, e.getMessage());
            }
        }
    }

    /**
     * Meant to be called while execute blocks on another thread; before any execute call the field
     * is null and nothing happens.
     */
    public void disconnect() {
        if (connection != null)
            connection.disconnect();
    }
}
