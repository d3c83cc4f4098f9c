/*
 * Supplies account token data to the web bridge as a LiveData that is filled in later. k returns
 * an empty MutableLiveData at once and starts an account-info request. The request's string result
 * goes to postTokenResult, which posts an a_2.b message for null or posts buildTokenObject's
 * output. A request error is logged and posted as an a_2.b that carries the error message.
 */
package com.wx.desktop.web.webext.jsapi;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.webpro.j.a_2;
import com.heytap.webpro.jsbridge.toast.h;
import com.wx.desktop.api.account.AccountResponse;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.GsonUtil2;

import common.core.log.util.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTokenInterceptorImpl extends h {

    /**
     * Parses the account string into an AccountResponse and copies six fields into a JSONObject.
     * Each null field becomes an empty string, so a parsed response always yields all six keys.
     * authToken and secondaryToken both take getToken. When GsonUtil2 returns null, the result is
     * a_2.c with an empty JSONObject rather than an a_2.b.
     */
    private a_2<JSONObject> buildTokenObject(String result) {
        AccountResponse response = GsonUtil2.fromJson(result, AccountResponse.class);
        if (response != null) {
            try {
                JSONObject object = new JSONObject();
                object.put("ssoid",response.getSsoid()==null?"":response.getSsoid());
                object.put("authToken",response.getToken()==null?"":response.getToken());
                object.put("secondaryToken",response.getToken()==null?"":response.getToken());
                object.put("accountName",response.getAccountName()==null?"":response.getAccountName());
                object.put("country",response.getCountry() == null?"":response.getCountry());
                object.put("classifyByAge",response.getClassifyByAge() == null?"":response.getClassifyByAge());
                return a_2.c(object);
            } catch (JSONException e) {
                LogUtil2.error("GetTokenInterceptorImpl", "getTokenObject fail error = " + e.getMessage());
                return a_2.b(e.getMessage());
            }
        }
        return a_2.c(new JSONObject());
    }

    private void postTokenResult(MutableLiveData<a_2<JSONObject>> result,String accountResult) throws Exception {
        if (accountResult == null) {
            // LiveData.postValue can be called from any thread, so this works whichever thread the
            // request delivers its result on.
            result.postValue(a_2.b("result is null"));
        } else {
            result.postValue(buildTokenObject(accountResult));
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public LiveData<a_2<JSONObject>> k(Context context) {
        MutableLiveData<a_2<JSONObject>> result = new MutableLiveData<>();
        // With a null context no request is made, and the returned LiveData never gets a value.
        if (context != null) {
            ContextUtil.getApp().getAccountProvider().requestAccountInfo(5, -6, null)
                    .v(io.reactivex.j0.a_2.b())
                    .p(io.reactivex.d0.b.a_2.a())
                    .t(accountResult ->postTokenResult(result, accountResult), error -> {
                        LogUtil2.errorWithThrowable("GetTokenInterceptorImpl", "getUserEntity: ", error);
                        result.postValue(a_2.b("req error "+error.getMessage()));
                    });
        }

        return result;
    }
}
