package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.Map;

/**
 * Stand-in for the CSJ mediation SDK's base of a custom network's reward video loader: the
 * adapter loads and reports the result (and its price when bidding), shows on demand and hears
 * the bidding outcome. The bidding type is the one the mediation gave the slot (0 = waterfall).
 */
public abstract class MediationCustomRewardVideoLoader {
    public static final int LOAD_NONE = 0;
    public static final int LOAD_SUCCESS = 1;
    public static final int LOAD_FAIL = 2;

    private volatile int loadState = LOAD_NONE;
    private volatile double price;
    private volatile int errorCode;
    private volatile String errorMsg;
    private volatile int biddingType;

    public abstract void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig);

    public abstract void showAd(Activity activity);

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return loadState == LOAD_SUCCESS ? MediationConstant.AdIsReadyStatus.AD_IS_READY
                : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void onDestroy() {
        loadState = LOAD_NONE;
    }

    public final void callLoadSuccess() {
        loadState = LOAD_SUCCESS;
    }

    public final void callLoadSuccess(double ecpm) {
        price = ecpm;
        loadState = LOAD_SUCCESS;
    }

    public final void callLoadFail(int code, String msg) {
        errorCode = code;
        errorMsg = msg;
        loadState = LOAD_FAIL;
    }

    public int getBiddingType() {
        return biddingType;
    }

    public void setBiddingType(int biddingType) {
        this.biddingType = biddingType;
    }

    public int getLoadState() {
        return loadState;
    }

    public double getPrice() {
        return price;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
