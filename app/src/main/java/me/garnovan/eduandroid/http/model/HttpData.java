/*
 * Gson fills the fields by reflection; there are no setters. RequestHandler branches on code and
 * returns the whole object.
 */
package me.garnovan.eduandroid.http.model;

/**
 * The server's answer to every request: a result code, a message for the user and the data.
 */
public class HttpData<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
