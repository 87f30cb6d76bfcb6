/*
 * Serves the app's fixed identity and flags as constants, and computes the host URL and the
 * download directory on each call. The host URL lives in a JVM system property, so setHostUrl
 * affects every later getHostUrl in the same process. Nothing is cached, so a changed property or
 * storage state shows up on the next read.
 */
package me.garnovan.eduandroid.helper;

import android.os.Environment;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * The app's settings. The host URL is a setting: the system property {@code app.host.url}
 * points it at another server (runs and tests point it at the local stand-in server).
 * The build constants stand where a generated BuildConfig would.
 */
public final class AppConfig {

    private static final String DEFAULT_HOST_URL = "http://127.0.0.1:8080";

    /** The application id: the manifest package, also the FileProvider's authority prefix. */
    private static final String APPLICATION_ID = "com.allusiontech.ydt";
    /** The version the app reports (the same as the requests' "version" parameter). */
    private static final String VERSION_NAME = "1.0.1";
    private static final boolean DEBUG = true;
    /**
     * Logging follows the debug flag; both are compile-time constants.
     */
    private static final boolean LOG_ENABLED = DEBUG;

    private AppConfig() {}

    /** Without a trailing slash: callers append paths that start with "/" (Api.kt, the web pages). */
    public static String getHostUrl() {
        String url = System.getProperty("app.host.url", DEFAULT_HOST_URL);
        // Strips only one trailing slash: "a/" gives "a", but "a//" gives "a/".
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static void setHostUrl(String url) {
        // The URL is stored as given; getHostUrl trims a trailing slash when it is read.
        System.setProperty("app.host.url", url);
    }

    public static String getAppId() {
        return APPLICATION_ID;
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public static boolean isLogEnabled() {
        return LOG_ENABLED;
    }

    /** Where downloaded course materials are kept: the app's own Download directory. */
    public static String getDownloadDir() {
        // getExternalFilesDir returns null when external storage is unavailable, hence the check
        // below.
        File dir = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            // no external storage: the internal files directory
            dir = new File(Utils.getApp().getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        return dir.getAbsolutePath();
    }
}
