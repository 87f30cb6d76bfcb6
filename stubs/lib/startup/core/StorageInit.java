// Stand-in for the DRM module's storage start-up: gives the module a key store (in the app's private preferences) until the app registers its own.
package lib.startup.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import lib.drm.media.core.storage.KeyHandler;
import lib.drm.media.core.storage.KeyHandlerFactory;

public final class StorageInit {

    private StorageInit() {
    }

    public static void init(Application application) {
        if (KeyHandlerFactory.getHandler() != null) {
            return;
        }
        SharedPreferences preferences = application.getSharedPreferences("drm_keys", Context.MODE_PRIVATE);
        KeyHandlerFactory.setHandler(new KeyHandler() {
            @Override
            public void put(String key, String value) {
                preferences.edit().putString(key, value).apply();
            }

            @Override
            public String get(String key) {
                return preferences.getString(key, "");
            }
        });
    }
}
