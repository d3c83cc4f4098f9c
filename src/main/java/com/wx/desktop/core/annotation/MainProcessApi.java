/*
 * Marks methods or types in source only: SOURCE retention keeps it out of class files and out of
 * reach of reflection.
 */
package com.wx.desktop.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface MainProcessApi {
}
