/*
 * A one-method callback; iterating the TreeMap yields the marks from the earliest time to the
 * latest.
 */
package app.video.stats;

import java.util.TreeMap;

/**
 * Receives the video's marks: each mark's description keyed by its time, in ascending order.
 */
public interface MarksCallback {

    void onResult(TreeMap<Integer, String> marks);
}
