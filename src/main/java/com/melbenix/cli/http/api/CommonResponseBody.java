package com.melbenix.cli.http.api;

/**
 * Encrypted response body {"data":"<hex>"} as CommonInterceptor reads it.
 */
public class CommonResponseBody {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
