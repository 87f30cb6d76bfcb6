package app.video.stats;

/**
 * Playback event hooks. onProgress takes a percent and onSizeChanged takes the new width and
 * height.
 */
public interface PlayEventListener {

    void onState(int state);

    void onSizeChanged(int width, int height);

    void onPlayStart(String userId, int dt, String mediaId, String vtoken, int duration, String id, String appId, double timeout, String token);

    void onProgress(int percent);

    void onPlayStop(String userId, int percent, String mediaId, String vtoken, int duration, String id, String appId, double timeout, String token);

}
