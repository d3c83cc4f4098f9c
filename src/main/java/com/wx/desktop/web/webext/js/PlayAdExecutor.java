/*
 * Turns a web page's "playAdvertisement" call into a rewarded-video flow and reports how it ended.
 * handleJsApi stores the page callback, initialises the ad provider once per process, and asks it
 * to preload and load the ad with this object as listener. The provider then drives the
 * AdPlayCallback methods: onAdSuccess starts playback, and each terminal event answers the stored
 * callback with a "result" code and a "resultDescription". The codes are 0 for reward, 1 for
 * closed early, 2 for load failure or missing id, and 3 for a playback error.
 */
package com.wx.desktop.web.webext.js;

import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.alibaba.android.arouter.launcher.ARouter;
import com.wx.desktop.api.adplay.AdPlayCallback;
import com.wx.desktop.api.adplay.IPlayAdProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every outcome, failures included, is sent through callSuccessResponse, so the page must read
 * "result" to tell them apart.
 */
@JsApi(method = "playAdvertisement", product = "vip")
public class PlayAdExecutor extends BaseJsApiExecutor implements AdPlayCallback {
    private static final String TAG = "PlayAdExecutor";
    /**
     * Static, so the flag is shared by every executor instance in the process. It is set to true
     * even when no provider was found, so initAd is attempted at most once per process.
     */
    private static boolean IS_INITED = false;
    /**
     * Resolved once in the constructor through ARouter and may be null; each use is guarded, and a
     * null provider makes the call silently do nothing.
     */
    private IPlayAdProvider mNavigation;
    /**
     * Replaced on every handleJsApi call; all later ad events answer whichever callback was stored
     * last.
     */
    private IJsApiCallback mCallback;

    public PlayAdExecutor() {
        mNavigation = ARouter.getInstance().navigation(IPlayAdProvider.class);
    }

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject apiObject, IJsApiCallback callback) throws Throwable {
        Alog.i(TAG, "handleJsApi__播放按钮点击了");
        // Stored before anything else because the ad events arrive later on this object and need
        // it to respond.
        mCallback = callback;
        if (IS_INITED) {
            Alog.i(TAG, "initAdSDk: is inited");
        } else {
            if (mNavigation != null) {
                mNavigation.initAd(fragment.getActivity());
            }
            IS_INITED = true;
            Alog.i(TAG, "initAdSDk: success");
        }

        // A missing key defaults to "", so both absent and empty ids take the playIdNullError
        // branch.
        String playId = apiObject.getString("videoAdPosId","");
        if (!TextUtils.isEmpty(playId)) {
            Alog.i(TAG, "handleJsApi_id_play："+ playId);
            if (mNavigation != null) {
                // preloadAd registers this object as listener before loadAd runs, so onAdSuccess
                // or onAdFailed can reach it.
                mNavigation.preloadAd(fragment.getActivity(), playId, this);
                mNavigation.loadAd();
            }
        } else {
            playIdNullError(callback);
        }
    }

    @Override
    public void onAdFailed(int errorCode, String errorInfo) {
        Alog.i(TAG, "onAdFailed__" + errorInfo);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", "2");
            jsonObject.put("resultDescription", errorInfo);
            CommonJsResponse.INSTANCE.callSuccessResponse(mCallback, jsonObject);
        } catch (JSONException e) {
            Alog.e(TAG, "onAdFailed____" + e.getMessage());
        }
    }

    @Override
    public void onReward(Object... params) {
        // The provider is destroyed before the page is answered, ending this ad session.
        if (mNavigation != null) {
            mNavigation.destroy();
        }
        // Concatenating the varargs array logs its reference, not its contents.
        Alog.i(TAG, "onReward__" + params);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", "0");
            jsonObject.put("resultDescription", "视频播放完成，请领取您的奖励");
            CommonJsResponse.INSTANCE.callSuccessResponse(mCallback, jsonObject);
        } catch (JSONException e) {
            Alog.e(TAG, "onReward____" + e.getMessage());
        }
    }

    @Override
    public void onVideoPlayComplete() {
        // Only logs; the page hears about completion through onReward instead.
        Alog.i(TAG, "onVideoPlayComplete__广告播完了");
    }

    @Override
    public void onVideoPlayError(String errorInfo) {
        if (mNavigation != null) {
            mNavigation.destroy();
        }
        Alog.i(TAG, "onVideoPlayError__广告播放错误");
        JSONObject jsonObject = new JSONObject();
        try {
            // Code 3 marks a failure during playback, as distinct from code 2 for a failure while
            // loading.
            jsonObject.put("result", "3");
            jsonObject.put("resultDescription", errorInfo);
            CommonJsResponse.INSTANCE.callSuccessResponse(mCallback, jsonObject);
        } catch (JSONException e) {
            Alog.e(TAG, "onVideoPlayError____" + e.getMessage());
        }
    }

    @Override
    public void onAdClose() {
        if (mNavigation != null) {
            mNavigation.destroy();
        }
        Alog.i(TAG, "onVideoPlayClose__广告播放错误");
        JSONObject jsonObject = new JSONObject();
        try {
            // Code 1 means the user closed the video before the reward, so no reward can be
            // claimed.
            jsonObject.put("result", "1");
            jsonObject.put("resultDescription", "视频播放过程中被关闭，无法领取奖励");
            CommonJsResponse.INSTANCE.callSuccessResponse(mCallback, jsonObject);
        } catch (JSONException e) {
            Alog.e(TAG, "onVideoPlayClose____" + e.getMessage());
        }
    }

    @Override
    public void onAdSuccess() {
        // Playback starts only after loading has succeeded; this is the sole place playAd is
        // called.
        Alog.i(TAG, "onAdSuccess__广告加载完成了");
        if (mNavigation != null) {
            mNavigation.playAd();
        }
    }

    /**
     * Answers the callback passed in, not mCallback, and reuses code 2, the same code as a load
     * failure.
     */
    private void playIdNullError(IJsApiCallback callback) {
        Alog.i(TAG, "playIdNullError__playId为空");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", "2");
            jsonObject.put("resultDescription", "视频id为空");
            CommonJsResponse.INSTANCE.callSuccessResponse(callback, jsonObject);
        } catch (JSONException e) {
            Alog.e(TAG, "playIdNullError____" + e.getMessage());
        }
    }

}
