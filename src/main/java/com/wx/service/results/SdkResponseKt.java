/*
 * Holds the response bundle key and log tag, the same strings SdkResponse writes literally.
 */
package com.wx.service.results;

public final class SdkResponseKt {
    private static final String RESULT_KEY = "responseResult";
    private static final String TAG = "SdkApi:SdkResponse";
}
