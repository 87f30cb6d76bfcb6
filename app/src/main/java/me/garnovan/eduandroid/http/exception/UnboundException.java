/*
 * A plain HttpException subclass that carries the server's text, so callers can catch this case by
 * its type.
 */
package me.garnovan.eduandroid.http.exception;

import com.hjq.http.exception.HttpException;

/**
 * 第三方账号尚未绑定手机号: the server's answer to a WeChat/QQ login whose account is not bound yet.
 */
public final class UnboundException extends HttpException {

    public UnboundException(String text) {
        super(text);
    }
}
