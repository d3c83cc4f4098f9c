/*
 * Result envelope holding a success flag, an optional payload and a message; failures always carry
 * null data and default to the message "fail", while successes carry the given payload and default
 * to "success".
 */
package com.heytap.webpro.common;

public class CommonResponse<T> {
    public boolean success;
    public T data;
    public String msg;

    public CommonResponse() {
    }

    public CommonResponse(boolean success, T data, String msg) {
        this.success = success;
        this.data = data;
        this.msg = msg;
    }

    public static CommonResponse fail() {
        return new CommonResponse<Object>(false, null, "fail");
    }

    public static CommonResponse fail(String msg) {
        return new CommonResponse<Object>(false, null, msg);
    }

    public static <T> CommonResponse<T> successCreate(T t, String msg) {
        return new CommonResponse<>(true, t, msg);
    }

    public static <T> CommonResponse<T> successCreate(T t) {
        return new CommonResponse<>(true, t, "success");
    }
}
