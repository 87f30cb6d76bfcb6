/*
 * Callback for an operation that either succeeds without data or fails with a message.
 */
package app.video.stats;

public interface StatusCallback {

    void onSuccess();

    void onError(String msg);
}
