/** Stand-in for the Alibaba mobile IM SDK (not served): the points a UI customisation can bind to. */
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    CONVERSATION_FRAGMENT_UI_POINTCUT
}
