// Stand-in for the DRM module's key store registry (one class for lib.drm.media.core.storage and media.vod.sdk.core.util): the app registers its store, the SDK puts keys into it.
package lib.drm.media.core.storage;

public final class KeyHandlerFactory {
    private static volatile KeyHandler handler;

    private KeyHandlerFactory() {
    }

    public static void setHandler(KeyHandler keyHandler) {
        handler = keyHandler;
    }

    public static KeyHandler getHandler() {
        return handler;
    }
}
