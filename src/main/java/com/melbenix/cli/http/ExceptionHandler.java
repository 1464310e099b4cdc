/*
 * Turns any throwable from a network call into a ResponseThrowable carrying a numeric code and a
 * display message. HTTP errors keep their status code, and a ServerException passes its own code
 * and message through. Parse, connection, SSL and all other failures get the fixed codes in ERROR
 * with a Chinese message. Each call first logs the full stack trace under the "http-error" tag.
 */
package com.melbenix.cli.http;

import android.net.ParseException;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 统一异常处理方法
 */

public class ExceptionHandler {


    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * handleException copies this code and message unchanged into the result.
     */
    class ServerException extends RuntimeException {
        int code;
        String message;
    }

    public static ResponseThrowable handleException(Throwable e) {

        LogUtils.eTag("http-error", Log.getStackTraceString(e));

        ResponseThrowable ex;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ex = new ResponseThrowable(e, ERROR.HTTP_ERROR);
            // Every listed status falls through to default, so all HTTP errors are treated alike
            // and the HTTP_ERROR passed to the constructor is replaced by the real status, e.g.
            // 404 instead of 1003.
            switch (httpException.code()) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                default:
                    ex.code = httpException.code();
                    ex.message = httpException.getMessage();
                    break;
            }
            return ex;
        } else if (e instanceof ServerException) {
            ServerException resultException = (ServerException) e;
            ex = new ResponseThrowable(resultException, resultException.code);
            ex.message = resultException.message;
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException || e instanceof JsonSyntaxException) {
            ex = new ResponseThrowable(e, ERROR.PARSE_ERROR);
            ex.message = "解析错误";
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ResponseThrowable(e, ERROR.CONNECT_ERROR);
            ex.message = "网络异常,请检查网络设置";
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponseThrowable(e, ERROR.SSL_ERROR);
            ex.message = "网络异常,请检查网络设置";
            return ex;
        } else {
            ex = new ResponseThrowable(e, ERROR.UNKNOWN);
            ex.message = "网络异常,请检查网络设置";
            return ex;
        }
    }

    public class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int CONNECT_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;
        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;

        /**
         * 未找到验证信息
         */
        public static final int NOT_FOUND_VERIFY = 406;
    }

    public static class ResponseThrowable extends Exception {
        /**
         * These fields are separate from Throwable's own message: super(throwable) makes
         * getMessage() return the cause's description, so callers must read this message field to
         * get the text set by handleException.
         */
        protected int code;
        protected String message;

        public ResponseThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }

}
