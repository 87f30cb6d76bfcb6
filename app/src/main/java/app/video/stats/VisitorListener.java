/*
 * A single callback that takes every visitor-form field as a separate argument; isJump is an int
 * flag, not a boolean.
 */
package app.video.stats;

import org.json.JSONArray;

/**
 * Receives the play info's visitor form: when it appears, its image, whether and where it jumps, its title,
 * its id and its message fields.
 */
public interface VisitorListener {

    void onResult(int appearTime, String imageUrl, int isJump, String jumpUrl, String title, String visitorId, JSONArray visitorMessage);

}
