/*
 * Decides when to show a tip bubble from a configured prompt list, and which one to show.
 * actionPromptShow stores the view and the return-home time, then hands back the eligibility check
 * as a Single. A QpHandler message with what 0 runs the same check on an IO thread, then on the
 * main thread picks a weighted random prompt and shows it. recordPendantAction appends each action
 * name to a persisted '|'-separated string, which later filters out tips for actions already done.
 * The singleton and its stored pendantView are shared by all callers.
 */
package com.wx.desktop.pendant.view.uitl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.arover.app.logger.Alog;
import com.wx.desktop.api.wallpaper.IWallpaperApiProvider;
import com.wx.desktop.common.ini.bean.IniDialogue;
import com.wx.desktop.common.ini.bean.IniPrompt;
import com.wx.desktop.common.util.PromptSpUtil;
import com.wx.desktop.pendant.bean.BoxBean;
import com.wx.desktop.pendant.constant.CommonConstant;
import com.wx.desktop.pendant.constant.PendantState;
import com.wx.desktop.pendant.repository.PendantRepository;
import com.wx.desktop.pendant.utils.PendantSpUtil;
import com.wx.desktop.pendant.widget.PendantView;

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

public class PromptActionMgr {

    public static final String TAG =
            CommonConstant.TAG_PENDANT("PromptActionMgr");

    /**
     * Strong SecureRandom used by randomMsgPrompt; set once in the constructor.
     */
    private Random rand;
    private static PromptActionMgr promptActionMgr;
    /**
     * 6 hours, or 21,600,000 ms, is the minimum gap between any two prompts.
     */
    private final static long PROMPT_CT = 1000 * 60 * 60 * 6;//触发条件间隔6小时

    private final static long CLOSE_TIME = 3 * 1000;// 上次气泡关闭间隔限制（小于 3 秒就不触发）
    private List<IniPrompt> iniPromptList;
    private PendantView pendantView;
    /**
     * Posted messages with what 0 trigger showPrompt. cancelPromptShow nulls this handler, and
     * actionPromptShow builds a new one.
     */
    QpHandler qpHandler = new QpHandler();

    /**
     * Set by actionPromptShow; recordPendantAction cancels pending messages if an action arrives
     * within 2000 ms of it.
     */
    private long backHomeTime = 0;

    /**
     * Lazily created under the class lock, though the public constructor still allows separate
     * instances.
     */
    public static synchronized PromptActionMgr getInstance() {
        if (promptActionMgr == null) {
            promptActionMgr = new PromptActionMgr();
        }
        return promptActionMgr;
    }

    public PromptActionMgr() {
        initRandom();
    }


    private void initRandom() {
        try {
            rand = SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * The check runs on an IO thread and the result is handled on the main thread, where the box
     * is shown; errors are only logged.
     */
    private void showPrompt() {
        checkPromptShow().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Pair<Boolean, Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Alog.i(PromptActionMgr.TAG, "onSubscribe Disposable");
                    }

                    @Override
                    public void onSuccess(Pair<Boolean, Boolean> integerBooleanPair) {
                        Alog.i(PromptActionMgr.TAG, "onSuccess pair.first ： "
                                + integerBooleanPair.first + " ,second : "
                                + integerBooleanPair.second);
                        // first is the eligibility flag; second, whether the wallpaper is running,
                        // decides whether wallpaper tips stay in the pool.
                        if (!integerBooleanPair.first) {
                            return;
                        }
                        IniPrompt iniPrompt = randomPrompt(integerBooleanPair.second);
                        doShowPrompt(iniPrompt);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Alog.w(PromptActionMgr.TAG, "onError Throwable", e);
                    }
                });
    }

    /**
     * Callers subscribe to the returned Single themselves; a null view keeps the previously stored
     * one.
     */
    public Single<Pair<Boolean, Boolean>> actionPromptShow(PendantView pendantView) {
        backHomeTime = System.currentTimeMillis();
        if (pendantView != null) {
            this.pendantView = pendantView;
        }
        if (qpHandler == null) {
            qpHandler = new QpHandler();
        }

        return checkPromptShow();
    }

    public void cancelPromptShow() {
        if (qpHandler != null) {
            qpHandler.removeCallbacksAndMessages(null);
            qpHandler = null;
            Alog.i(TAG, "cancelPromptShow --------- cancel");
        }
    }

    /**
     * Applies the cheap time gates first, each returning (false, false): a bubble closed under 3 s
     * ago, or a prompt shown under 6 h ago. Because of Math.abs, a stored time in the future also
     * counts by its distance from now.
     */
    private Single<Pair<Boolean, Boolean>> checkPromptShow() {
        try {
            //---common
            long closeTime = PromptSpUtil.getQiPaoCloseTime();
            long timeLimit = Math.abs(System.currentTimeMillis() - closeTime); // 距上次气泡关闭的时间
            if (timeLimit < CLOSE_TIME) {
                Alog.d(TAG, "操作提示语显示条件 -------- return " + "小于 3 min, now: "
                        + timeLimit / 30 / 1000);
                return Single.just(new Pair<>(false, false));
            }

            long promptCTTime = PromptSpUtil.getPromptTime();
            timeLimit = Math.abs(System.currentTimeMillis() - promptCTTime); // 上次prompt显示时间后 超过 6小时
            if (timeLimit < PROMPT_CT) {
                Alog.d(TAG, "操作提示语显示条件 -------- return " + "小于 6小时, now : "
                        + timeLimit / 60 / 1000 + " 分钟");
                return Single.just(new Pair<>(false, false));
            }

            boolean pendantActivate = PendantSpUtil.getIsActivate();//是否激活
            boolean pendantIdle = PendantState.checkPendantIdle();//桌宠状态
            // Read synchronously before the wallpaper query; with no stored view this throws, and
            // the catch yields (false, false).
            boolean pendantMenuHidden = pendantView.menuIsHidden();//菜单是否隐藏

            // Exceptions thrown inside map reach the subscriber's onError, not the catch below.
            return IWallpaperApiProvider.Companion.get().isRunningSingle().map(
                    new Function<Boolean, Pair<Boolean, Boolean>>() {
                        @Override
                        public Pair<Boolean, Boolean> apply(Boolean isWallpaperExits)
                                throws Exception {
                            boolean isCanShow = false;
                            //空闲状态、菜单隐藏状态 、激活
                            if ((pendantActivate && pendantIdle && pendantMenuHidden)
                                    ||
                            // 壁纸未运行
                            (!isWallpaperExits)) {
                                isCanShow = true;
                            }
                            Alog.i(TAG, "操作提示语显示条件 -------- pendantActivate  " + pendantActivate
                                    + " , pendantIdle : " + pendantIdle + ", pendantMenuHidden : "
                                    + pendantMenuHidden + ", isWallpaperExits : "
                                    + isWallpaperExits + " , isCanShow : " + isCanShow);

                            return new Pair<>(isCanShow, isWallpaperExits);
                        }
                    });
        } catch (Exception e) {
            Alog.e(TAG, "操作提示语显示条件: ", e);
        }
        return Single.just(new Pair<>(false, false));
    }

    public void doShowPrompt(IniPrompt iniPrompt) {
        if (iniPrompt != null) {
            IniDialogue iniDialogue = PendantRepository.getPendantConfig()
                    .buildIniDialogue(iniPrompt.getQpStr());
            BoxBean boxBean = new BoxBean(1, iniDialogue.getDes1(), iniDialogue.getRes(), 3, 0, 1,
                    0, "");
            // Wallpaper-setting tips use box type 5 instead of the default 1.
            if (iniPrompt.getCorrelation().equals("setWallpaper")) {
                boxBean.setBoxType(5);
            }
            showBox(boxBean);
            long currentTime = System.currentTimeMillis();

            //根据时间更新
            PromptSpUtil.setPromptTime(currentTime);

            //重置关联ID-CT时间
            PromptSpUtil.setPromptCT(iniPrompt.getCorrelation(), currentTime);

            Alog.e(TAG, "doShowPrompt -------- 执行显示操作气泡");
        } else {
            Alog.e(TAG, "doShowPrompt -------- iniPrompt == null");
        }
    }

    /**
     * Returns null when the config has no prompts, when all were filtered out, or when every
     * weight is zero after cool-down.
     */
    public IniPrompt randomPrompt(boolean isWallpaperExits) {
        Alog.i(TAG, "randomPrompt -------- isWallpaperExits : " + isWallpaperExits);
        iniPromptList = PendantRepository.getPendantConfig().getIniPromptList();
        if (iniPromptList == null || iniPromptList.size() == 0) {
            Alog.e(TAG,
                    "randomPrompt -------- randomPrompt iniPromptList == null || iniPromptList.size() == 0 return ");
            return null;
        }

        // Filters the list returned by the config in place, before any weights are built.
        settingPrompt(isWallpaperExits);
        if (iniPromptList.size() == 0) {
            return null;
        }

        int[] weightCount = new int[iniPromptList.size()];
        int i = 0;
        int totalWeight = 0;
        for (i = 0; i < iniPromptList.size(); i++) {
            String actionStr = iniPromptList.get(i).getCorrelation();
            long promptCTTime = PromptSpUtil.getPromptCT(actionStr);
            // A stored time of zero, as written by settingPrompt, means no cool-down applies.
            if (promptCTTime > 0) { //有上次间隔时间；

                //判断是否满足重复间隔
                coolDown(weightCount, i, actionStr, promptCTTime);

            } else {
                weightCount[i] = iniPromptList.get(i).getWeight();
            }
            totalWeight = totalWeight + weightCount[i];
        }

        IniPrompt iniPrompt = null;

        // This guard keeps the bound passed to nextInt positive.
        if (weightCount.length > 0 && totalWeight > 0) {
            iniPrompt = randomMsgPrompt(iniPrompt, totalWeight, weightCount);
        }

        return iniPrompt;
    }

    private void settingPrompt(boolean isWallpaperExits) {
        String promptStr = PromptSpUtil.getPrompt();
        Alog.i(TAG, "settingPrompt -------- isWallpaperExits:  "
                + isWallpaperExits + " ,promptStr : " + promptStr);

        int listSize = iniPromptList.size();
        // Walks backwards so that removing index i does not shift entries not yet visited.
        for (int i = listSize - 1; i >= 0; i--) {
            String correlation = iniPromptList.get(i).getCorrelation();
            if (TextUtils.equals(correlation, "setWallpaper") && isWallpaperExits) {
                Alog.i(TAG, "settingPrompt -------- 删除 壁纸提示操作 :  " + correlation);
                iniPromptList.remove(i);
                PromptSpUtil.setPromptCT(correlation, 0);
            } else if (promptStr.contains(correlation)) {
                Alog.i(TAG, "settingPrompt -------- remove done action:  " + correlation);
                iniPromptList.remove(i);
                PromptSpUtil.setPromptCT(correlation, 0);
            }
        }
    }

    /**
     * The weight is zeroed while fewer than cdTime ms have passed since this prompt last showed.
     */
    private void coolDown(int[] weightCount, int i, String actionStr, long promptCTTime) {
        if ((System.currentTimeMillis() - promptCTTime) < iniPromptList.get(i)
                .getCdTime()) {
            weightCount[i] = 0;
            Alog.i(TAG, "randomPrompt -------- promptCT ing:  " + actionStr);
        } else {
            weightCount[i] = iniPromptList.get(i).getWeight();
        }
    }

    /**
     * Picks index i when randValue falls in [sum, sum+weight). With weights [3, 0, 5] and total 8,
     * values 0–2 pick index 0 and 3–7 pick index 2; the zero-weight entry is never chosen.
     */
    private IniPrompt randomMsgPrompt(IniPrompt iniContentMsg, int totalWeight, int[] weightCount) {
        int randValue = rand.nextInt(totalWeight);
        Alog.d(TAG, "randomPrompt totalWeight : " + totalWeight + ",randValue " + randValue);
        int sum = 0;

        for (int i = 0; i < weightCount.length; i++) {
            int curWeight = weightCount[i];
            if (randValue < sum + curWeight) {
                iniContentMsg = iniPromptList.get(i);
                Alog.d(TAG,
                        "randomPrompt i : " + i + " , randValue : " + randValue + " , curWeight : " + sum
                                + " , getQpStr : " + iniContentMsg.getQpStr() + " ,actionName :"
                                + iniContentMsg.getCorrelation());
                break;
            }
            sum += curWeight;
        }
        return iniContentMsg;
    }


    /**
     * Called, for example, by PendantLaunchAnim with "popUp" when a fling starts.
     */
    public void recordPendantAction(String actionName) {

        // 回到桌面后短时间内有操作，取消待显示的气泡
        if ((System.currentTimeMillis() - backHomeTime) < 2000) {
            removeCallback();
        }


        String promptStr = PromptSpUtil.getPrompt();
        Alog.d(TAG,
                "recordPendantAction promptStr : " + promptStr + " ,actionName : " + actionName);
        // Appends only new names: a stored '|popUp' plus 'drag' becomes '|popUp|drag'. A name
        // already contained in the string is skipped.
        if (!TextUtils.isEmpty(actionName) && !promptStr.contains(actionName)) {
            promptStr = promptStr + "|" + actionName;
            PromptSpUtil.setPrompt(promptStr);
            Alog.d(TAG, "recordPendantAction  add  actionName : " + actionName);
        }
    }

    private void removeCallback() {
        if (qpHandler != null) {
            qpHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Relies on pendantView having been set by actionPromptShow.
     */
    private void showBox(BoxBean boxBean) {
        pendantView.getPendantAction().showBox(boxBean);
    }

    class QpHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 0 is handled; other messages only reach the base handler.
            if (msg.what == 0) {//气泡处理
                showPrompt();
            }
        }
    }
}
