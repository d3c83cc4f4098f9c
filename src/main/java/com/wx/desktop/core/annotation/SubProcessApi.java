/*
 * Source-only marker for methods and types, with no members; nothing of it reaches class files or
 * runtime.
 */
package com.wx.desktop.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface SubProcessApi {
}
