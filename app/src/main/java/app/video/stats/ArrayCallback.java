/*
 * Callback that receives a JSON array result.
 */
package app.video.stats;

import org.json.JSONArray;

public interface ArrayCallback {

    void onResult(JSONArray data);
}
