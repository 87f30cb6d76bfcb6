/*
 * Notified when an overlay image cannot be loaded.
 */
package app.video.stats;

public interface ImageLoadListener {
    void onLoadFailed();
}
