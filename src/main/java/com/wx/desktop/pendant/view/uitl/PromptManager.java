/*
 * Picks and shows a guidance-prompt bubble on the pendant, using a weighted random choice, and
 * keeps the stored history that the choice depends on. prepareShow stores the window controller,
 * makes sure a handler exists and returns the show-condition check. A handler message with what 0
 * runs requestPrompt, which does that check on the io scheduler and then, on the main thread,
 * picks a prompt and shows it. A pick reloads the configured list, drops prompts recorded as done
 * (and the wallpaper prompt when a wallpaper exists), zeroes weights still in cooldown and draws
 * by weight. Showing a prompt stores the global and per-prompt show times that later gates read,
 * and recordAction appends action names to the '|'-joined done list.
 */
package com.wx.desktop.pendant.view.uitl;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.wx.desktop.api.wallpaper.IWallpaperApiProvider;
import com.wx.desktop.common.ini.bean.IniDialogue;
import com.wx.desktop.common.ini.bean.IniPrompt;
import com.wx.desktop.common.util2.PromptSpUtil;
import com.wx.desktop.pendant.bean.PendantBoxBean;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.constant.PendantState;
import com.wx.desktop.pendant.repository.PendantRepository;
import com.wx.desktop.pendant.utils.PendantSpUtil;
import com.wx.desktop.pendant.widget.PendantWindowController;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Random;

import common.core.log.util.LogUtil2;

/**
 * 引导操作提示管理类
 */
public class PromptManager {
    public static final String TAG = PendantPaths.buildTag("PromptActionMgr");

    private static PromptManager instance;

    /**
     * Reloaded on every randomPrompt call and then shortened in place by removeDonePrompts;
     * indices in weights line up with it.
     */
    private List<IniPrompt> prompts;

    private Random random;

    /**
     * Null after cancelPromptShow until prepareShow makes a new one.
     */
    PromptHandler handler;

    private PendantWindowController pendantView;

    /**
     * Set by prepareShow; recordAction compares against it to drop queued prompts when an action
     * follows within 2 seconds.
     */
    private long lastRequestTime = 0L;

    public PromptManager() {
        handler = new PromptHandler();
        initRandom();
    }

    /**
     * Emits (canShow, wallpaperExists). Either gate below yields (false, false) at once; so does
     * any exception, including a null pendantView when prepareShow has not stored one.
     */
    private Single<Pair<Boolean, Boolean>> checkShowConditions() {
        try {
            long closeTime = PromptSpUtil.getQiPaoCloseTime();
            // abs makes a close time later than now count as recent, so it also blocks.
            long sinceClose = Math.abs(System.currentTimeMillis() - closeTime);
            if (sinceClose < 3000){
                LogUtil2.warn(TAG,
                        "操作提示语显示条件 -------- return 小于 3 min, now: " + sinceClose / 30 / 1000);
                return Single.just(new Pair<>(false, false));
            }
            long promptShowTime = PromptSpUtil.getPromptTime();
            long sincePromptShown = Math.abs(System.currentTimeMillis() - promptShowTime);
            // 6 hours is 21,600,000 ms since the last shown prompt.
            if (sincePromptShown < 6 * 60 * 60 * 1000) {
                LogUtil2.warn(TAG,
                        "操作提示语显示条件 -------- return 小于 6小时, now : " + sincePromptShown / 60 / 1000 + " 分钟");
                return Single.just(new Pair<>(false, false));
            }
            // 桌宠状态是否正常；是否有二级菜单冒泡
            boolean pendantActivate = PendantSpUtil.isActivated();
            boolean pendantIdle = PendantState.isPendantIdle();
            boolean pendantMenuHidden = pendantView.isMenuClosed();
            // The three pendant flags are read now, when the Single is built, while the wallpaper
            // state is fetched only when the Single is subscribed.
            Single<Pair<Boolean, Boolean>> wallpaperObservable =
                    IWallpaperApiProvider.ProviderLoader.getProvider()
                            .observeWallpaperState()
                            .map(new Function<Boolean, Pair<Boolean, Boolean>>() {
                                @Override
                                public Pair<Boolean, Boolean> apply(Boolean isWallpaperExits)
                                        throws Exception {
                                    // Example: pendant active but busy (not idle) and a wallpaper
                                    // present gives false; with no wallpaper it gives true
                                    // whatever the pendant flags are.
                                    boolean isCanShow =
                                            (pendantActivate
                                                    && pendantIdle
                                                    && pendantMenuHidden)
                                                    || !isWallpaperExits;

                                    LogUtil2.info(TAG,
                                            "操作提示语显示条件 -------- pendantActivate"
                                                    + "  "
                                                    + pendantActivate
                                                    + " , pendantIdle : "
                                                    + pendantIdle
                                                    + ", pendantMenuHidden : "
                                                    + pendantMenuHidden
                                                    + ", isWallpaperExits : "
                                                    + isWallpaperExits
                                                    + " , isCanShow : "
                                                    + isCanShow);
                                    return new Pair<>(isCanShow, isWallpaperExits);
                                }
                            });

            return wallpaperObservable;
        } catch (Exception e) {
            LogUtil2.warnException(TAG, "操作提示语显示条件: ", e);
            return Single.just(new Pair<>(false, false));
        }
    }

    /**
     * 根据冷却时间处理权重
     * <p>计算当前的系统时间与上一次显示该引导操作之间的时间差，在冷却时间内的权重值设置为0（不生效），其他的设置该操作配置的权重
     *
     * @param weights 每个操作的权重
     * @param i 第几项
     * @param correlation 标识引导操作
     * @param cooldownTime 上一次显示该引导操作的时间
     */
    private void applyCooldownWeight(int[] weights,
            int i,
            String correlation,
            long cooldownTime) {
        // Example: cdTime 3,600,000 ms and a prompt shown 10 minutes ago give weight 0, so it
        // cannot be drawn this round.
        if (System.currentTimeMillis() - cooldownTime < prompts.get(i).getCdTime()) {
            weights[i] = 0;
            LogUtil2.info(TAG, "randomPrompt -------- promptCT ing:  " + correlation);
        } else {
            weights[i] = prompts.get(i).getWeight();
        }
    }

    /**
     * Lazy, synchronized singleton; CatapultAnimator reaches it through this method.
     */
    public static synchronized PromptManager getInstance() {
        if (instance == null) {
            instance = new PromptManager();
        }
        return instance;
    }

    private void initRandom() {
        try {
            // On NoSuchAlgorithmException only the stack trace is printed and no generator is
            // assigned.
            this.random = SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    private IniPrompt pickWeightedPrompt(IniPrompt iniPrompt,
            int totalWeight,
            int[] weights) {
        // totalWeight must be positive, because nextInt throws otherwise; randomPrompt checks this
        // before calling.
        int randValue = this.random.nextInt(totalWeight);
        int curWeight = 0;
        LogUtil2.debug(TAG, "randomPrompt totalWeight : " + totalWeight + ",randValue " + randValue);
        for (int i = 0; i < weights.length; i++) {
            // Cumulative scan: with weights [0, 30, 70] and randValue 45, entry 0 covers nothing,
            // entry 1 covers 0 to 29 and entry 2 covers 30 to 99, so index 2 wins. Zero-weight
            // entries can never be chosen.
            if (randValue < weights[i] + curWeight) {
                iniPrompt = this.prompts.get(i);
                LogUtil2.debug(TAG,
                        "randomPrompt i : "
                                + i
                                + " , randValue : "
                                + randValue
                                + " , curWeight : "
                                + curWeight
                                + " , getQpStr : "
                                + iniPrompt.getQpStr()
                                + " ,actionName :"
                                + iniPrompt.getCorrelation());
                break;
            } else {
                curWeight += weights[i];
            }
        }
        return iniPrompt;
    }

    private void cancelPendingMessages() {
        if (handler != null) {
            // Keeps the handler for later use, unlike cancelPromptShow, which also drops it.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @SuppressLint("CheckResult")
    private void removeDonePrompts(boolean isWallpaperExits) {
        // 根据已完成列表中的操作，对应的操作不随机显示
        String hasDoneActionStr = PromptSpUtil.getPromptStr();
        LogUtil2.info(TAG,
                "settingPrompt -------- isWallpaperExits:  "
                        + isWallpaperExits
                        + " ,promptStr : "
                        + hasDoneActionStr);
        // Walking backwards means each removal only moves entries that were already checked.
        for (int z = prompts.size() - 1; z >= 0; z--) {
            String correlation = prompts.get(z).getCorrelation();
            // The wallpaper prompt is dropped whenever a wallpaper exists, even if it was never
            // recorded as done; its stored show time is reset to 0 as well.
            if (TextUtils.equals(correlation, "setWallpaper")
                    && isWallpaperExits) {
                LogUtil2.info(TAG,
                        "settingPrompt -------- 删除 壁纸提示操作 :  " + correlation);
                prompts.remove(z);
                // The stored time is cleared to 0 for every prompt removed here.
                PromptSpUtil.putLongValue(correlation, 0);
            } else if (("|" + hasDoneActionStr + "|").contains("|" + correlation + "|")) {
                LogUtil2.info(TAG, "settingPrompt -------- remove done action:  " + correlation);
                prompts.remove(z);
                PromptSpUtil.putLongValue(correlation, 0);
            }
        }
    }

    private void showBubble(PendantBoxBean boxBean) {
        // Requires pendantView, which prepareShow sets.
        pendantView.getTouchController().dispatchEvent(boxBean);
    }

    private void requestPrompt() {
        // The checks run off the main thread; the result is handled on the main thread because
        // showing a bubble dispatches to the view. Errors are only logged.
        checkShowConditions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Pair<Boolean, Boolean>>() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtil2.error(TAG, "onError Throwable", e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil2.info(TAG, "onSubscribe Disposable");
                    }

                    @Override
                    public void onSuccess(Pair<Boolean, Boolean> value) {
                        LogUtil2.info(TAG,
                                "onSuccess pair.first ： "
                                        + value.first
                                        + " ,second : "
                                        + value.second);
                        // randomPrompt gets the wallpaper flag from the second value of the pair.
                        doShowPrompt(randomPrompt(value.second));
                    }
                });
    }

    public Single<Pair<Boolean, Boolean>> prepareShow(PendantWindowController pendantView) {
        // Starts the 2-second window in which recordAction clears queued prompt messages.
        this.lastRequestTime = System.currentTimeMillis();
        if (pendantView != null) {
            this.pendantView = pendantView;
        }
        // Recreated here because cancelPromptShow sets it to null.
        if (this.handler == null) {
            this.handler = new PromptHandler();
        }
        // Returned without subscribing, so the check runs only when the caller subscribes.
        Single<Pair<Boolean, Boolean>> checkObservable = checkShowConditions();
        return checkObservable;
    }

    public void cancelPromptShow() {
        if (this.handler != null) {
            // Clears queued messages and drops the handler, so later handler-based calls do
            // nothing until prepareShow runs.
            this.handler.removeCallbacksAndMessages(null);
            handler = null;
            LogUtil2.info(TAG, "cancelPromptShow --------- cancel");
        }
    }

    public void doShowPrompt(IniPrompt iniPrompt) {
        if (iniPrompt != null) {
            IniDialogue iniDialogue = PendantRepository.getPendantConfigInstance()
                    .buildIniDialogue(iniPrompt.getQpStr());
            PendantBoxBean boxBean = new PendantBoxBean(1, iniDialogue.getDes1(),
                    iniDialogue.getRes(), 3L, 0, 1, 0, "");
            if (iniPrompt.getCorrelation().equals("setWallpaper")) {
                // The wallpaper prompt is shown with box type 5 in place of the type given to the
                // constructor.
                boxBean.setBoxType(5);
            }
            showBubble(boxBean);

            long promptShowTime = System.currentTimeMillis();
            // The global time feeds the 6-hour gate in checkShowConditions; the per-correlation
            // time below feeds the cooldown weighting.
            PromptSpUtil.setPromptTime(promptShowTime);
            // 将当前操作提示语在本地记录，用于判断权重
            PromptSpUtil.putLongValue(iniPrompt.getCorrelation(), promptShowTime);
            LogUtil2.warn(TAG, "doShowPrompt -------- 执行显示操作气泡");
        } else {
            LogUtil2.warn(TAG, "doShowPrompt -------- iniPrompt == null");
        }
    }

    /**
     * 随机操作提示语
     * <p>根据每项操作完成状态已经本地定义的权重值，随机出本次需要执行的提示操作
     *
     * @param isWallpaperExits 壁纸是否存在
     * @return IniPrompt 配置中的一个引导操作类型
     */
    public IniPrompt randomPrompt(boolean isWallpaperExits) {
        LogUtil2.info(TAG,
                "randomPrompt -------- isWallpaperExits : " + isWallpaperExits);
        IniPrompt iniPrompt = null;
        // The list is fetched fresh each call, so earlier removals do not carry over between
        // picks, only what is stored in preferences.
        prompts = PendantRepository.getPendantConfigInstance()
                .getIniPromptList();
        if (prompts == null || prompts.size() == 0) {
            LogUtil2.warn(TAG,
                    "randomPrompt -------- randomPrompt iniPromptList == null"
                            + " || iniPromptList.size() == 0 return ");
            return null;
        }
        // 根据已完成列表中的操作，对应的操作不随机显示
        removeDonePrompts(isWallpaperExits);

        // Returns null if every configured prompt was removed as done or as the wallpaper prompt.
        if (prompts.size() == 0) {
            return null;
        }

        // 根据冷却时间初始化权重，冷却中为0，否则为配置的权重值
        int totalWeight = 0;
        int[] weights = new int[prompts.size()];
        for (int i = 0; i < prompts.size(); i++) {
            final String correlation = prompts.get(i).getCorrelation();
            long cooldownTime = PromptSpUtil.getLongValue(correlation);
            // Only a positive stored time means the prompt was shown; 0 (as reset by
            // removeDonePrompts) uses the full configured weight.
            if (cooldownTime > 0) {
                applyCooldownWeight(weights, i, correlation, cooldownTime);
            } else {
                weights[i] = prompts.get(i).getWeight();
            }
            totalWeight += weights[i];
        }

        // 计算出随机到哪个操作后，获取该操作的信息
        if (weights.length > 0 && totalWeight > 0) {
            // Skipped when every weight is 0, for example when all remaining prompts are cooling
            // down, and then null is returned.
            iniPrompt = pickWeightedPrompt(iniPrompt, totalWeight, weights);
        }
        return iniPrompt;
    }

    /**
     * 记录操作/行为
     * <p>将该操作标识记录到已完成操作的本地字符串中，后续判断则以此字符串进行判断
     *
     * @param actionName 操作标识
     */
    public void recordAction(String actionName) {
        // 距上次请求不足2秒时，取消待显示的提示
        if (System.currentTimeMillis() - lastRequestTime < 2 * 1000) {
            // Removes every queued message, including a pending what 0 request, so no prompt
            // follows right after a prepareShow that is this recent.
            cancelPendingMessages();
        }

        // The '|'-joined done list that removeDonePrompts checks; CatapultAnimator adds "popUp"
        // here.
        String promptStr = PromptSpUtil.getPromptStr();
        LogUtil2.debug(TAG,
                "recordPendantAction promptStr : " + promptStr + " ,actionName : " + actionName);
        // Empty names are ignored. A name already recorded as a whole entry is not appended again.
        if (!TextUtils.isEmpty(actionName) && !("|" + promptStr + "|").contains("|" + actionName + "|")) {
            // Example: stored "|popUp" and action "drag" become "|popUp|drag".
            promptStr += "|" + actionName;
            PromptSpUtil.savePromptStr(promptStr);
            LogUtil2.debug(TAG, "recordPendantAction  add  actionName : " + actionName);
        }
    }

    /**
     * Built without an explicit Looper, so it handles messages on the thread that created it.
     */
    class PromptHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 0 starts one condition check and prompt pick; other message codes are
                // ignored.
                case 0:
                    requestPrompt();
                    break;
            }
        }
    }
}
