package me.garnovan.eduandroid.http.exception;

import com.hjq.http.exception.HttpException;

/**
 * 验证码异常
 */
public final class MsgCodeException extends HttpException {

    /**
     * Both constructors pass their arguments unchanged to HttpException, so this type adds nothing but its
     * own class for callers to catch.
     */
    public MsgCodeException(String text) {
        super(text);
    }

    public MsgCodeException(String text, Throwable t) {
        super(text, t);
    }
}
