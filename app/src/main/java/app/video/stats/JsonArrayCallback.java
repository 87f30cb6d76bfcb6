/*
 * Callback that receives a JSON array result.
 */
package app.video.stats;

import org.json.JSONArray;

public interface JsonArrayCallback {

    void onResult(JSONArray data);

}
