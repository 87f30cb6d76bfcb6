/*
 * Receives the results of one PlayInfoFetcher batch, in the order of the request list.
 */
package vod.download;

import java.util.List;

public interface PlayInfoCallback {
    void onPlayInfoLoaded(List<VideoPlayInfo> results);
}
