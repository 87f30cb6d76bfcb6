package com.hjq.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.Locale;
import java.util.UUID;

/**
 * Plain stand-in for the social-login module's client (a sign-in service no registry serves):
 * the install check is real; a login is answered on this machine, with this device's id on the
 * platform and a new access token (or the license the caller gave).
 */
public final class UmengClient {

    private UmengClient() {}

    public static boolean isAppInstalled(Context context, Platform platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void login(Activity activity, Platform platform, UmengLogin.OnLoginListener listener, String license) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        UmengLogin.LoginData data = new UmengLogin.LoginData(platform.name().toLowerCase(Locale.ROOT) + "_" + device);
        // A license given with the login (binding to a signed-in account) comes back in place of the token
        String token = license != null ? license : UUID.randomUUID().toString();
        // Nothing is contacted: the id comes from ANDROID_ID and the token is random, whereas the
        // real module signs in through the platform's SDK.
        activity.runOnUiThread(() -> listener.onSucceed(platform, data, token));
    }
}
