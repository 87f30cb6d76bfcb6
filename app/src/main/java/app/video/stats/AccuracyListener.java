/*
 * Callback for exercise statistics: the accuracy array on success, or an error message.
 */
package app.video.stats;

import org.json.JSONArray;

public interface AccuracyListener {

    void onSuccess(JSONArray data);

    /**
     * onError：失败错误信息
     */
    void onError(String msg);
}
