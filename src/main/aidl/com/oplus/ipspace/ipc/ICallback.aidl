package com.oplus.ipspace.ipc;

interface ICallback {
    void onSuccess(String reqId, int code, String jsonResult);
    void onError(String reqId, int code, String message);
}
