/*
 * Builds one configured performance from its act ID. The constructor reads the act row, its listen
 * row and its limit rule. It puts the rule into LimitRuleMgr and registers a clock listener with
 * EventTimer when the listen type is a timer. ActPlan later calls checkAbsEvent,
 * checkPhoneInteractionEvent or checkScreenOnTimeEvent. Each first filters by event type and
 * config ID, then hands off to checkEventTrigger. That method applies, in order, this object's
 * cooldown, the wallpaper check, a percentage roll, a data check and the limit rule, and only then
 * builds a MsgObject. The instance cooldown in mCDEndTime and the random source rand are shared by
 * all of these calls.
 */
package com.wx.desktop.pendant.ini;

import com.wx.desktop.api.wallpaper.IWallpaperApiProvider;
import com.wx.desktop.common.ini.PendantData;
import com.wx.desktop.common.ini.DataListenerUtil;
import com.wx.desktop.common.ini.bean.IniLimitRule;
import com.wx.desktop.common.ini.bean.IniListen;
import com.wx.desktop.common.ini.bean.IniPendantAct;
import com.wx.desktop.common.ini.constant.EventType;
import com.wx.desktop.common.ini.constant.InteractionEventType;
import com.wx.desktop.common.ini.constant.PendanatState;
import com.wx.desktop.common.ini.constant.TimeEventType;
import com.wx.desktop.core.utils.DateTimeUtils;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.ini.constant.IniMsgType;
import com.wx.desktop.pendant.repository.PendantRepository;
import com.wx.desktop.pendant.utils.PendantUtil;
import com.wx.desktop.pendant.utils.SendEventUtil;
import common.core.log.util.LogUtil2;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Random;

/**
 * 表演事件
 */
public class ActObject {
    private final String TAG = PendantPaths.buildTag(ActObject.class.getSimpleName());

    /**
     * Stays null when the act ID has no row. The constructor then returns early with mIniListen
     * also null, and ActPlan drops such objects.
     */
    IniPendantAct mIni;
    IniListen mIniListen;
    /**
     * Epoch milliseconds before which checkEventTrigger refuses this act. Zero means no cooldown
     * yet, and it is advanced only when a MsgObject is actually built.
     */
    public long mCDEndTime = 0;
    /**
     * Filled by initRandom from the strong SecureRandom. It is used for both the rate roll and the
     * dialogue pick.
     */
    private Random rand;

    public ActObject(int actionID, int pendantState) {
        try {
            // Runs first so rand is ready before any trigger check can use it.
            initRandom();
            //取出表演ID
            mIni = PendantRepository.getPendantConfigInstance().getIniUtil().getById(actionID, IniPendantAct.class);
            if (mIni == null) {
                return;
            }
            // The listen row is looked up by the act's event ID, not by the act ID.
            mIniListen = PendantRepository.getPendantConfigInstance().getIniUtil().getById(mIni.getEventID(), IniListen.class);
            //获得次数限制规则
            IniLimitRule iniLimitRule = PendantRepository.getPendantConfigInstance().getIniUtil().getById(mIni.getRuleId(), IniLimitRule.class);
            if (iniLimitRule != null) {
                // Stored in LimitRuleMgr's shared map under the rule ID as text, so isInLimitRule
                // can find it later. A second act with the same rule ID overwrites the entry.
                LimitRuleMgr.getInstance().getLimitRuleMap().put(String.valueOf(mIni.getRuleId()), iniLimitRule);
            }
            // Each of these two methods registers only when the listen row has its own event type.
            // Acts of any other type register no clock.
            addAbsTimeListener(pendantState); //注册时间监听器
            addScreenTimerListener(pendantState);//注册时间监听器 开机定时
        } catch (Exception e) {
            // A failure part way leaves the fields set so far. ActPlan keeps the object only if
            // both mIni and mIniListen are non-null.
            LogUtil2.error(TAG, "ActObject: ", e);
        }
    }

    private void addAbsTimeListener(int pendantState) {
        try {
            //不为空，并且是绝对时间事件
            if (null != mIniListen && mIniListen.getEventType() == EventType.TIMER.getValue()) {
                EventTimer.ClockListener listener = () -> {
                    /* 当前时间（分钟）,除以整点时间（分钟）,只要余数为0，就说明当前时间是整点时间*/

                    if (((long) (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE)) % Math.abs(mIniListen.getCheckTime() / 60)) == 0) {
                        SendEventUtil.sendEvent("timer_abs_event", TimeEventType.ABS_TIME);
                    }
                };
                // The pendant state passed to the constructor is stored with the clock, together
                // with the event ID and check time.
                EventTimer.setAbsClockHandlerList(new EventTimer.ClockObject(mIniListen.getEventID(), mIniListen.getCheckTime(), listener, pendantState));
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, "addAbsTimeListener: ", e);
        }
    }
    private void addScreenTimerListener(int pendantState) {
        try {
            //不为空 并且是开机定时器
            if (null != mIniListen && mIniListen.getEventType() == EventType.SCREENONTIMER.getValue()) {
                // Unlike the absolute clock, this listener sends on every callback. How often it
                // fires is decided by EventTimer using checkTime.
                EventTimer.ClockListener listener = () -> {
                    LogUtil2.info(TAG, String.format("定时检查时间：%s ,getEventType : %s ,getConfigID ：%s ,getEventID ：%s", mIniListen.getCheckTime(), mIniListen.getEventType(), mIniListen.getConfigID(), mIniListen.getEventID()));
                    SendEventUtil.sendEvent("timer_screen_event", TimeEventType.SCREEN_ON_TIME);
                };
                LogUtil2.info(TAG, String.format("addScreenTimerListener getEventID : %s ,minCheck : %s ,state :%s", mIniListen.getEventID(), mIniListen.getCheckTime(), pendantState));
                EventTimer.setScreenClockHandlerList(new EventTimer.ClockObject(mIniListen.getEventID(), mIniListen.getCheckTime(), listener, pendantState));
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, "addScreenTimerListener: ", e);
        }
    }

    /**
     * getInstanceStrong throws NoSuchAlgorithmException when no strong algorithm is configured. In
     * that case rand keeps its previous value.
     */
    private void initRandom() {
        try {
            rand = SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }


    /**
     * 绝对时间事件
     *
     * @param timeEventType TimeEventType
     * @return 确定进入随机列表则返回MsgObject,否则null
     */
    public MsgObject checkAbsEvent(TimeEventType timeEventType) {
        //事件类型不一致
        if (mIniListen.getEventType() != EventType.TIMER.getValue()) {
            return null;
        }
        // Config IDs are stored as strings, so the enum value is compared by its decimal text. For
        // example, a value of 3 matches only "3".
        if (!String.valueOf(timeEventType.getValue()).equals(mIniListen.getConfigID())) {
            return null;
        }

        return checkEventTrigger();
    }

    /**
     * 事件触发
     *
     * @return 确定进入随机列表则返回MsgObject,否则null
     */
    MsgObject checkEventTrigger() {
        // The first check that fails returns null without touching mCDEndTime. The random roll is
        // made only after the cooldown and wallpaper checks pass.
        try {
            if (null == mIniListen) {
                LogUtil2.debug(TAG, "checkEventTrigger mIniListen == null");
                return null;
            }

            //当前事件在冷却时间内，返回null
            long nowTime = System.currentTimeMillis();
            // The comparison is strict, so at exactly mCDEndTime the act is allowed again.
            if (nowTime < mCDEndTime) {
                LogUtil2.debug(TAG, "当前时间小于冷却时间 : " + mIni.getID() + " = 冷却 事件cd中：" + mIniListen.getEventID() + " : 冷却 时间： " + mIniListen.getColdTime());
                return null;
            }
            //壁纸判断
            if (!checkWallpaper()) {
                LogUtil2.debug(TAG, "checkEventTrigger checkWallpaper is running");
                return null;
            }
            //随机数
            int randomInt = rand.nextInt(100);

            // randomInt is 0..99 and passes when it is below the rate. A rate of 30 lets 30 of
            // 100 values through; a rate of 100 or more always passes.
            if (randomInt >= mIniListen.getRate()) {
                LogUtil2.debug("checkEventTrigger", randomInt + " randomInt :  不采信 - " + mIniListen.getRate());
                return null;
            }
            //判断事件ID是否存在数据
            if (!DataListenerUtil.checkDataListenById(mIni.getDataListenID())) {
                LogUtil2.debug("checkEventTrigger", "数据为空");
                return null;
            }
            //判断是否达到限制要求的次数
            if (!LimitRuleMgr.getInstance().isInLimitRule(mIni.getRuleId())) {
                LogUtil2.debug("checkEventTrigger", "次数限制");
                return null;
            }

            // Weight, cdTime, act ID and authority ID are copied so ActPlan can filter and draw
            // without going back to the act row.
            MsgObject msgObject = new MsgObject();
            //0 正常消息  1 边界消息
            msgObject.msgType = PendantData.getInst().getState() == PendanatState.BORDER ? IniMsgType.BORDER : IniMsgType.NORMAL;
            msgObject.res = mIni.getResID();
            // The interaction event name is derived from the listen config ID, not from the act.
            msgObject.interactionEventName = PendantUtil.getEventTypeName(mIniListen.getConfigID());
            msgObject.weight = mIni.getWeight();
            msgObject.cdTime = mIni.getCdTime();
            msgObject.actId = mIni.getID();
            msgObject.authorityId = mIni.getAuthorityId();
            //对话框序号  获取到一个随机的 对白 id
            String mDialogueID = mIni.getDialogueID();
            if (!DateTimeUtils.isBlank(mDialogueID)) {
                // Dialogue IDs are a comma list and each is picked with equal chance, so
                // "12,15,20" gives each one 1/3. A non-numeric entry throws here before the
                // cooldown is set, and the method returns null. When the list is blank,
                // dialogueID keeps the MsgObject default.
                String[] splits = mDialogueID.split(",");
                int index = rand.nextInt(splits.length);
                int dialogueID = Integer.parseInt(splits[index]);
                msgObject.dialogueID = dialogueID;
            }

            //更新时间
            mCDEndTime = nowTime + mIniListen.getColdTime() * 1000;

            // By this point mCDEndTime is nowTime plus coldTime seconds. For example, a coldTime
            // of 300 blocks this act for 300000 ms even if ActPlan later drops the message for
            // authority, persisted cooldown or the weighted draw.
            LogUtil2.info(TAG, "事件触发 ------------- 随机一个对话id " + msgObject.dialogueID + " ,getConfigID : " + mIniListen.getConfigID());
            return msgObject;
        } catch (Exception e) {
            // Any exception, including a bad dialogue entry, yields null and leaves the cooldown
            // unchanged.
            LogUtil2.error(TAG, "checkEventTrigger: ", e);
        }
        return null;
    }

    /**
     * 手机交互事件
     *
     * @param interactionEventType InteractionEventType
     * @return 确定进入随机列表则返回MsgObject,否则null
     */
    public MsgObject checkPhoneInteractionEvent(InteractionEventType interactionEventType) {
        if (mIniListen == null) {
            LogUtil2.debug(TAG, "判断手机交互事件 -------------  mIniListen == null ");
            return null;
        }
        //事件类型是解锁，重置该行为次数
        if (interactionEventType == InteractionEventType.UNLOCK) {
            // The count reset happens before the type filter, so on unlock it runs for every act
            // reached, including acts whose listen type is not phone interaction.
            LimitRuleMgr.getInstance().setInitScreenOnCountLimit(mIni.getRuleId());
        }
        //事件类型不一致
        if (mIniListen.getEventType() != EventType.PHONEINTERACTION.getValue()) {
            return null;
        }
        if (!String.valueOf(interactionEventType.getValue()).equals(mIniListen.getConfigID())) {
            return null;
        }

        // The phone path shares the same cooldown, wallpaper, rate, data and limit checks as the
        // timer paths.
        return checkEventTrigger();
    }

    /**
     * 解锁/返回桌面计时器事件
     *
     * @param timeEventType TimeEventType
     * @return 确定进入随机列表则返回MsgObject,否则null
     */
    public MsgObject checkScreenOnTimeEvent(TimeEventType timeEventType) {
        //事件类型不一致
        if (mIniListen.getEventType() != EventType.SCREENONTIMER.getValue()) {
            return null;
        }
        // Same string match as the absolute path, applied to the screen-on timer's config ID.
        if (!String.valueOf(timeEventType.getValue()).equals(mIniListen.getConfigID())) {
            return null;
        }
        return checkEventTrigger();
    }

    //壁纸运行中且该表演不允许在壁纸下使用时返回 false
    boolean checkWallpaper() {
        IWallpaperApiProvider instance = IWallpaperApiProvider.ProviderLoader.getProvider();
        // Returns false only when the act has isWallpaperUse equal to 0 and a wallpaper provider
        // exists and reports it is running. A missing act or a missing provider counts as allowed.
        return (mIni == null || mIni.getIsWallpaperUse() != 0 || instance == null || !instance.isRunning());
    }
}
