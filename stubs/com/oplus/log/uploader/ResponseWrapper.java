package com.oplus.log.uploader;

/**
 * Stand-in for the vendor log SDK's HTTP answer: status code and body (the body of a report
 * upload is its report id).
 */
public class ResponseWrapper {
    private final int code;
    private final String body;

    public ResponseWrapper(int code) {
        this(code, "");
    }

    public ResponseWrapper(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getReportId() {
        return body;
    }
}
