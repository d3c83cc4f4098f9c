/*
 * Holds a permission query answer (a result flag, a package name and a return code) with two
 * checks on the code.
 */
package com.wx.desktop.common.bean;

import androidx.annotation.NonNull;

public class OppoPermissionBean {

    public boolean result;
    public String packageName;
    public int code;

    /**
     * 返回码
     * 0：成功
     */
    public static final int OK = 0;

    /**
     * True only when code is OK and result is false; isSuccess looks at the code alone. Example:
     * code 0 with result true gives isOk false but isSuccess true.
     */
    public boolean isOk() {
        return code == OK  && !result;
    }

    public boolean isSuccess() {
        return code == OK;
    }

    @NonNull
    @Override
    public String toString() {
        return "OppoPermissionBean{" +
                "result=" + result +
                ", packageName='" + packageName + '\'' +
                ", code=" + code +
                '}';
    }
}
