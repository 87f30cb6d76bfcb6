package com.hjq.http.model;

/**
 * Stand-in for EasyHttp's request method (com.hjq.http), which no registry serves here.
 */
public enum HttpMethod {
    GET,
    POST
}
