/*
 * Memberless marker for methods and types; with SOURCE retention the compiler discards it, so it
 * exists only in source.
 */
package com.wx.desktop.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface AnyProcessApi {
}
