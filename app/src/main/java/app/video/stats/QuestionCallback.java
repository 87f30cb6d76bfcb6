package app.video.stats;

import sdk.error.CodedException;

/**
 * Receives the outcome of a question operation as a CodedException.
 */
public interface QuestionCallback {

    void onResult(CodedException exception);
}
