/*
 * Sends statistics as GET requests, each on its own new thread. Visitor reports are sent and
 * forgotten, ignoring the response and any exception. Exercise reports read a JSON reply and pass
 * its accuracy array or error text to the listener. Listener calls run on the background thread,
 * so UI work inside them needs posting to the main thread.
 */
package app.video.stats;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.video.player.core.util.PlayerUtils;

public class StatsReporter {

    private static final String VISITOR_URL = PlayerUtils.host("https://collect.example/servlet/visitor/collect?");
    private static final String EXERCISE_URL = PlayerUtils.host("https://collect.example/servlet/exercise/collect?");

    /**
     * Read only when the exercise response arrives, so it must be set before that point to receive
     * the result.
     */
    private AccuracyListener listener;

    /**
     * Static and without a callback. The response and any exception are dropped.
     */
    public static void reportVisitor(String visitorId, String videoId, String userId, String message) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("visitorId", visitorId);
        params.put("videoId", videoId);
        params.put("userId", userId);
        params.put("message", message);
        final String url = VISITOR_URL + PlayerUtils.buildQuery(params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PlayerUtils.request(url, 5000, null, PlayerUtils.HttpMethod.GET, false);
                } catch (Exception e) {

                }
            }
        }).start();
    }

    /**
     * Needs an instance, because the result goes to that instance's listener.
     */
    public void reportExercise(String exerciseId, String questionMessage, String videoId, String userId) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("exerciseId", exerciseId);
        params.put("questionMes", questionMessage);
        params.put("videoId", videoId);
        params.put("userId", userId);
        final String url = EXERCISE_URL + PlayerUtils.buildQuery(params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = PlayerUtils.request(url, 5000, null, PlayerUtils.HttpMethod.GET, false);
                    // An empty or null response is reported as an error and is not parsed.
                    if (TextUtils.isEmpty(response)) {
                        if (listener != null) {
                            listener.onError("statistics result is null");
                        }
                    } else {
                        JSONObject json = new JSONObject(response);
                        // Accuracy is checked before error. A reply with neither key produces no
                        // callback.
                        if (json.has("accuracy")) {
                            // optJSONArray yields null when the accuracy value is not an array,
                            // and that null is passed to onSuccess.
                            JSONArray data = json.optJSONArray("accuracy");
                            if (listener != null) {
                                listener.onSuccess(data);
                            }
                        } else if (json.has("error")) {
                            String errorMsg = json.optString("error");
                            if (listener != null) {
                                listener.onError(errorMsg);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A response that is not JSON reaches onError too.
                    if (listener != null) {
                        listener.onError(e.getMessage());
                    }
                }
            }
        }).start();
    }

    public void setListener(AccuracyListener listener) {
        this.listener = listener;
    }
}
