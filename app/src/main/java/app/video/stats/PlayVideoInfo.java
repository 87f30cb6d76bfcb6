/*
 * Holds one video's play details, filled in two stages. The JSON constructor fills the fields the
 * server sends, and the setters later record the definition, copy and URL the player chose. The
 * string fields start empty, so an object built with the no-argument constructor has no null upid,
 * name or cover. optString and optInt give "" and 0 for missing keys, so a partial answer still
 * builds. defaultDefinition also has a setter, so its parsed value can be overridden later.
 */
package app.video.stats;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The video part of a play info answer: its status, title, cover and upload id. The
 * default definition is the quality the server (or the app) asks for; the definition and the
 * selected copy are the quality and copy priority the player actually opened.
 */
public class PlayVideoInfo {
    private String upid = "";
    private String name = "";
    private String cover = "";
    private int status;
    private int defaultDefinition;
    private int definition;
    /**
     * Declared as Integer, so it can stay null; it starts null and has no getter in this class.
     */
    private Integer selectedCopy;
    /**
     * Starts null, unlike the string fields that are initialised in their declarations.
     */
    private String playUrl;

    public PlayVideoInfo() {
    }

    /**
     * Reads {@code response.upid} and {@code response.video.{status, title, img, defaultquality}}.
     * Throws JSONException when "response" or "video" is missing.
     */
    public PlayVideoInfo(JSONObject root) throws JSONException {
        // getJSONObject, unlike the opt calls below, throws when its key is absent, so a missing
        // object aborts the whole constructor.
        JSONObject response = root.getJSONObject("response");
        JSONObject video = response.getJSONObject("video");
        upid = response.optString("upid");
        status = video.optInt("status");
        name = video.optString("title");
        cover = video.optString("img");
        defaultDefinition = video.optInt("defaultquality");
    }

    /**
     * 0 is playable; 2 may play although not available; 6 is deleted.
     */
    public int getStatus() {
        return status;
    }

    public boolean isStatusOk() {
        // Only 0 counts, so status 2 returns false even though it may play.
        return status == 0;
    }

    public String getUpid() {
        return upid;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getDefaultDefinition() {
        return defaultDefinition;
    }

    public void setDefaultDefinition(int defaultDefinition) {
        this.defaultDefinition = defaultDefinition;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public void setSelectedCopy(Integer selectedCopy) {
        this.selectedCopy = selectedCopy;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
