package me.garnovan.eduandroid.http.exception;

import e.l.d.k.c_2;

/**
 * 验证码异常
 */
public final class MsgCodeException extends c_2 {

    /**
     * Both constructors pass their arguments unchanged to c_2, so this type adds nothing but its
     * own class for callers to catch.
     */
    public MsgCodeException(String text) {
        super(text);
    }

    public MsgCodeException(String text, Throwable t) {
        super(text, t);
    }
}
