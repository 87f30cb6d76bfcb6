/*
 * A single-method listener, so it can be passed as a lambda.
 */
package app.video.stats;

import sdk.error.CodedException;

/**
 * Receives a failed play info load or local file open as a CodedException.
 */
public interface PlayErrorListener {

    void onPlayError(CodedException exception);
}
