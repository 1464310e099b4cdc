package com.melbenix.cli.http;

/**
 * A response whose code is not a success code; getMessage() returns msg.
 */
public class HttpLogicError extends RuntimeException {
    private int code;
    private String msg;

    public HttpLogicError(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
