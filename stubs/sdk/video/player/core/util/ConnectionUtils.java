// Stand-in for the video vendor SDK's ConnectionUtils (one class for the three packages the code names): opens the SDK's HTTP connections and drops the previous copy's when a new copy is chosen.
package sdk.video.player.core.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class ConnectionUtils {
    private static final Set<HttpURLConnection> OPEN = Collections.newSetFromMap(new WeakHashMap<HttpURLConnection, Boolean>());

    private ConnectionUtils() {
    }

    public static HttpURLConnection openConnection(String urlString, URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        synchronized (OPEN) {
            OPEN.add(connection);
        }
        return connection;
    }

    /**
     * Disconnects the previous copy's connections: the players' length probes (HEAD requests) still
     * open. Reports, ad requests and downloads opened through here go on.
     */
    public static void reset() {
        synchronized (OPEN) {
            for (Iterator<HttpURLConnection> it = OPEN.iterator(); it.hasNext(); ) {
                HttpURLConnection connection = it.next();
                if ("HEAD".equals(connection.getRequestMethod())) {
                    connection.disconnect();
                    it.remove();
                }
            }
        }
    }

    public static void configure() {
        reset();
    }
}
