/*
 * Generic response envelope holding a numeric code, a message and a payload. The factories use
 * code 0 with message success for success and -1 for both error forms, which differ only in
 * whether a payload is carried.
 */
package com.wx.desktop.core.web.response;

import androidx.annotation.Keep;

@Keep
public class CommonWebResponse<T> {
    public int code;
    public String message;
    public T data;

    public CommonWebResponse(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static <T> CommonWebResponse<T> success(T data) {
        return new CommonWebResponse<>(0, "success", data);
    }

    public static <T> CommonWebResponse<T> errorMsg(String errorMsg) {
        return new CommonWebResponse<>(-1, errorMsg, null);
    }

    public static <T> CommonWebResponse<T> errorData(String errorMsg, T data) {
        return new CommonWebResponse<>(-1, errorMsg, data);
    }
}
