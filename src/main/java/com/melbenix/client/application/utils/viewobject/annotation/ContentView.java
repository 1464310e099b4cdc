/*
 * Runtime-retained class annotation giving the layout resource id that ViewUtils sets on an
 * Activity; the default 0 sets no layout.
 */
package com.melbenix.client.application.utils.viewobject.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ContentView 注解设置布局
 */
@Retention(RetentionPolicy.RUNTIME) //注解会在class中存在，运行时可通过反射获取
@Target(ElementType.TYPE)//注解放置的对象，CLASS，METHOD，FIELD
public @interface ContentView {
    int value() default 0;

}
