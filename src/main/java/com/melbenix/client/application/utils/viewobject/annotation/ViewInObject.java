/*
 * Runtime-retained field annotation giving the view id that ViewUtils looks up and assigns to the
 * annotated field.
 */
package com.melbenix.client.application.utils.viewobject.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * view的传入注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInObject {
    int value() default 0;
}
