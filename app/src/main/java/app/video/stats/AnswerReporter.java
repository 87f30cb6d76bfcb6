/*
 * Builds an answer-report URL from a video id, question id, answer and status, then hands it to
 * PlayerUtils.sendRequest.
 */
package app.video.stats;

import java.util.LinkedHashMap;
import java.util.Map;

import sdk.video.player.core.util.PlayerUtils;

public class AnswerReporter {

    private static final String REPORT_URL = PlayerUtils.host("https://report.example/servlet/report?");

    /**
     * No thread is started here; PlayerUtils.sendRequest sends in the background.
     */
    public static void report(String vid, String qid, String answer, String status) {
        // LinkedHashMap keeps insertion order, so the query parameters appear in the order they
        // are added.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("vid", vid);
        params.put("qid", qid);
        params.put("answer", answer);
        params.put("status", status);
        params.put("terminal_type", "10");
        // Milliseconds since the epoch, converted to a string.
        params.put("time", "" + System.currentTimeMillis());
        String url = REPORT_URL + PlayerUtils.buildQuery(params);
        PlayerUtils.sendRequest(url);
    }
}
