package com.melbenix.cli.http;

/**
 * 公共业务异常处理器
 */
public interface LogicErrorHandler {
    /**
     * 处理异常
     *
     * @param errorCode      异常码
     * @param errorMessage   异常信息
     * @param outsideHandled 外部是否已进行处理
     */
    void handle(int errorCode, String errorMessage, boolean outsideHandled);
}
