package com.heytap.webpro.preload.res.entity;

import androidx.annotation.NonNull;

/**
 * The outcome of unpacking a package: 10000 is success.
 */
public class TraceBean {
    public int code;
    public String msg;

    public static TraceBean create(int code, String msg) {
        TraceBean bean = new TraceBean();
        bean.code = code;
        bean.msg = msg;
        return bean;
    }

    @NonNull
    @Override
    public String toString() {
        return code + " " + msg;
    }
}
