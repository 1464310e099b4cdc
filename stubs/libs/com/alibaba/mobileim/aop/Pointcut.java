/** Stand-in for the Alibaba mobile IM SDK (not served): the point a UI customisation is bound to. */
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
