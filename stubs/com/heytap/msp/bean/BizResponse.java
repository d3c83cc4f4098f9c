package com.heytap.msp.bean;

/**
 * Stand-in for the vendor MSP SDK's response envelope: a code, a message and the payload. Callers
 * also read it from JSON with Gson (fields code, message, response).
 */
public class BizResponse<T> {
    private int code;
    private String message;
    private T response;

    public BizResponse(int code, String message, T response) {
        this.code = code;
        this.message = message;
        this.response = response;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResponse() {
        return response;
    }
}
