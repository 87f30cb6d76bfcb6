// Stand-in for the DRM module's key store interface (one type for lib.drm.media.core.storage and media.vod.sdk.core.util): keys of encrypted copies by video id.
package lib.drm.media.core.storage;

public interface KeyHandler {
    void put(String key, String value);

    String get(String key);
}
