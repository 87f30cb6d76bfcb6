package app.video.stats;

import java.util.TreeMap;

/**
 * Receives play URLs keyed by integer. Iteration order follows the map's comparator.
 */
public interface CopiesCallback {

    void onResult(TreeMap<Integer, String> playUrl);
}
