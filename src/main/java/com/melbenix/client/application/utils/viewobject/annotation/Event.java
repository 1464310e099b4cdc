/*
 * Runtime-retained method annotation listing the view ids whose clicks ViewUtils routes to a
 * public method, named by method, that takes one View.
 */
package com.melbenix.client.application.utils.viewobject.annotation;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * onClick直接加在方法中
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Event {

    int[] value();
    String method() default "onClick";
    Class<?> type() default View.OnClickListener.class;
}
