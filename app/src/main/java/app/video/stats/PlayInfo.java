/*
 * Parses a play-info JSON object into a description and a map from priority to play URL. URLs are
 * decoded first when the flag says they are encoded.
 */
package app.video.stats;

import java.util.Collections;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.video.player.core.util.PlayerUtils;

public class PlayInfo {
    private String description;
    private TreeMap<Integer, String> copies;

    public PlayInfo(JSONObject src, boolean isEncodedUrl) throws JSONException {
        description = src.getString("desp");
        // Reverse order puts the highest priority first. For example, priorities 1, 3, 2 are
        // iterated as 3, 2, 1.
        TreeMap<Integer, String> res = new TreeMap<Integer, String>(Collections.reverseOrder());
        JSONArray copiesArray = src.getJSONArray("copies");
        for (int i = 0; i < copiesArray.length(); i++) {
            JSONObject obj = copiesArray.getJSONObject(i);
            // getString throws JSONException when playurl is missing, and getInt does the same for
            // priority, so the whole construction fails.
            String url = isEncodedUrl ? PlayerUtils.decodeUrl(obj.getString("playurl"))
                    : obj.getString("playurl");
            // When two copies share a priority, the later copy's URL replaces the earlier one.
            res.put(obj.getInt("priority"), url);
        }
        copies = res;
    }

    public TreeMap<Integer, String> getCopies() {
        return copies;
    }

    public String getDescription() {
        return description;
    }

    public void setCopies(TreeMap<Integer, String> copies) {
        this.copies = copies;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Leaves the description and copies null until the setters are called.
     */
    public PlayInfo() {

    }
}
