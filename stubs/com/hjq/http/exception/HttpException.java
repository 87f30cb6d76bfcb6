package com.hjq.http.exception;

/**
 * Stand-in for EasyHttp's request failure (com.hjq.http), which no registry serves here.
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
