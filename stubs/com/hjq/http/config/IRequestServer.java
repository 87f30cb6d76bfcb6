package com.hjq.http.config;

/**
 * Stand-in for EasyHttp's server setting (com.hjq.http), which no registry serves here.
 */
public interface IRequestServer {

    /** Scheme, host and port, without a trailing slash. */
    String getHost();
}
