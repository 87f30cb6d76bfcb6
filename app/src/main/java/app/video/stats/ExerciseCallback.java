package app.video.stats;

import org.json.JSONArray;

/**
 * Receives an exercise result with its ids, a message and a raw JSON array.
 */
public interface ExerciseCallback {

    void onResult(int percent, String msg, int total, String vid, String exerciseId, String qid, JSONArray result);

}
