/*
 * Handles "playAdvertisement" by loading and playing a video ad through IPlayAdProvider and
 * reporting the outcome to the page. handleJsApi stores the callback, initialises the ad SDK once,
 * then calls preloadAd with this executor as the AdPlayCallback, followed by loadAd. onAdSuccess
 * starts playAd. The final outcome arrives in an AdPlayCallback method, which replies with a
 * string "result" code: "0" rewarded, "1" closed early, "2" load failure or empty id, "3" playback
 * error. All of these are sent as successful calls that carry the code.
 */
package com.wx.desktop.web.webext.jsapi;

import android.text.TextUtils;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.wx.desktop.api.adplay.AdPlayCallback;
import com.wx.desktop.api.adplay.IPlayAdProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import common.core.log.util.LogUtil2;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(method = "playAdvertisement", product = "vip")
public class PlayAdExecutor extends BaseJsApiExecutor implements AdPlayCallback {
    /**
     * Holds the callback from the latest handleJsApi call. Ad events that arrive later reply
     * through it, so a second call replaces the target of any pending reply.
     */
    private IJsApiCallback callback;
    private IPlayAdProvider adProvider;
    /**
     * Static, so the SDK is initialised once per process however many executor instances exist.
     */
    private static boolean sdkInited = false;

    /**
     * The provider is looked up once per executor instance.
     */
    public PlayAdExecutor(){
        adProvider = ARouter.getInstance().navigation(IPlayAdProvider.class);
    }


    @Override
    protected void handleJsApi(
            IJsApiFragment host, JsApiObject apiArguments, IJsApiCallback callback) throws Throwable {

        LogUtil2.info("PlayAdExecutor", "handleJsApi__播放按钮点击了");
        this.callback = callback;

        if (sdkInited) {
            LogUtil2.info("PlayAdExecutor", "initAdSDk: is inited");
        } else {
            adProvider.initAd(host.getActivity());
            sdkInited = true;
            LogUtil2.info("PlayAdExecutor", "initAdSDk: success");
        }
        String adId = apiArguments.getString("videoAdPosId", "");
        if (!TextUtils.isEmpty(adId)) {
            LogUtil2.info("PlayAdExecutor", "handleJsApi_id_play："+adId);
            // preloadAd registers this executor as the listener, and loadAd starts loading.
            // Playback starts only in onAdSuccess.
            adProvider.preloadAd(host.getActivity(), adId, this);
            adProvider.loadAd();
        } else {
            // An empty or missing id skips loading and replies with result "2".
            reportPlayIdNull(callback);
        }

    }

    private void reportPlayIdNull(IJsApiCallback callback) {
        LogUtil2.info("PlayAdExecutor", "playIdNullError__playId为空");
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("result", "2");
            resultJson.put("resultDescription", "视频id为空");
            JsApiResults.INSTANCE.succeedWithResult(callback, resultJson);
        } catch (JSONException e) {
            LogUtil2.error("PlayAdExecutor", "playIdNullError____" + e.getMessage());
        }
    }

    @Override
    public void onAdFailed(int code, String msg) {
        LogUtil2.info("PlayAdExecutor", "onAdFailed__" + msg);
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("result", "2");
            resultJson.put("resultDescription", msg);
            JsApiResults.INSTANCE.succeedWithResult(callback, resultJson);
        } catch (JSONException e) {
            LogUtil2.error("PlayAdExecutor", "onAdFailed____" + e.getMessage());
        }
    }

    @Override
    public void onVideoPlayError(String errorInfo) {
        // Each terminal event (error, close, reward) destroys the provider before replying. The
        // null check covers a provider lookup that yielded null.
        if (adProvider != null) {
            adProvider.destroy();
        }
        LogUtil2.info("PlayAdExecutor", "onVideoPlayError__广告播放错误");
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("result", "3");
            resultJson.put("resultDescription",errorInfo);
            JsApiResults.INSTANCE.succeedWithResult(callback, resultJson);
        } catch (JSONException e) {
            LogUtil2.error("PlayAdExecutor", "onVideoPlayError____" + e.getMessage());
        }
    }

    @Override
    public void onVideoPlayComplete() {
        LogUtil2.info("PlayAdExecutor","onVideoPlayComplete__广告播完了");
    }

    @Override
    public void onVideoPlayClose() {
        if (adProvider != null) {
            adProvider.destroy();
        }
        LogUtil2.info("PlayAdExecutor", "onVideoPlayClose__广告播放错误");
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("result", "1");
            resultJson.put("resultDescription", "视频播放过程中被关闭，无法领取奖励");
            JsApiResults.INSTANCE.succeedWithResult(callback, resultJson);
        } catch (JSONException e) {
            LogUtil2.error("PlayAdExecutor", "onVideoPlayClose____" + e.getMessage());
        }
    }

    @Override
    public void onReward(Object... objects) {
        if (adProvider != null) {
            adProvider.destroy();
        }
        LogUtil2.info("PlayAdExecutor","onReward__"+objects);
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("result", "0");
            resultJson.put("resultDescription", "视频播放完成，请领取您的奖励");
            JsApiResults.INSTANCE.succeedWithResult(callback, resultJson);
        } catch (JSONException e) {
            LogUtil2.error("PlayAdExecutor", "onReward____" + e.getMessage());
        }
    }

    @Override
    public void onAdSuccess() {
        LogUtil2.info("PlayAdExecutor","onAdSuccess__广告加载完成了");
        if (adProvider != null) {
            adProvider.playAd();
        }
    }
}
