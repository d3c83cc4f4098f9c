/*
 * Supplies the signed-in account to the web framework's token interceptor. getUserEntity starts an
 * asynchronous sign-in request and returns an empty LiveData at once. The request runs on the io
 * scheduler and its outcome is handled on the main thread. The LiveData later receives either a
 * success holding the account JSON built by getTokenObject, or a failure that says why. Callers
 * must observe the LiveData rather than read its value right away.
 */
package com.wx.desktop.web.webext.js;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.arover.app.logger.Alog;
import com.heytap.webpro.common.CommonResponse;
import com.heytap.webpro.jsbridge.interceptor.impl.GetTokenInterceptor;
import com.wx.desktop.api.account.AccountProvider;
import com.wx.desktop.api.account.AccountResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTokenInterceptorImpl extends GetTokenInterceptor {

    private static final String TAG = "GetTokenInterceptorImpl";

    @Override
    public LiveData<CommonResponse<JSONObject>> getUserEntity(Context context) {
        MutableLiveData<CommonResponse<JSONObject>> liveData = new MutableLiveData<>();
        Alog.d(TAG, "getUserEntity [AUTH] 任务墙登录：reqSignInAccountWithCache");
        // Converting the request to a Single means exactly one of the two handlers below runs: the
        // result handler or the error handler.
        AccountProvider.get().reqSignInAccountWithCache()
                .toSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accountResponse -> {
                    if (accountResponse == null) {
                        //登录结果为空，或其他异常，需回调数据中告知账号未登录
                        liveData.postValue(CommonResponse.fail("result is null"));
                        return;
                    }
                    //成功，需接口数据通知登录成功，且把用户信息带回
                    liveData.postValue(getTokenObject(accountResponse));
                }, throwable -> {
                    Alog.e(TAG, "getUserEntity: ", throwable);
                    //失败，需接口数据通知登录失败，并告知原因
                    liveData.postValue(CommonResponse.fail("req error " + throwable.getMessage()));
                });
        return liveData;
    }

    /**
     * Builds the account JSON the page expects. Each string field falls back to "" when null, and
     * authToken and secondaryToken both carry the same getToken value. A null response yields a
     * success holding an empty object. A JSONException yields a failure carrying its message.
     */
    private CommonResponse<JSONObject> getTokenObject(AccountResponse response) {
        CommonResponse<JSONObject> object;
        try {
            JSONObject nearVipInfo = null;
            if (response != null) {
                // 封装成uws需要的数据格式
                nearVipInfo = new JSONObject();
                nearVipInfo.put("ssoid",
                        response.getSsoid() == null ? "" : response.getSsoid());
                nearVipInfo.put("authToken",
                        response.getToken() == null ? "" : response.getToken());
                nearVipInfo.put("secondaryToken",
                        response.getToken() == null ? "" : response.getToken());
                nearVipInfo.put("accountName",
                        response.getAccountName() == null ? "" : response.getAccountName());
                nearVipInfo.put("country",
                        response.getCountry() == null ? "" : response.getCountry());
                nearVipInfo.put("classifyByAge",
                        response.getClassifyByAge() != null ? response.getClassifyByAge() : "");
                object = CommonResponse.successCreate(nearVipInfo);
            } else {
                object = CommonResponse.successCreate(new JSONObject());
            }
        } catch (JSONException e) {
            Alog.e(TAG, "getTokenObject fail error = " + e.getMessage());
            object = CommonResponse.fail(e.getMessage());
        }
        return object;
    }
}
