/*
 * Acts as a waterfall bidder without loading any creative of its own. load takes the price from
 * the waterfall config model passed in the slot extras and reports it as the bid. showAd then only
 * tells the listener that the waterfall won and sends a view report. Win and loss notices are
 * ignored, and showAd later reads the config models, listener and price string that load stored in
 * the fields.
 */
package com.lorvevia.union.ad.adn.mg.adapter.dd;

import app.ads.sdk.AdSdkHelper;
import lib.ad.union.common.log.AdLogger;

import android.app.Activity;
import android.content.Context;

import ad.mediation.bidding.BiddingRewardLoader;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.lorvevia.union.ad.adn.mg.adapter.MgCustomerRewardListener;
import com.lorvevia.union.ad.model.AdSdkConfigModel;

import java.util.Map;

public class DDCustomRewardLoader extends BiddingRewardLoader {
    private AdSdkConfigModel mAdSdkConfigModel;
    private AdSdkConfigModel mWfAdSdkConfigModel;
    private MgCustomerRewardListener mMgCustomerRewardListener;

    /**
     * Bid price as text, set only by a successful load (an eCPM of 12.5 becomes "12.5") and passed
     * with the view report; it stays null until then.
     */
    private String mEcpm;

    private double getWfBiddingEcpm(AdSdkConfigModel adSdkConfigModel) {
        return adSdkConfigModel != null ? adSdkConfigModel.getEcpm() : 0f;
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        AdLogger.log("waterfall bidding:doing");
        // Fields are only overwritten when extras exist, so without extras they keep whatever an
        // earlier load on this instance stored.
        if (adSlot.getMediationAdSlot() != null && adSlot.getMediationAdSlot().getExtraObject() != null) {
            Map<String, Object> map = adSlot.getMediationAdSlot().getExtraObject();
            // Each cast throws ClassCastException if the key holds another type; a missing key
            // just gives null.
            mAdSdkConfigModel = (AdSdkConfigModel) map.get("extra_key_ad_sdk_config");
            mWfAdSdkConfigModel = (AdSdkConfigModel) map.get("extra_key_ad_wf_sdk_config");
            mMgCustomerRewardListener = (MgCustomerRewardListener) map.get("extra_key_ad_lorvevia_ad_listneer");
        }
        // Only the waterfall config is required here; a null main config or listener only makes
        // showAd skip the report or the win callback.
        if (mWfAdSdkConfigModel == null) {
            AdLogger.log("waterfall reward bidding:onError");
            callLoadFail(4000018, "\u7011\u5e03\u6d41\u8bf7\u6c42\u5931\u8d25");
            return;
        }
        AdLogger.log("waterfall reward bidding:onADLoad");
        double ecpm = getWfBiddingEcpm(mWfAdSdkConfigModel);
        AdLogger.log("waterfall reward bidding ecpm:" + ecpm);
        mEcpm = Double.toString(ecpm);
        callLoadSuccess(ecpm);
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        return super.isReadyCondition();
    }

    @Override
    public int getAdnLoseReason(int bidFailureReason) {
        // Every loss reason maps to 0.
        return 0;
    }

    @Override
    public void bidWinNotify(double eCPM, Map<String, Object> extraInfo) {
    }

    @Override
    public void bidLoseNotify(double winEcpm, int lossReason, Map<String, Object> extraInfo) {
    }

    @Override
    public void showAd(Activity activity) {
        if (mMgCustomerRewardListener != null) {
            mMgCustomerRewardListener.onBiddingWFWin();
        }
        if (mAdSdkConfigModel != null) {
            // Fallback id used only when showAd runs with no waterfall config, which a successful
            // load rules out.
            String wfAid = "mock1";
            if (mWfAdSdkConfigModel != null) {
                wfAid = mWfAdSdkConfigModel.getAds_id();
            }
            // The waterfall id fills both the slot-id and waterfall-id positions of the report,
            // and the fourth argument is null where the GDT loader passes "3".
            AdSdkHelper.reportGroView(mAdSdkConfigModel.getSessionId(), "1", "1", null,
                    mAdSdkConfigModel.getPlanId(), wfAid, mAdSdkConfigModel.getAds_id(), wfAid, mEcpm);
        }
    }
}
