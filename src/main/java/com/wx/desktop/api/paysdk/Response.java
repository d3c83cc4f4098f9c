/*
 * Mutable holder of a pay answer, filled through setters and read through getters; the caller
 * picks the body type T.
 */
package com.wx.desktop.api.paysdk;

/**
 * The pay SDK's answer to an order: its code, message and response body.
 */
public class Response<T> {
    private int code;
    private String message;
    private T response;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResponse() {
        return response;
    }

    public void setResponse(T response) {
        this.response = response;
    }

    @Override
    public String toString() {
        // A null message prints as 'null' inside the quotes, and the body prints through its own
        // toString.
        return "Response{code=" + code + ", message='" + message + "', response=" + response + '}';
    }
}
