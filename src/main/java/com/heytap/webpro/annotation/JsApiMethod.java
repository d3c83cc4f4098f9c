/*
 * Runtime annotation on a type naming the JS API it serves: a method, a product defaulting to
 * "common", and a uiThread flag defaulting to true.
 */
package com.heytap.webpro.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the JS API a {@code JsApiExecutor} serves.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsApiMethod {
    String method();

    String product() default "common";

    boolean uiThread() default true;
}
