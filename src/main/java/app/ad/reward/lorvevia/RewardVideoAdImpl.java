/*
 * Runs one rewarded-video request as a waterfall over the server's SDK configs. requestAd takes
 * out the sdk_type "1" config as primaryConfig, starts an overall timer and calls loadNextSdk.
 * loadNextSdk picks the next config still under its show cap and builds the matching adapter,
 * which starts loading in its constructor and calls back onAdapterNext on a skip or failure, or
 * onAdapterLoaded on a fill. After a fill, or once the list is used up, addFallbackAdapter adds
 * the bidding adapter built from primaryConfig, or calls notifyLoaded when there is none. The
 * isDestroyed flag, set by the timer, turns later adapter callbacks into no-ops until the next
 * requestAd.
 */
package app.ad.reward.lorvevia;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;

import com.lorvevia.union.ad.ad.reward.LorveviaRewardVideoAd;
import com.lorvevia.union.ad.model.AdPositionModel;
import com.lorvevia.union.ad.model.AdSdkConfigModel;
import com.lorvevia.union.ad.sdk.LorveviaAdParam;
import com.lorvevia.union.ad.sdk.RewardAdEventListener;
import com.lorvevia.union.ad.sdk.RewardVideoAdListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ads.csj.CsjRewardAd;
import adkit.core.common.base.util.AdPrefs;
import app.ad.reward.base.AdTimeoutListener;
import app.ad.reward.base.BaseRewardAdapter;
import app.ad.reward.baidu.BDRewardAdapter;
import app.ad.gdt.GdtRewardAd;
import app.ad.kuaishou.KsRewardAd;
import ad.mediation.oppo.OppoRewardLoader;
import ad.mediation.vivo.VivoRewardLoader;
import app.ads.sdk.AdSdkHelper;
import union.ad.sdk.mediation.api.reward.AdCallback;
import ad.server.api.AdApiClient;

public class RewardVideoAdImpl implements LorveviaRewardVideoAd, AdCallback {
    /**
     * Set by onAdapterLoaded; notifyLoaded reports success when this or readyAd is set.
     */
    public BaseRewardAdapter loadedAd;
    public BaseRewardAdapter readyAd;
    public RewardVideoAdListener adListener;
    public LorveviaAdParam adParam;
    public Context context;
    public Activity activity;
    /**
     * Kept so that onDestroy can destroy every adapter. An adapter is added only after its
     * constructor returns, by which time it has already started loading or called back.
     */
    public List<BaseRewardAdapter> adapters = new ArrayList<>();
    public RewardAdEventListener interactionListener;
    //服务器位配置
    public AdApiClient apiClient;
    //广告sdk配置列表
    public List<AdSdkConfigModel> sdkConfigs;
    //sdk_type 为 "1" 的配置
    public AdSdkConfigModel primaryConfig;
    /**
     * Set when the request timer fires. Until the next request, adapter callbacks and notifyLoaded
     * are ignored, so a late fill cannot report success after the timeout error.
     */
    public boolean isDestroyed;
    public CountDownTimer timeoutTimer;

    public RewardVideoAdImpl(Context context, AdApiClient apiClient,
                             LorveviaAdParam adParam, RewardVideoAdListener listener) {
        this.context = context;
        this.apiClient = apiClient;
        this.adParam = adParam;
        this.adListener = listener;
    }

    public final void requestAd(AdPositionModel model) {
        if (model != null && model.sdk_config != null && model.sdk_config.size() != 0) {
            // 设置一个超时定时器
            final String planId = model.getPlan_id();
            // One session id, the current time in milliseconds, is stamped on every config so that
            // all reports from this request share it.
            final String sessionId = System.currentTimeMillis() + "";
            // This is the model's own list, not a copy, so removals here and in loadNextSdk also
            // consume model.sdk_config.
            sdkConfigs = model.sdk_config;
            AdSdkConfigModel primaryConfig = null;
            if (sdkConfigs != null) {
                Iterator<AdSdkConfigModel> iterator = sdkConfigs.listIterator();
                while (iterator.hasNext()) {
                    AdSdkConfigModel next = iterator.next();
                    next.setPlanId(planId);
                    next.setSessionId(sessionId);
                    // Every sdk_type "1" config leaves the waterfall, and the last one found
                    // becomes primaryConfig. For types 2, 1, 3, 1, the list becomes 2, 3 and the
                    // primary is the second "1".
                    if ("1".equals(next.getSdk_type())) {
                        iterator.remove();
                        primaryConfig = next;
                    }
                }
            }
            this.primaryConfig = primaryConfig;
            // Reset before the new timer starts, so callbacks are accepted again after an earlier
            // request timed out.
            isDestroyed = false;

            long requestTimeout = model.getRequest_timeout();
            AdTimeoutListener timeoutListener = new AdTimeoutListener() {
                @Override
                public void onTimeout() {
                    // Adapters keep loading, but this flag makes onAdapterNext, onAdapterLoaded
                    // and notifyLoaded return at once, so no success follows this error.
                    isDestroyed = true;
                    if (adListener != null) {
                        adListener.onError(4, "\u5e7f\u544a\u8bf7\u6c42\u8d85\u65f6");
                    }
                }
            };
            try {
                cancelTimeout();
                if (requestTimeout <= 0) {
                    // A timeout of zero or less becomes 4000 ms, twice the 2000 ms default of each
                    // adapter.
                    requestTimeout = 4000;
                }
                timeoutTimer = new AdTimeoutTimer(this, requestTimeout, 1000, timeoutListener);
                timeoutTimer.start();
            } catch (Exception ignore) {
            }

            // Runs after the timer is set because the whole chain can finish synchronously inside
            // this call and cancel the timer through notifyLoaded.
            loadNextSdk();

            return;
        }
        notifyError(2, "\u5e7f\u544a\u4f4d\u914d\u7f6e\u4e3a\u7a7a");
    }

    public final void loadNextSdk() {
        AdPrefs prefs = AdPrefs.getInstance(context);
        Map<String, Integer> showCounts = prefs.getShowCounts();
        AdSdkConfigModel nextSdkConfig = null;

        List<AdSdkConfigModel> sdkConfigs = this.sdkConfigs;
        if (sdkConfigs != null && sdkConfigs.size() != 0) {
            Iterator<AdSdkConfigModel> iterator = sdkConfigs.listIterator();
            while (iterator.hasNext()) {
                final AdSdkConfigModel next = iterator.next();
                // Each examined config is removed whether or not it is chosen. A skipped config is
                // therefore never retried in this request, and the recursion below always works on
                // a shorter list.
                iterator.remove();
                boolean flag = true; // true:使用该配置
                if (next == null) {
                    flag = false;
                } else {
                    try {
                        // A total of 0 skips the config, a negative total means no cap, and a
                        // positive total skips it once the stored count for its key has reached
                        // the total. With total 3, a count of 3 skips and a count of 2 uses it. An
                        // exception uses the config anyway.
                        if (next.getTotal() != 0) {
                            // 判断sdk的展示次数是否达到上限
                            if (next.getTotal() >= 0 && showCounts.size() != 0) {
                                String adKey = AdSdkHelper.buildAdKey(next);
                                Integer currCount = showCounts.get(adKey);
                                if (currCount != null && currCount >= next.getTotal()) {
                                    flag = false;
                                }
                            }
                        } else {
                            flag = false;
                        }
                    } catch (Exception ignore) {
                        flag = true;
                    }
                }

                if (flag) {
                    nextSdkConfig = next;
                    break;
                }
            }
        }

        if (nextSdkConfig != null) {
            final String sdkType = nextSdkConfig.getSdk_type();
            BaseRewardAdapter adapter = null;
            if ("2".equals(sdkType)) {
                adapter = new CsjRewardAd(context, nextSdkConfig, null, adParam, this);
            } else if ("3".equals(sdkType)) {
                adapter = new GdtRewardAd(context, nextSdkConfig, null, adParam, this);
            } else if ("4".equals(sdkType)) {
                adapter = new KsRewardAd(context, nextSdkConfig, null, adParam, this);
            } else if ("5".equals(sdkType)) {
                adapter = new BDRewardAdapter(context, nextSdkConfig, null, adParam, this);
            } else if ("6".equals(sdkType)) {
                adapter = new VivoRewardLoader(context, nextSdkConfig, null, adParam, this);
            } else if ("7".equals(sdkType)) {
                adapter = new OppoRewardLoader(context, nextSdkConfig, null, adParam, this);
            } else {
                // An unknown sdk_type is skipped by recursing; because its config was already
                // removed, the recursion stops once the list is empty.
                loadNextSdk();
            }
            if (adapter != null) {
                adapters.add(adapter);
            }
        } else {
            addFallbackAdapter(null);
        }
    }

    public final void addFallbackAdapter(AdSdkConfigModel fallbackConfig) {
        if (primaryConfig != null) {
            // This class is not the CsjRewardAd imported above. It gets primaryConfig plus the
            // config that filled, which is null when the waterfall ran out.
            BaseRewardAdapter adapter = new ad.mediation.bidding.CsjRewardAd(context, primaryConfig, fallbackConfig, adParam, this);
            adapters.add(adapter);
        } else {
            notifyLoaded();
        }
    }

    public final void cancelTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    @Override
    public boolean isValid() {
        // When readyAd is set, only its readiness counts; loadedAd is consulted only when readyAd
        // is null.
        boolean result = false;
        if (readyAd != null) {
            result = readyAd.isReady();
        } else if (loadedAd != null) {
            result = loadedAd.isReady();
        }
        return result;
    }

    @Override
    public void onDestroy() {
        cancelTimeout();
        if (adapters != null && !adapters.isEmpty()) {
            for (BaseRewardAdapter adapter : adapters) {
                if (adapter != null) {
                    adapter.destroy();
                }
            }
            adapters.clear();
        }
        if (activity != null) {
            activity = null;
        }
        if (interactionListener != null) {
            interactionListener = null;
        }
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdEventListener listener) {
        interactionListener = listener;
        // Only adapters already held as readyAd or loadedAd receive the listener; onAdapterLoaded
        // does not pass it on, so an adapter that fills later never gets it from here.
        if (readyAd != null) {
            readyAd.setListener(listener);
        }
        if (loadedAd != null) {
            loadedAd.setListener(listener);
        }
    }

    @Override
    public void setRewardPlayAgainInteractionListener(RewardAdEventListener listener) {
        if (readyAd != null) {
            readyAd.setPlayAgainListener(listener);
        }
        if (loadedAd != null) {
            loadedAd.setPlayAgainListener(listener);
        }
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        if (AdSdkHelper.isActivityDestroyed(activity)) {
            if (interactionListener != null) {
                interactionListener.onVideoError();
            }
            return;
        }
        if (!isValid()) {
            if (interactionListener != null) {
                interactionListener.onVideoError();
            }
            return;
        }

        BaseRewardAdapter ad = null;
        if (this.readyAd != null && this.readyAd.isReady()) {
            // The activity is remembered only when readyAd is the one shown.
            this.activity = activity;
            ad = this.readyAd;
        } else if (this.loadedAd != null && this.loadedAd.isReady()) {
            ad = loadedAd;
        }
        if (ad != null) {
            ad.show(activity);
        } else {
            if (interactionListener != null) {
                interactionListener.onVideoError();
            }
        }
    }

    public void onAdapterNext() {
        // Called by an adapter that skipped or failed; ignored after the request timer has fired.
        if (isDestroyed) {
            return;
        }
        loadNextSdk();
    }

    public void onAdapterLoaded(AdSdkConfigModel model, BaseRewardAdapter adapter) {
        if (isDestroyed) {
            return;
        }
        loadedAd = adapter;
        // A fill does not end the request by itself. The bidding adapter is added with this model
        // as its fallback, and notifyLoaded runs here only when there is no primaryConfig.
        addFallbackAdapter(model);
    }

    public final void notifyError(int errorCode, String errorMsg) {
        if (adListener != null) {
            adListener.onError(errorCode, errorMsg);
        }
    }

    public final void notifyLoaded() {
        if (isDestroyed) {
            return;
        }
        // Stopping the timer here keeps a timeout error from following the load report.
        cancelTimeout();
        // 判断广告有没有加载好。
        if (loadedAd != null || readyAd != null) {
            // 广告加载成功。
            if (adListener != null) {
                adListener.onRewardVideoAdLoad(this);
            }
        } else {
            // The error code is 3 when nothing loaded; requestAd uses 2 for an empty
            // configuration, and the timer uses 4.
            notifyError(3, "\u5f53\u524d\u65e0\u5e7f\u544a");
        }
    }
}
