/*
 * Playback modes, each with an integer code: video 1, audio 2, and both together 0.
 */
package app.video.stats;

public enum PlayMode {

    VIDEO(1),
    AUDIO(2),
    VIDEOAUDIO(0);

    public int mode;

    PlayMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return this.mode;
    }
}
