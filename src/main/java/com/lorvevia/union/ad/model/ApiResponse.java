package com.lorvevia.union.ad.model;

/**
 * The ad server's answer envelope: code 0 is success, data is the payload, timestamp the server
 * time in seconds.
 */
public class ApiResponse<T> {
    private int code = -1;
    private String msg;
    private T data;
    private long timestamp;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
