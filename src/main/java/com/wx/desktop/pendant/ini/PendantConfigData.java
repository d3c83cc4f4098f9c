/*
 * Holds the pendant's configuration for one role: a soft-referenced IniLoader that reads the
 * config at PendantPaths.excelJsonPath, the role id, two ActPlan objects and a PushPlanManager.
 * initConfigFile, or its Single wrapper, has to run first. It resolves the paths, stores the
 * application context and role id, and builds the loader. Through initRoleIdData it then resets
 * the listener parser, timers and limit rules before it builds the normal and border plans.
 * Lookups go through getIniUtil, which rebuilds the loader when the soft reference has been
 * cleared, either by the garbage collector or by clearData. getCurActPlan returns whichever plan
 * matches the current PendantData state.
 */
package com.wx.desktop.pendant.ini;

import android.content.Context;

import com.wx.desktop.common.ini.IniLoader;
import com.wx.desktop.common.ini.DataListenerUtil;
import com.wx.desktop.common.ini.PendantData;
import com.wx.desktop.common.ini.bean.IniDialogue;
import com.wx.desktop.common.ini.bean.IniMenuOffset;
import com.wx.desktop.common.ini.bean.IniPendant;
import com.wx.desktop.common.ini.bean.IniPrompt;
import com.wx.desktop.common.ini.bean.IniSpecialQpType;
import com.wx.desktop.common.ini.constant.PendanatState;
import com.wx.desktop.pendant.bean.PendantBoxBean;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.push.PushPlanManager;

import com.common.log.api.LogUtil;

import io.reactivex.Single;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PendantConfigData implements IPendantConfig {

    private final String TAG = PendantPaths.buildTag("PendantConfigData");
    /**
     * The reference is soft, so the garbage collector may drop the loader under memory pressure;
     * getIniUtil builds a fresh one when that happens.
     */
    private SoftReference<IniLoader> mIniUtil;
    // 宠物id
    private int mRoleId;

    /**
     * Built from the role's IniPendant simple-show data; it is null until initRoleIdData completes
     * and again after clearData.
     */
    private ActPlan mActPlanNormal;
    /**
     * Built the same way from the border-show data, with the BORDER state value.
     */
    private ActPlan mActPlanBorder;

    private final PushPlanManager pushConfigCenter = new PushPlanManager();
    private Context mContext;

    @Override
    public PendantBoxBean buildBoxBean(String desStr) {
        PendantBoxBean box = new PendantBoxBean();
        box.setTxt(desStr);
        // Both builders use this same background resource name; only the text differs.
        box.setBoxBg("Box_Gj_Qph");
        return box;
    }

    @Override
    public IniDialogue buildIniDialogue(String desStr) {
        IniDialogue dialogue = new IniDialogue();
        dialogue.setDes1(desStr);
        dialogue.setRes("Box_Gj_Qph");
        return dialogue;
    }

    /**
     * Drops only the loader reference and the plans. Role id, context and push manager keep their
     * values, and the next getIniUtil call creates a new loader.
     */
    @Override
    public void clearData() {
        if (mIniUtil != null) {
            mIniUtil.clear();
            mIniUtil = null;
        }

        mActPlanNormal = null;
        mActPlanBorder = null;
    }

    @Override
    public void destroy() {
        clearData();
    }

    @Override
    public ActPlan getActPlanNormal() {
        return mActPlanNormal;
    }

    /**
     * Chooses the plan by the shared PendantData state; any other state returns null, and so do
     * both cases before initialization.
     */
    @Override
    public ActPlan getCurActPlan() {
        switch (PendantData.getInst().getState()) {
            case NORMAL:
                return mActPlanNormal;
            case BORDER:
                return mActPlanBorder;
        }
        return null;
    }

    @Override
    public IniDialogue getDialogueBean(int dialogueId) {
        if (mIniUtil != null) {
            return getIniUtil().getDialogue(dialogueId);
        }
        return null;
    }

    @Override
    public IniMenuOffset getIniMenuOffset(int roleId) {
        if (getIniUtil() != null) {
            return getIniUtil().getById(roleId, IniMenuOffset.class);
        }
        return null;
    }

    /**
     * Looks up the row for the role id stored by initConfigFile; the result can be null when no
     * row exists, as initRoleIdData checks.
     */
    @Override
    public IniPendant getIniPendant() {
        return getIniUtil().getById(mRoleId, IniPendant.class);
    }

    /**
     * Never returns null: the result is a new list, empty when there is no loader or no IniPrompt
     * map, otherwise holding the map's values in its iteration order.
     */
    @Override
    public List<IniPrompt> getIniPromptList() {
        List<IniPrompt> allPromptList = new ArrayList<>();
        if (getIniUtil() == null) {
            LogUtil.warn(TAG, "getIniPromptList mIniUtil == null return null list");
            return allPromptList;
        }
        Map<String, IniPrompt> iniPromptMap = getIniUtil().getMapByClass(IniPrompt.class);
        if (iniPromptMap != null) {
            allPromptList.addAll(iniPromptMap.values());
        }
        LogUtil.info(TAG, " size " + allPromptList.size());
        return allPromptList;
    }

    /**
     * Returns an empty string rather than null, both when there is no loader and when no
     * IniSpecialQpType row has this id.
     */
    @Override
    public String getIniSpecialQpStr(int id) {
        if (getIniUtil() == null) {
            LogUtil.warn(TAG, "getIniSpecialQpStr mIniUtil == null return null");
            return "";
        }
        IniSpecialQpType iniSpecialQpType = getIniUtil().getById(id, IniSpecialQpType.class);
        if (iniSpecialQpType != null) {
            LogUtil.info(TAG, id + " | " + iniSpecialQpType.getQpStr());
            return iniSpecialQpType.getQpStr();
        }
        return "";
    }

    @Override
    public PendantBoxBean getIniSpecialQpType(int id) {
        if (getIniUtil() == null) {
            LogUtil.warn(TAG, "getIniSpecialQpType mIniUtil == null return null");
            return null;
        }
        IniSpecialQpType iniSpecialQpType = getIniUtil().getById(id, IniSpecialQpType.class);
        if (iniSpecialQpType != null) {
            LogUtil.info(TAG, "getIniSpecialQpType id  : " + iniSpecialQpType.getQpStr());
            // Wraps the row's text in a box with the shared background resource; the other
            // constructor arguments are fixed constants.
            return new PendantBoxBean(
                    1, iniSpecialQpType.getQpStr(), "Box_Gj_Qph",
                    3L, 0, 1, 0, "");
        }
        return null;
    }

    /**
     * Creates the loader lazily first, so the value comes from a reference refreshed when needed;
     * before initConfigFile has stored mContext, a loader built here receives a null context.
     */
    @Override
    public IniLoader getIniUtil() {
        createIniUtil(mContext);
        return mIniUtil.get();
    }


    @Override
    public PushPlanManager getPushConfigCenter() {
        return pushConfigCenter;
    }

    /**
     * 初始化数据
     *
     * @return 初始化成功
     */
    @Override
    public boolean initConfigFile(Context context, int roleId) {
        try {
            if (!PendantPaths.initPaths(context)) {
                return false;
            }
            // Keeps the application context, which outlives any single Activity, for later loader
            // rebuilds and for DataListenerUtil.
            mContext = context.getApplicationContext();
            mRoleId = roleId;
            long currentTime = System.currentTimeMillis();
            String iniPath = PendantPaths.excelJsonPath;
            LogUtil.info(TAG, "initConfigFile ------------------------ iniPath  : " + iniPath);
            // Always replaces any existing loader, so re-initializing for another role reads the
            // config afresh.
            mIniUtil = new SoftReference<>(new IniLoader(iniPath, context));
            // initRoleIdData catches its own exceptions, so a missing or failing role still lets
            // this method return true.
            initRoleIdData(roleId);
            LogUtil.info(TAG, "initConfigFile  loadFinishCallback  finish = " + (System.currentTimeMillis() - currentTime));
            return true;
        } catch (Exception e) {
            LogUtil.error(TAG, "initConfigFile: ", e);
        }
        return false;
    }

    /**
     * @return 初始化是否成功
     */
    @Override
    public Single<Boolean> initConfigFileSingle(Context context, int roleId) {
        // The work runs on subscription, on the subscriber's scheduler, with push data set up
        // before the config. An exception from initData reaches the subscriber through onError,
        // since Single.create routes throws from its lambda there, while initConfigFile reports
        // failure as false.
        return Single.create(emitter -> {
            pushConfigCenter.initData(context);
            // 初始化玩家配置文件数据
            boolean isFinish = initConfigFile(context, roleId);
            LogUtil.info(TAG, "initConfigFileSingle  isFinish = " + isFinish);
            emitter.onSuccess(isFinish);
        });
    }

    private void createIniUtil(Context context) {
        // Rebuilds when no reference exists or its referent was collected; otherwise it keeps the
        // current loader.
        if (mIniUtil == null || mIniUtil.get() == null) {
            String iniPath = PendantPaths.excelJsonPath;
            LogUtil.info(TAG, "createIniUtil ------------------------ iniPath  : " + iniPath);
            mIniUtil = new SoftReference<>(new IniLoader(iniPath, context));
        }
    }

    private void initRoleIdData(int roleId) {
        try {
            IniPendant iniPendant = getIniUtil().getById(roleId, IniPendant.class);
            // Without a row for this role, the method returns before touching listeners, timers,
            // limit rules or plans, so any earlier plans stay as they were.
            if (iniPendant == null) {
                LogUtil.notice(TAG, "initRoleIdData: data is null");
                return;
            }
            /*
              初始化解析器
             */
            DataListenerUtil.init(mContext, getIniUtil());
            /*
              清空定时器
             */
            EventTimer.clearClockList();
            /*
              养成动作限制
             */
            LimitRuleMgr.getInstance().init();
            // The plans are created only after the parser, timer and limit-rule resets have run;
            // an exception before this point is logged and leaves both plans unchanged.
            mActPlanNormal = new ActPlan(iniPendant.getSimpleShow(), PendanatState.NORMAL.getValue());
            mActPlanBorder = new ActPlan(iniPendant.getBorderShow(), PendanatState.BORDER.getValue());
        } catch (Exception e) {
            LogUtil.error(TAG, "initRoleIdData: ", e);
        }
    }
}
