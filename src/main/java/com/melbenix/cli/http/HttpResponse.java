package com.melbenix.cli.http;

/**
 * Server envelope {"code":200,"msg":"...","data":...,"nowTime":...}. option is not sent by the
 * server; callers fill it in after parsing (e.g. the uploaded file name).
 */
public class HttpResponse<T> {
    private int code;
    private String msg;
    private T data;
    private long nowTime;
    private Object option;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public long getNowTime() {
        return nowTime;
    }

    public Object getOption() {
        return option;
    }

    public void setOption(Object option) {
        this.option = option;
    }
}
