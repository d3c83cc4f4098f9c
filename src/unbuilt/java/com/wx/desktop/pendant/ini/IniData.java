/*
 * Holds the pendant's loaded configuration in a lazily created singleton and routes EventBus
 * events to an action plan chosen by the pendant's current state. initConfigFile builds an IniUtil
 * from the configured path. initRoleIdData then loads the role's IniPendant, resets clocks and
 * limit rules, and builds one ActPlan for the normal state and one for the border state. mIsInit
 * becomes true only when all of that succeeds, and onEvent ignores events until then. register
 * must be called before onEvent receives anything, and destroy unregisters and clears the shared
 * IniUtil, context and plans.
 */
package com.wx.desktop.pendant.ini;

import android.content.Context;

import com.wx.desktop.common.manager.IniUtil;
import com.wx.desktop.common.manager.PendantHelper;
import com.wx.desktop.common.manager.PendantStateManager;
import com.wx.desktop.common.ini.bean.IniDialogue;
import com.wx.desktop.common.ini.bean.IniMenuOffset;
import com.wx.desktop.common.ini.bean.IniPendant;
import com.wx.desktop.common.ini.bean.IniPrompt;
import com.wx.desktop.common.ini.bean.IniSpecialQpType;
import com.wx.desktop.common.ini.constant.InteractionEventType;
import com.wx.desktop.common.ini.constant.PendanatState;
import com.wx.desktop.common.ini.constant.SettingEventType;
import com.wx.desktop.common.ini.constant.TimeEventType;
import com.wx.desktop.common.util.PowerStateUtil;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.pendant.bean.BoxBean;
import com.wx.desktop.pendant.config.PendantPaths;

import app.log.core.util.Logger;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 配置模块总控制器
 *
 */

public class IniData {
    private static final String TAG = "IniData";
    private static final String RES = "Box_Gj_Qp";

    /**
     * Set true only at the end of a successful initRoleIdData; checkNull makes onEvent drop every
     * event while it is false.
     */
    boolean mIsInit = false; //配置文件是否已经初始化
    IniPendant mIniPendant;
    /**
     * Static and shared with every caller of getIniUtil; it is replaced on each initConfigFile and
     * nulled by clearData.
     */
    static IniUtil mIniUtil;
    private static IniData iniData;
    /**
     * Chosen by getCurActPlan when the state is NORMAL, while mActPlanBorder serves BORDER; both
     * are null before initialization and after clearData.
     */
    ActPlan mActPlanNormal;
    ActPlan mActPlanBorder;
    static Context mContext;

    private IniData() {
    }

    /**
     * True for a null event or before configuration has loaded, which tells onEvent to skip the
     * event.
     */
    private boolean checkNull(EventActionBaen data) {
        return data == null || mIsInit == false;
    }

    /**
     * Never returns null: when no util is set, a default IniUtil is created and stored, so later
     * calls reuse that same instance.
     */
    public static IniUtil getIniUtil() {
        if (mIniUtil == null) {
            Logger.w(TAG, "getIniUtil mIniUtil == null 临时创建一个对象防止调用处理空异常");
            setIniUtil(new IniUtil());
        }
        return mIniUtil;
    }

    public static void setIniUtil(IniUtil iniUtil) {
        mIniUtil = iniUtil;
    }

    /**
     * Unregisters before clearing so no event reaches the handler while fields are being nulled.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        clearData();
    }

    public void register() {
        EventBus.getDefault().register(this);
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // After this, getIniUtil builds a fresh default IniUtil on its next call, while the
        // instance lookups here return null or empty results.
        setIniUtil(null);
        setContext(null);
        mIniPendant = null;
        mActPlanNormal = null;
        mActPlanBorder = null;
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized IniData getInstance() {
        if (iniData == null) {
            iniData = new IniData();
        }

        return iniData;
    }

    private void initRoleIdData(int roleId) {
        try {
            if (mIniUtil == null) {
                Logger.e(TAG, "initRoleIdData: mIniUtil is null");
                return;
            }
            // The role id is the key for looking up the pendant configuration.
            mIniPendant = mIniUtil.getBean(roleId, IniPendant.class);

            // PendantHelper receives the util before the null check below, so it is initialized
            // even when the role has no pendant entry.
            PendantHelper.init(mContext, mIniUtil);

            // Cleared before rebuilding, so a failure partway leaves events ignored rather than
            // routed to plans left over from a previous role.
            mIsInit = false;
            if (mIniPendant == null) {
                Logger.e(TAG, "initRoleIdData: mIniPendant is null");
                return;
            }

            // The old clock entries and limit rules are reset before this role's plans are built.
            EventTimer.clearClockList();
            LimitRuleMgr.getInstance().init();

            mActPlanNormal = new ActPlan(mIniPendant.getSimpleShow(), PendanatState.NORMAL.getValue());
            mActPlanBorder = new ActPlan(mIniPendant.getBorderShow(), PendanatState.BORDER.getValue());

            mIsInit = true;
        } catch (Exception e) {
            Logger.e(TAG, "initRoleIdData: ", e);
            mIsInit = false;
        }
    }

    /**
     * Returns false on an exception and otherwise returns mIsInit, so a missing pendant entry also
     * gives false without any exception being thrown.
     */
    public boolean initConfigFile(Context context, int roleId) {
        try {
            setContext(context);
            long timeStart = System.currentTimeMillis();
            String iniPath = PendantPaths.iniPath;
            Logger.d(TAG, "initConfigFile ------------------------ iniPath  : " + iniPath);

            // The context must already be stored, because the IniUtil is constructed with
            // mContext.
            setIniUtil(new IniUtil(iniPath, mContext));
            initRoleIdData(roleId);

            long timeFinish = System.currentTimeMillis() - timeStart;
            Logger.d(TAG, "initConfigFile  loadFinishCallback  finish = " + timeFinish);
        } catch (Exception e) {
            Logger.e(TAG, "initConfigFile: ", e);
            return false;
        }
        return mIsInit;
    }

    public Single<Boolean> initConfigFileSingle(Context context, int roleId) {
        // Runs initConfigFile on the thread that subscribes; exceptions inside it come out as a
        // false value rather than as an error signal.
        return Single.create(emitter -> {
            boolean isFinish = initConfigFile(context, roleId);
            Logger.d(TAG, "initConfigFileSingle  isFinish = " + isFinish);
            emitter.onSuccess(isFinish);
        });
    }

    public IniPendant getIniPendant() {
        return mIniPendant;
    }

    public IniMenuOffset getIniMenuOffset(int roleId) {
        return mIniUtil == null ? null : mIniUtil.getBean(roleId, IniMenuOffset.class);
    }

    /**
     * 根据StoryID获取说话内容
     */
    public IniDialogue getDialogueBean(int storyId) {
        return mIniUtil == null ? null : mIniUtil.getDialogue(storyId);
    }

    /**
     * Returns an empty string, not null, both when no IniUtil is set and when the type has no
     * entry.
     */
    public String getIniSpecialQpStr(int specialQpType) {
        if (mIniUtil == null) {
            Logger.w(TAG, "getIniSpecialQpStr mIniUtil == null return null");
            return "";
        }
        IniSpecialQpType iniSpecialQpType = mIniUtil.getBean(specialQpType, IniSpecialQpType.class);
        if (iniSpecialQpType != null) {
            Logger.d(TAG, specialQpType + " | " + iniSpecialQpType.getQpStr());
            return iniSpecialQpType.getQpStr();
        }
        return "";
    }

    /**
     * 特殊气泡类型接口
     *
     * @param specialQpType 气泡类型
     */
    public BoxBean getIniSpecialQpType(int specialQpType) {
        if (mIniUtil == null) {
            Logger.w(TAG, "getIniSpecialQpType mIniUtil == null return null");
            return null;
        }
        IniSpecialQpType iniSpecialQpType = mIniUtil.getBean(specialQpType, IniSpecialQpType.class);
        if (iniSpecialQpType == null) {
            return null;
        }
        Logger.d(TAG, "getIniSpecialQpType id  : " + iniSpecialQpType.getQpStr());
        // Wraps the configured bubble text in a BoxBean that uses the RES resource name and fixed
        // values for the remaining arguments.
        return new BoxBean(0, iniSpecialQpType.getQpStr(), RES, 3L, 0, 1, 0, "");
    }

    @Subscribe
    public void onEvent(EventActionBaen data) {
        if (checkNull(data)) {
            return;
        }

        switch (data.eventFlag) {
            case "ini_phone_event":
                Logger.d(TAG, "手机事件触发 -------------  ");
                // Phone, double-click and setting events report user activity before any other
                // check; timer events do not.
                PendantHelper.onUserEvent();
                // Under low power, phone and timer events are dropped, the phone event only after
                // reporting activity; double-click and setting events are still handled.
                if (PowerStateUtil.getInstance().isLowPower()) {
                    Logger.w(TAG, "手机事件触发 -------------处于低电量中，不处理  ");
                    return;
                }

                // For this flag, eventData must hold an InteractionEventType, or the cast throws.
                InteractionEventType phoneEventType = (InteractionEventType) data.eventData;
                ActPlan actPlan = getCurActPlan();
                if (actPlan != null) {
                    actPlan.checkPhoneInteractionEvent(phoneEventType);
                }
                break;

            case "ini_double_click_event":
                PendantHelper.onUserEvent();
                Logger.d(TAG, "挂件双击事件触发 ------------- mActPlanNormal == null: " + (mActPlanNormal == null));
                // Double-click always uses the normal-state plan, whatever the current pendant
                // state is.
                if (mActPlanNormal != null) {
                    String jsonData = data.jsonData;
                    try {
                        // Expects jsonData such as {"roleID":1,"storyId":2,"index":0}; bad JSON or
                        // a missing key is logged and the event is dropped.
                        JSONObject json = new JSONObject(jsonData);
                        int roleID = json.getInt("roleID");
                        int storyId = json.getInt("storyId");
                        int index = json.getInt("index");
                        Logger.d(TAG, "挂件双击事件触发 -------------   ,roleId : " + roleID + ", storyId : " + storyId + " , index : " + index);
                        mActPlanNormal.checkDoubleClickEvent(roleID, storyId, index);
                    } catch (Exception e) {
                        Logger.w(TAG, "ini_double_click_event:" + e);
                    }
                }
                break;

            case "timer_abs_event":
                if (PowerStateUtil.getInstance().isLowPower()) {
                    Logger.w(TAG, "timer_abs_event -------------处于低电量中，不处理  ");
                    return;
                }

                // The timer flags carry a TimeEventType in eventData; the absolute and screen-on
                // variants call different plan checks.
                TimeEventType timeEventType = (TimeEventType) data.eventData;
                ActPlan actPlanTimeAbs = getCurActPlan();
                if (actPlanTimeAbs != null) {
                    actPlanTimeAbs.checkByAbsTimeEvent(timeEventType);
                }
                break;

            case "timer_screen_event":
                if (PowerStateUtil.getInstance().isLowPower()) {
                    Logger.w(TAG, "timer_screen_event -------------处于低电量中，不处理  ");
                    return;
                }

                TimeEventType screenOnEventType = (TimeEventType) data.eventData;
                ActPlan actPlanScreen = getCurActPlan();
                if (actPlanScreen != null) {
                    actPlanScreen.checkByScreenOnTimeEvent(screenOnEventType);
                }
                break;

            case "ini_setting_event":
                PendantHelper.onUserEvent();
                // Setting events skip the low-power check and go to the plan for the current
                // state.
                SettingEventType eventType = (SettingEventType) data.eventData;
                ActPlan settingActPlan = getCurActPlan();
                if (settingActPlan != null) {
                    settingActPlan.checkSettingEvent(eventType);
                }
                break;

            default:
                Logger.d(TAG, "switch default eventFlag  " + data.eventFlag);
                break;
        }
    }

    /**
     * Returns null for any state other than NORMAL or BORDER, and also before initialization;
     * every caller treats null as nothing to do.
     */
    ActPlan getCurActPlan() {
        ActPlan actPlanCur = null;
        PendanatState state = PendantStateManager.getInstance().getState();
        switch (state) {
            case NORMAL:
                actPlanCur = mActPlanNormal;
                break;
            case BORDER:
                actPlanCur = mActPlanBorder;
                break;
            default:
                break;
        }

        return actPlanCur;
    }

    /**
     * Only the text and resource name are set; all other fields keep BoxBean's defaults.
     */
    public BoxBean buildBoxBean(String des) {
        BoxBean bean = new BoxBean();
        bean.setText(des);
        bean.setRes(RES);
        return bean;
    }

    /**
     * The content goes into the first description field and uses the same RES resource as the
     * boxes.
     */
    public IniDialogue buildIniDialogue(String content) {
        IniDialogue bean = new IniDialogue();
        bean.setDes1(content);
        bean.setRes(RES);
        return bean;
    }

    /**
     * Always returns a new list, empty when no IniUtil or no map is available; the order follows
     * the HashMap's values and is not guaranteed.
     */
    public List<IniPrompt> getIniPromptList() {
        List<IniPrompt> iniPromptArrayList = new ArrayList<>();
        if (mIniUtil == null) {
            Logger.w(TAG, "getIniPromptList mIniUtil == null return null list");
            return iniPromptArrayList;
        }
        HashMap<Integer, IniPrompt> iniPromptMap = mIniUtil.getMap(IniPrompt.class);
        if (iniPromptMap != null) {
            iniPromptArrayList.addAll(iniPromptMap.values());
        }

        Logger.d(TAG, " size " + iniPromptArrayList.size());

        return iniPromptArrayList;
    }
}
