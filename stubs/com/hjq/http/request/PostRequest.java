package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for EasyHttp's POST request (com.hjq.http), which no registry serves here: posts the
 * api's JSON body to the server, retries I/O failures, and reports on the main thread while the
 * owner is alive.
 */
public final class PostRequest {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final LifecycleOwner mOwner;
    private IRequestApi mApi;

    public PostRequest(LifecycleOwner owner) {
        mOwner = owner;
    }

    public PostRequest api(IRequestApi api) {
        mApi = api;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void request(OnHttpListener<?> listener) {
        EasyConfig config = EasyConfig.getInstance();
        IRequestHandler handler = config.getHandler();
        OnHttpListener<Object> target = (OnHttpListener<Object>) listener;
        Type type = resultType(listener);
        String url = config.getServer().getHost() + mApi.getApi();
        String body = mApi.getBody();
        if (config.isLogEnabled()) {
            Log.d("EasyHttp", "POST " + url + " " + body);
        }
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build();
        Call call = config.getClient().newCall(request);
        target.onStart(call);
        call.enqueue(new Callback() {

            private int mRetries = config.getRetryCount();

            @Override
            public void onFailure(Call failed, IOException e) {
                if (mRetries > 0 && !failed.isCanceled()) {
                    mRetries--;
                    failed.clone().enqueue(this);
                    return;
                }
                Exception failure = handler.requestFail(mOwner, mApi, e);
                post(() -> target.onFail(failure), failed);
            }

            @Override
            public void onResponse(Call done, Response response) {
                try {
                    Object result = handler.requestSucceed(mOwner, mApi, response, type);
                    post(() -> target.onSucceed(result), done);
                } catch (Exception e) {
                    Exception failure = handler.requestFail(mOwner, mApi, e);
                    post(() -> target.onFail(failure), done);
                } finally {
                    response.close();
                }
            }

            private void post(Runnable event, Call done) {
                MAIN.post(() -> {
                    // Events are dropped once the owner is destroyed, but the call keeps running,
                    // while EasyHttp cancels the owner's requests on destroy.
                    if (mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    }
                    event.run();
                    target.onEnd(done);
                });
            }
        });
    }

    /** The T of the listener's OnHttpListener<T>, read from its class's generic supertypes. */
    private static Type resultType(Object listener) {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && OnHttpListener.class.isAssignableFrom(c.getSuperclass())) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            for (Type face : c.getGenericInterfaces()) {
                if (face instanceof ParameterizedType
                        && ((ParameterizedType) face).getRawType() == OnHttpListener.class) {
                    return ((ParameterizedType) face).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }
}
