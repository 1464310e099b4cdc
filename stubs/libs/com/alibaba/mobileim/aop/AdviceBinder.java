/**
 * Stand-in for the Alibaba mobile IM SDK (not served): binds a UI customisation to an IM screen.
 * The IM screens are absent, so nothing is bound.
 */
package com.alibaba.mobileim.aop;

public class AdviceBinder {

    private AdviceBinder() {
    }

    public static void bindAdvice(PointCutEnum pointCut, Class<?> adviceClass) {
    }
}
