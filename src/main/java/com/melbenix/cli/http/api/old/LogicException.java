/*
 * Checked exception carrying a server code, message and time; ApiResponseObserver copies all three
 * into the ApiError it reports.
 */
package com.melbenix.cli.http.api.old;

public class LogicException extends Exception {
    private int code = 0;
    private String message = "";
    private long nowTime = 0l;

    public LogicException(int code, String message, long nowTime) {
        super(message);
        this.code = code;
        this.message = message;
        this.nowTime = nowTime;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns its own field, the same text passed to super.
     */
    public String getMessage() {
        return message;
    }

    public long getNowTime() {
        return nowTime;
    }
}
