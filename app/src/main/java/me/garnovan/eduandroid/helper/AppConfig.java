package me.garnovan.eduandroid.helper;

/**
 * The app's settings. The host URL is a setting: the system property {@code app.host.url}
 * points it at another server (runs and tests point it at the local stand-in server).
 */
public final class AppConfig {

    private static final String DEFAULT_HOST_URL = "http://127.0.0.1:8080/";

    private AppConfig() {}

    public static String getHostUrl() {
        String url = System.getProperty("app.host.url", DEFAULT_HOST_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    public static void setHostUrl(String url) {
        System.setProperty("app.host.url", url);
    }
}
