package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Stand-in for EasyHttp's response handler (com.hjq.http), which no registry serves here.
 */
public interface IRequestHandler {

    /** Turns a response into the listener's result type, or throws the failure to report. */
    Object requestSucceed(LifecycleOwner owner, IRequestApi api, Response response, Type type) throws Exception;

    /** Turns any failure into the exception the listener's onFail receives. */
    Exception requestFail(LifecycleOwner owner, IRequestApi api, Exception e);
}
