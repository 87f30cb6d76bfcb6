/*
 * Turns each raw OkHttp response into the object the caller asked for, or into an exception.
 * requestSucceed checks the HTTP status, parses the body with Gson into the requested type and,
 * when that type is HttpData, applies the code rules. requestFail maps any failure to an
 * HttpException whose message the user can read.
 */
package me.garnovan.eduandroid.http.model;

import android.app.Application;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonParseException;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.HttpException;

import java.io.IOException;
import java.lang.reflect.Type;

import me.garnovan.eduandroid.http.exception.MsgCodeException;
import me.garnovan.eduandroid.http.exception.UnboundException;
import me.garnovan.eduandroid.manager.AppCache;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the server's {@link HttpData} answer: code 200 is a success; 1001 (token expired) clears
 * the stored token and opens the login screen; 1002 (wrong SMS code) fails with a
 * {@link MsgCodeException}; 1003 (a WeChat/QQ account not bound yet) with an {@link UnboundException};
 * any other code fails with the server's message for the user.
 */
public final class RequestHandler implements IRequestHandler {

    private static final int CODE_SUCCESS = 200;
    private static final int CODE_TOKEN_EXPIRED = 1001;
    private static final int CODE_MSG_CODE_ERROR = 1002;
    private static final int CODE_NOT_BOUND = 1003;
    private static final String LOGIN_ACTIVITY = "me.garnovan.eduandroid.ui.activity.LoginActivity";

    private final Application mApplication;

    public RequestHandler(Application application) {
        mApplication = application;
    }

    @Override
    public Object requestSucceed(LifecycleOwner owner, IRequestApi api, Response response, Type type) throws Exception {
        ResponseBody body = response.body();
        // A non-2xx status or a missing body fails before any parsing is tried.
        if (!response.isSuccessful() || body == null) {
            throw new HttpException("服务器响应异常，请稍后重试");
        }
        Object result;
        try {
            // body.string() reads the whole body into memory and can only be called once per
            // response.
            result = GsonFactory.getSingletonGson().fromJson(body.string(), type);
        } catch (JsonParseException e) {
            throw new HttpException("数据解析异常，请稍后重试", e);
        }
        // Types other than HttpData come back as parsed, with no code check.
        if (!(result instanceof HttpData)) {
            return result;
        }
        HttpData<?> data = (HttpData<?>) result;
        switch (data.getCode()) {
            case CODE_SUCCESS:
                return data;
            case CODE_TOKEN_EXPIRED:
                // The token is removed before the login screen opens, so that screen starts signed
                // out.
                AppCache.getInstance().setToken(null);
                Intent intent = new Intent().setClassName(mApplication, LOGIN_ACTIVITY)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mApplication.startActivity(intent);
                // Still throws, so the caller's success path never runs on an expired token.
                throw new HttpException(data.getMsg());
            case CODE_MSG_CODE_ERROR:
                throw new MsgCodeException(data.getMsg());
            case CODE_NOT_BOUND:
                throw new UnboundException(data.getMsg());
            default:
                throw new HttpException(data.getMsg());
        }
    }

    @Override
    public Exception requestFail(LifecycleOwner owner, IRequestApi api, Exception e) {
        if (e instanceof HttpException) {
            return e;
        }
        if (e instanceof IOException) {
            // An IOException such as a timeout or a lost connection gets the network message.
            return new HttpException("网络请求失败，请检查网络", e);
        }
        return new HttpException(e.getMessage(), e);
    }
}
