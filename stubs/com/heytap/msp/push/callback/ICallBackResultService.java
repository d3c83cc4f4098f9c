/*
 * Listeners must implement all six callbacks.
 */
package com.heytap.msp.push.callback;

/**
 * Stand-in for the vendor push SDK's result listener.
 */
public interface ICallBackResultService {
    void onRegister(int responseCode, String registerId);

    void onUnRegister(int responseCode);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);

    void onSetPushTime(int responseCode, String pushTime);

    void onError(int code, String msg);
}
