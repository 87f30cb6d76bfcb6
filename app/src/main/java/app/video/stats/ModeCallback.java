/*
 * Callback told when the play mode changes.
 */
package app.video.stats;

public interface ModeCallback {

    void onModeChanged(PlayMode playMode);
}
