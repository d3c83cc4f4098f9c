/*
 * Builds payment requests for PaySdk from either a PayParam or a JSON string, and reports results
 * to the app as "payResult" progress events. payByJson stores the caller's callback string in
 * callbackJs, registers a PayReceiver for the "nearme.pay.response" broadcast, then starts the
 * payment. Immediate SDK failures go out through sendMsg, while the broadcast result reaches
 * sendPayResult, which also unregisters the receiver. pay instead wraps the SDK call in a Single
 * that emits when the SDK reports code 1. Both paths share one singleton, so callbackJs and the
 * registered receiver belong to the most recent request.
 */
package com.wx.desktop.third.paysdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import common.core.log.util.LogUtil2;

import com.client.platform.opensdk.pay.PayRequest;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.sdk.PaySdk;
import com.heytap.msp.sdk.base.callback.Callback;
import com.wx.desktop.api.paysdk.PayParam;
import com.wx.desktop.api.paysdk.Response;
import com.wx.desktop.common.R;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.DeviceInfoUtil;
import com.wx.desktop.core.utils.SendEventHelper;
import com.wx.desktop.core.utils.ToastUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {


    /**
     * Lazily created by getInstance; every caller shares its callbackJs and payReceiver.
     */
    private static PayManager instance;

    private static final int sdkVersion = Build.VERSION.SDK_INT;
    public static final String[] payPackages = new String[]{"com.nearme.atlas", "com.finshell.atlas", "com.oplus.pay"};
    /**
     * At most one receiver is tracked here; register replaces it and unregister clears it, so null
     * means none is registered by this manager.
     */
    private PayReceiver payReceiver;
    private static Set packages = null;




    private BroadcastReceiver responseReceiver = null;
    /**
     * Callback string from the last payByJson call, empty until then, and echoed as "callback" in
     * every payResult event.
     */
    private String callbackJs="";

    private PayManager() {

    }


    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }


    /**
     * Code 0 is only logged and leaves the final result to the broadcast. Any other code is shown
     * as a toast and forwarded at once, e.g. code 5 sends {code:5, msg, callback}, so the caller
     * hears of the failure without a broadcast.
     */
    private void onPayResult(Context context, BizResponse bizResponse) {
        LogUtil2.info("PayManager", " PaySdk.pay getCode : " + bizResponse.getCode());
        if (bizResponse.getCode() != 0) {
            ToastUtil.showShort(context,bizResponse.getMessage());
            sendMsg(context,callbackJs, bizResponse.getCode() ,bizResponse.getMessage());
         }
        LogUtil2.debug("PayManager", "请求支付结果:" + bizResponse.getCode() + "," + bizResponse.getMessage() );
    }




    /**
     * Runs when the Single returned by pay is subscribed, not when pay is called; the SDK body,
     * code and message are copied into a Response for the emitter, and a null response emits
     * nothing.
     */
    private void doPay(PayRequest payRequest, SingleEmitter<Response<String>> emitter) throws Exception {
        PaySdk.pay(payRequest, new Callback<BizResponse<String>>() {
            @Override
            public void callback(BizResponse<String> bizResponse) {
                if (bizResponse != null) {
                    // only a response with code 1 is emitted
                    if (bizResponse.getCode() == 1) {
                        Response<String> stringResponse = new Response<>();
                        stringResponse.setResponse(bizResponse.getResponse());
                        stringResponse.setCode(bizResponse.getCode());
                        stringResponse.setMessage(bizResponse.getMessage());
                        emitter.onSuccess(stringResponse);
                    }
                }
            }
        });
    }

    /**
     * 发送支付结果
     */
    private void sendMsg(Context context, String cbJs, int code, String msg) {
        LogUtil2.debug("PayManager", "sendMsg : cbJs=" + cbJs + ",code=" + code+", msg="+msg);
        EventActionBaen eventActionBaen = new EventActionBaen();
        eventActionBaen.eventFlag = "payResult";
        // A failure building the JSON is logged and no event is sent.
        JSONObject params = new JSONObject();
        try {
            params.put("code", code);
            params.put("msg", msg);
            params.put("callback",cbJs);
            eventActionBaen.jsonData = params.toString();
            SendEventHelper.sendProgressEvent(context, eventActionBaen);
        } catch (JSONException e) {
            LogUtil2.error("PayManager", e);
        }
    }

    /**
     * Unregisters first so repeated calls replace the receiver instead of registering a second
     * one; a null context leaves nothing registered.
     */
    public void register(Context context)
    {
        unregister(context);
        if (context != null)
        {
            LogUtil2.warn("PayManager", "created PayReceiver");
            this.payReceiver = new PayReceiver();
            IntentFilter intentFilter = new IntentFilter("nearme.pay.response");
            context.registerReceiver(this.payReceiver, intentFilter);
        }
    }

    /**
     * Does nothing unless both a context and a tracked receiver exist; clearing the field makes a
     * second call harmless.
     */
    public void unregister(Context context)
    {
        if (context != null && this.payReceiver != null)
        {
            context.unregisterReceiver(this.payReceiver);
            LogUtil2.warn("PayManager", "destroyReceive");
            this.payReceiver = null;
        }
    }


    /**
     * Needs a non-null context, since its package name and app name are read. The receiver is
     * registered immediately, but the SDK call starts only on subscription. callbackJs is not
     * changed here, so broadcast results carry the value from the last payByJson call.
     */
    public Single<Response<String>> pay(Context context, PayParam param) {
        LogUtil2.info("PayManager", "pay param:" + param);
        PayRequest payRequest = new PayRequest();
        payRequest.mAppVersion = DeviceInfoUtil.getVersionName(context);
        payRequest.mChargeLimit = 0.01f;

        try{
            // Any parse failure, such as null or "abc", falls back to a count of 1.
            payRequest.mCount =   Integer.parseInt(param.getCount());
        }catch(Exception e)
        {
            payRequest.mCount  =1;
        }

        payRequest.mCountryCode = param.getCountry();
        payRequest.mCurrencyCode = param.getCurrency();
        payRequest.mCurrencyName = "人民币";
        payRequest.mExchangeRatio = 1.0f;
        // Price arrives in hundredths of the currency unit: 1999 becomes 19.99.
        payRequest.mAmount = param.getPrice() / 100.0;
        payRequest.mNotifyUrl = param.getNotifyUrl();
        payRequest.mPackageName = context.getPackageName();
        payRequest.mPartnerId = param.getPartnerId();
        payRequest.mPartnerOrder = param.getPartnerOrder();
        payRequest.mProductDesc = param.getProductDesc();
        payRequest.mProductName = param.getProductName();
        payRequest.mSource = context.getString(R.string.app_name);
        payRequest.mType = param.getChargeType();
        payRequest.mSign = param.getSign();
        payRequest.isAccount = "N";
        LogUtil2.info("PayManager", "pay payRequest:" + payRequest);
        register(context);

        return Single.create((emitter) -> doPay(payRequest, emitter));
    }


    public void payByJson(Context context, String jsonParam) {
        try {
            LogUtil2.info("PayManager", "pay sParam : " + jsonParam);
            // A malformed string or any missing required key throws JSONException, which is caught
            // below, so neither the receiver registration nor the SDK call happens.
            JSONObject jsonObject = new JSONObject(jsonParam);
            PayRequest payRequest = new PayRequest();
            payRequest.mAppVersion = DeviceInfoUtil.getVersionName(context);
            payRequest.mChargeLimit = 0.01f;
            payRequest.mCount = jsonObject.getInt("count");
            payRequest.mCountryCode = jsonObject.getString("country");
            payRequest.mCurrencyCode = jsonObject.getString("currency");
            payRequest.mCurrencyName = "人民币";
            payRequest.mExchangeRatio = 1.0f;
            // getDouble makes this a floating division: "price":500 gives 5.0.
            payRequest.mAmount = jsonObject.getDouble("price") / 100;
            payRequest.mNotifyUrl = jsonObject.getString("notifyUrl");
            payRequest.mPackageName = context.getPackageName();
            payRequest.mPartnerId = jsonObject.getString("partnerId");
            payRequest.mPartnerOrder = jsonObject.getString("partnerOrder");
            payRequest.mProductDesc = jsonObject.getString("productDesc");
            payRequest.mProductName = jsonObject.getString("productName");
            payRequest.mSource = context.getString(R.string.app_name);
            payRequest.mType = jsonObject.getInt("chargePluginType");
            payRequest.mSign = jsonObject.getString("sign");
            payRequest.isAccount = "N";

            // Only the key's presence matters, not its value. It turns on auto-renew mode 2 and
            // then requires notifyStateUrl plus four more product and partner keys.
            if (jsonObject.has("isRenewal")) {
                JSONObject renewalExtra = new JSONObject();
                payRequest.signAgreementNotifyUrl = jsonObject.getString("notifyStateUrl");
                payRequest.mAutoRenew = 2;
                renewalExtra.put("atlasRenewProductCode", jsonObject.getString("atlasRenewProductCode"));
                renewalExtra.put("mspRenewProductCode", jsonObject.getString("mspRenewProductCode"));
                renewalExtra.put("thirdPartId", jsonObject.getString("thirdPartnerID"));
                renewalExtra.put("signPartnerOrder", jsonObject.getString("signPartnerOrder"));
                renewalExtra.put("autoRenewReturnPkgName", context.getPackageName());
                payRequest.renewalExtra = renewalExtra.toString();
            }

                // Stored before registering and paying, so both the immediate result and the
                // broadcast result carry this request's callback.
                this.callbackJs = jsonObject.getString("cbJs");
                register(context);

            PaySdk.pay(payRequest, (BizResponse<String> bizResponse)-> {
                this.onPayResult(context, bizResponse);
            });
        } catch (JSONException e) {
            LogUtil2.warn("PayManager", "pay error " + e.getMessage());
        }
    }




    /**
     * Called by PayReceiver for each broadcast; unregistering first ends the receiver after a
     * single result. Unlike sendMsg, it also adds the order from the broadcast.
     */
    public void sendPayResult(Context context, int code ,String msg,String order) {

        unregister(context);
        LogUtil2.debug("PayManager", "sendMsgInternal : cbJs=" + this.callbackJs+",code=" + code+", msg="+msg+",order="+order);
                EventActionBaen eventActionBaen = new EventActionBaen();
                eventActionBaen.eventFlag = "payResult";
                JSONObject params = new JSONObject();
                try {
                    params.put("code", code);
                    params.put("msg", msg);
                    params.put("callback", this.callbackJs);
                    params.put("order",order);
                    eventActionBaen.jsonData = params.toString();
                    SendEventHelper.sendProgressEvent(context, eventActionBaen);
                } catch (JSONException e) {
                    LogUtil2.error("PayManager", e);
                }


    }

}
