/*
 * Strips one trailing slash from the configured host, e.g. "host/" becomes "host"; a host without
 * one is returned unchanged.
 */
package me.garnovan.eduandroid.http.model;

import com.hjq.http.config.IRequestServer;

import me.garnovan.eduandroid.helper.AppConfig;

/**
 * The backend every request goes to: the host setting of {@link AppConfig}.
 */
public final class RequestServer implements IRequestServer {

    @Override
    public String getHost() {
        String host = AppConfig.getHostUrl();
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }
}
