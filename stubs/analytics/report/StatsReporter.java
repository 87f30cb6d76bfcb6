// Stand-in for the video vendor's analytics reporter (one class for analytics.report and media.sdk.stats.report): sends init and event reports, with the common parameters, to the collector behind the host setting.
package analytics.report;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import analytics.setup.AnalyticsInit;
import sdk.video.player.core.util.PlayerUtils;

public final class StatsReporter {
    private static final StatsReporter INSTANCE = new StatsReporter();
    private final Map<String, String> common = new LinkedHashMap<String, String>();

    private StatsReporter() {
    }

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void setAppInfo(String business, String version) {
        common.put("business", business);
        common.put("appver", version);
    }

    public synchronized void setCommonParams(HashMap<String, Object> params) {
        for (Map.Entry<String, Object> e : params.entrySet()) common.put(e.getKey(), String.valueOf(e.getValue()));
    }

    public void reportInit(HashMap<String, Object> params) {
        send("init", params);
    }

    public void reportEvent(HashMap<String, Object> params) {
        send("event", params);
    }

    public void report(HashMap<String, Object> params) {
        send("event", params);
    }

    /** Nothing is sent before AnalyticsInit.init. */
    private synchronized void send(String kind, HashMap<String, Object> params) {
        if (!AnalyticsInit.getInstance().isInitialized()) return;
        Map<String, String> query = new LinkedHashMap<String, String>(common);
        for (Map.Entry<String, Object> e : params.entrySet()) query.put(e.getKey(), String.valueOf(e.getValue()));
        PlayerUtils.sendRequest(PlayerUtils.host("/analytics/" + kind + "?") + PlayerUtils.buildQuery(query));
    }
}
