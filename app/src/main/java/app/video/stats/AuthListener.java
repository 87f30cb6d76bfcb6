package app.video.stats;

/**
 * Receives the play info's authorisation: enable, free time, the message and the marquee (may be null).
 */
public interface AuthListener {

    void onResult(int enable, int freetime, String message, Marquee marquee);
}
