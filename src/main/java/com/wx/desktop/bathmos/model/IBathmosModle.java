/*
 * Declares the asynchronous lookup of a user's display info from a token and account id.
 */
package com.wx.desktop.bathmos.model;

import android.content.Context;

import com.wx.desktop.core.httpapi.response.UserInfoResponse;

import io.reactivex.Single;

public interface IBathmosModle {
    Single<UserInfoResponse> getUserDisplayInfo(Context context, String userToken, String accountId);
}
