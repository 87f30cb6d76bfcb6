package com.hjq.http.listener;

import okhttp3.Call;

/**
 * Stand-in for EasyHttp's request listener (com.hjq.http), which no registry serves here.
 */
public interface OnHttpListener<T> {

    default void onStart(Call call) {}

    void onSucceed(T result);

    void onFail(Exception e);

    default void onEnd(Call call) {}
}
