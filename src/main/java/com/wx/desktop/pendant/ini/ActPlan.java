/*
 * Holds the performances for one plan ID and picks at most one to show per event. The constructor
 * creates an ActObject for each plan row whose ID matches, and in NORMAL state also a
 * StoryActObject for each story rule. Each event check polls every act and keeps the MsgObjects
 * that pass the authority switch and a cooldown persisted per act ID. randomMsgObjectsNew then
 * draws one by weight, fills its text from the dialogue table and sends it. msgObjectList is
 * replaced at the start of each event check and read by the draw that follows. Every public check
 * returns false whatever happens.
 */
package com.wx.desktop.pendant.ini;

import com.wx.desktop.common.ini.bean.IniDialogue;
import com.wx.desktop.common.ini.bean.IniPendantActPlan;
import com.wx.desktop.common.ini.bean.IniStoryContent;
import com.wx.desktop.common.ini.bean.IniStoryRule;
import com.wx.desktop.common.ini.constant.InteractionEventType;
import com.wx.desktop.common.ini.constant.PendanatState;
import com.wx.desktop.common.ini.constant.SettingEventType;
import com.wx.desktop.common.ini.constant.TimeEventType;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.repository.PendantRepository;
import com.wx.desktop.pendant.utils.MsgTypeReplace;
import com.wx.desktop.pendant.utils.PendantSpUtil;
import com.wx.desktop.pendant.utils.SendEventUtil;
import common.core.log.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 表演计划（桌面状态表演计划和收集馆表演计划）
 */
public class ActPlan {
    private final String TAG = PendantPaths.buildTag(ActPlan.class.getSimpleName());

    /**
     * 状态表演计划
     */
    ArrayList<ActObject> mActList = new ArrayList<>();

    /**
     * 事件清单集合
     */
    private List<MsgObject> msgObjectList;

    /**
     * 构造函数 统一入口
     *
     * @param ActPlanID      状态表演  收集馆表演ID
     * @param pendantAppRole 状态行为类型
     */
    public ActPlan(int ActPlanID, int pendantAppRole) {
        // A plan may have several rows with the same ID, and each adds one act. A non-numeric
        // content ID throws, ends the loop and skips initStoryPlan through the catch below.
        try {
            //初始化状态表演计划
            Map<?, IniPendantActPlan> actPlanMap = PendantRepository.getPendantConfigInstance().getIniUtil().getMapByClass(IniPendantActPlan.class);
            for (IniPendantActPlan iniPendantActPlan : actPlanMap.values()) {
                if (iniPendantActPlan.getID() == ActPlanID) {
                    //具体表演ID 对应行为  循环添加到ArrayList 并加入定时器列表
                    int actID = Integer.parseInt(iniPendantActPlan.getContentID());
                    ActObject actObject = new ActObject(actID, pendantAppRole);
                    // Acts without an act row or a listen row are left out, so later checks can
                    // rely on both.
                    if (actObject.mIni != null && actObject.mIniListen != null)
                        mActList.add(actObject);
                }
            }

            //判断如果是常态模式，则初始化剧情模式
            if (pendantAppRole == PendanatState.NORMAL.getValue()) {
                // Stories are loaded only when the role equals NORMAL's value. In any other state
                // storyActList stays empty, and double clicks find nothing.
                initStoryPlan();
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, e);
        }
    }

    /**
     * ActPlan 剧情表演计划
     */
    ArrayList<StoryActObject> storyActList = new ArrayList<>();

    /**
     * 初始化剧情模式
     */
    private void initStoryPlan() {
        try {
            //初始化剧情表演计划
            Map<?, IniStoryRule> iniStoryRuleMap = PendantRepository.getPendantConfigInstance().getIniUtil().getMapByClass(IniStoryRule.class);
            if (null == iniStoryRuleMap) {
                return;
            }
            for (IniStoryRule iniStoryRule : iniStoryRuleMap.values()) {
                StoryActObject storyActObject = new StoryActObject(iniStoryRule.getStoryId()); //通过剧情id 绑定剧情表演对象
                // Only stories with both a rule and a listen row are kept.
                if (storyActObject.iniStoryRule != null && storyActObject.mIniListen != null)
                    storyActList.add(storyActObject); //循环添加剧情
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, e);
        }
    }

    /**
     * 按权重概率 抽取
     */
    private void randomMsgObjectsNew(int totalWeight) {
        // Does nothing when no act produced a message, so no cooldown is written and no event is
        // sent.
        if (msgObjectList == null || msgObjectList.isEmpty()) {
            LogUtil2.debug(TAG, "随机表演内容列表 无数据符合 totalWeight ：" + totalWeight);
            return;
        }

        int randValue = 0;
        // The draw uses cumulative weights. For weights 5, 3 and 2 (total 10), randValue 0 to 4
        // picks the first, 5 to 7 the second and 8 to 9 the third. When the total is 0, randValue
        // is 0, no entry satisfies 0 < 0, and nothing is picked.
        if (totalWeight > 0) {
            randValue = new Random().nextInt(totalWeight);
        }

        MsgObject msgObjectRandom = null;

        //在总权重内随机一个数字
        int curWeight = 0;
        for (int i = 0; i < msgObjectList.size(); i++) {
            int nextWeight = curWeight + msgObjectList.get(i).weight;
            //在 totalWeight 范围内 什么位置  在哪一段内
            if (randValue < nextWeight) {
                msgObjectRandom = msgObjectList.get(i);
                LogUtil2.info(TAG, String.format("随机表演内容列表 i : %s ， randValue ：%s ,: curWeight -----------%s", i, randValue, curWeight));
                break;
            }
            curWeight = nextWeight;
        }
        if (null != msgObjectRandom) {
            //添加到冷却时间
            long cdEndTime = System.currentTimeMillis() + msgObjectRandom.cdTime * 1000;
            // The persisted cooldown is cdTime seconds from now, keyed by act ID. It is written
            // before the dialogue lookup, so an act whose dialogue is missing still enters
            // cooldown.
            PendantSpUtil.putLong(String.valueOf(msgObjectRandom.actId), cdEndTime);
            IniDialogue iniDialogue = PendantRepository.getPendantConfigInstance().getDialogueBean(msgObjectRandom.dialogueID);
            if (iniDialogue == null) {
                LogUtil2.warn(TAG, "随机表演内容列表 :  IniDialogue == null  -----------取消发送气泡内容");
                return;
            }
            MsgTypeReplace pendantMsgUtils = new MsgTypeReplace();
            // One of the three descriptions is chosen, and the result is passed through rePlaceMsg
            // before sending.
            msgObjectRandom.msg = pendantMsgUtils.rePlaceMsg(pendantMsgUtils.randomDes(iniDialogue.getDes1(), iniDialogue.getDes2(), iniDialogue.getDes3()));
            msgObjectRandom.bgRes = iniDialogue.getRes();
            // Sent only when a dialogue row exists. This is the single place where a drawn act
            // reaches the pendant.
            SendEventUtil.sendEvent("trigger_status", msgObjectRandom);
        } else {
            LogUtil2.debug(TAG, "随机表演内容列表 :  表演 无数据 匹配数据  -----------  ");
        }
    }


    /**
     * 事件触发表演-绝对时间事件
     *
     * @param timeEventType TimeEventType
     * @return 始终返回 false
     */
    public boolean checkByAbsTimeEvent(TimeEventType timeEventType) {
        if (mActList == null || mActList.size() == 0) {
            LogUtil2.debug(TAG, "检查绝对时间定时器检查 无数据符合 ");
            return false;
        }
        long nowTime = System.currentTimeMillis();

        //totalWeight 总权重
        int totalWeight = 0;
        // A fresh list each call, so results from an earlier event never carry into this draw.
        msgObjectList = new ArrayList<>();
        //循环触发表演计划, 根据 CD ，概率，取出一个表演
        for (ActObject act : mActList) {
            if (act == null || act.mIni == null) {
                LogUtil2.warn(TAG, "检查绝对时间定时器检查  ------------- act == null ");
                continue;
            }
            MsgObject msgObject = act.checkAbsEvent(timeEventType);
            //有响应结果
            if (null != msgObject) {
                //输出事件ID 和 dataListenID
                LogUtil2.info(TAG, act.mIni.getEventID() + " 检查绝对时间定时器检查 -------------  " + act.mIni.getDataListenID());
                boolean isPassed = true;
                // Uses the same key that randomMsgObjectsNew writes, tying this check to that
                // persisted cooldown.
                String actSP = String.valueOf(msgObject.actId);
                int authorityId = msgObject.authorityId;
                // An authority ID of 0 or below skips the switch check, and the act passes.
                if (authorityId > 0) {
                    isPassed = SpUtils.isSwitchOn(String.valueOf(authorityId));
                }
                long cdEndTime = PendantSpUtil.getLong(actSP);
                // Despite its name, isInCDTime is true when the stored end time has passed,
                // meaning the act is out of cooldown. Two cooldowns apply: ActObject's in-memory
                // coldTime and this persisted cdTime.
                boolean isInCDTime = (nowTime > cdEndTime);
                //已过冷却时间并且有权限
                if (isInCDTime && isPassed) {
                    //把绝对事件的内容 都集合到这 ， 然后 randomMsgObjectsNew() 抽取
                    msgObjectList.add(msgObject);
                    totalWeight += msgObject.weight; //权重对应的就是策划的概率
                } else {
                    if (!isInCDTime) {
                        LogUtil2.debug(TAG, msgObject.actId + " 检查绝对时间定时器检查 表演内容处于冷却时间内,剩余 : " + (cdEndTime - nowTime) / 1000 / 60 + " 分钟，不添加随机列表");
                    }
                }
            }
        }

        //按权重随机抽取
        randomMsgObjectsNew(totalWeight);

        // The caller gets false whether or not a performance was sent.
        return false;
    }

    /**
     * 事件触发表演-解锁/返回桌面计时器事件
     *
     * @param timeEventType TimeEventType
     * @return 始终返回 false
     */
    public boolean checkByScreenOnTimeEvent(TimeEventType timeEventType) {
        // Mirrors checkByAbsTimeEvent, with the acts polled through checkScreenOnTimeEvent
        // instead.
        if (mActList == null || mActList.size() == 0) {
            LogUtil2.debug(TAG, "解锁/返回桌面定时器检查 无数据符合 ");
            return false;
        }

        long nowTime = System.currentTimeMillis();
        //totalWeight 总权重
        int totalWeight = 0;
        //循环触发表演计划, 根据 CD ，概率，取出一个表演

        msgObjectList = new ArrayList<>();

        for (ActObject act : mActList) {
            if (act == null || act.mIni == null) {
                LogUtil2.debug(TAG, "解锁/返回桌面定时器检查 : ------------- act == null ");
                continue;
            }
            MsgObject msgObject = act.checkScreenOnTimeEvent(timeEventType);
            //有响应结果
            if (null != msgObject) {
                boolean isPassed = true; //是否加入到事件清单
                String actSP = String.valueOf(msgObject.actId);
                int authorityId = msgObject.authorityId;

                //检查权限ID
                if (authorityId > 0) {
                    //如果有权限去 查询 是否 通过了
                    isPassed = SpUtils.isSwitchOn(String.valueOf(authorityId));
                }

                // The same persisted cooldown key as the other paths, so an act shown by one event
                // type is held back from all of them.
                long cdEndTime = PendantSpUtil.getLong(actSP);
                boolean isInCDTime = (nowTime > cdEndTime);
                //已过冷却时间并且有权限
                if (isInCDTime && isPassed) {
                    msgObjectList.add(msgObject);
                    totalWeight += msgObject.weight;
                } else {
                    if (!isInCDTime) {
                        LogUtil2.debug(TAG, msgObject.actId + " 解锁/返回桌面定时器检查 表演内容处于冷却时间内,剩余 : " + (cdEndTime - nowTime) / 1000 / 60 + " 分钟，不添加随机列表");
                    }
                }
            }
        }

        randomMsgObjectsNew(totalWeight);

        return false;


    }

    /**
     * 事件触发表演-双击挂件事件
     *
     * @return 始终返回 false
     */
    public boolean checkDoubleClickEvent(int roleID, int currentStoryId, int storyHallId) {

        // storyList and iniStoryRuleList are filled together, so index i in both refers to the
        // same story.
        List<StoryActObject> storyList = new ArrayList<>();
        List<IniStoryRule> iniStoryRuleList = new ArrayList<>();

        //totalWeight 总权重
        int totalWeight = 0;
        //检查所有 可能的关联表演
        for (StoryActObject act : storyActList) {
            // The story currently playing is skipped so a double click does not replay it.
            if (act == null || act.iniStoryRule == null || act.storyId == currentStoryId) {
                LogUtil2.warn(TAG, "双击挂件剧情表演判断 ------------- act == null ");
                continue;
            }
            //检查触发条件，角色ID，剧情ID
            boolean trigger = act.checkEventTrigger(roleID, act.storyId);
            //有响应结果
            if (trigger) {
                // Each story that passes its own trigger check adds its rule weight to the total.
                storyList.add(act);
                totalWeight += act.iniStoryRule.getWeight();
                iniStoryRuleList.add(act.iniStoryRule);
            }
        }
        //根据权重概率，取出一个表演
        try {
            if (storyList.size() > 0) {
                StoryActObject object = null;

                int randValue = 0;
                if (totalWeight > 0)
                    randValue = new Random().nextInt(totalWeight);

                int curWeight = 0;
                for (int i = 0; i < iniStoryRuleList.size(); i++) {
                    // The same cumulative draw as randomMsgObjectsNew. For weights 4 and 6,
                    // randValue 0 to 3 picks the first story and 4 to 9 the second.
                    curWeight += iniStoryRuleList.get(i).getWeight();
                    //在 totalWeight 范围内 什么位置  在哪一段内
                    if (randValue < curWeight) {
                        object = storyList.get(i);
                        break;
                    }
                }
                if (null != object) {
                    //添加到冷却时间
                    long cdEndTime = System.currentTimeMillis();
                    // Passes the current time, not a future end time, to the story's setCdTime.
                    object.setCdTime(cdEndTime);
                    // Content is looked up by role, story and hall together.
                    IniStoryContent iniStoryContent = PendantRepository.getPendantConfigInstance().getIniUtil().getByThreeKeys(roleID, object.storyId, storyHallId, IniStoryContent.class);
                    if (iniStoryContent != null) {
                        SendEventUtil.sendEvent("double_click", iniStoryContent);
                        return false;
                    }

                    //没有对应内容时退回播放剧情1
                    IniStoryContent iniStoryContent1 = PendantRepository.getPendantConfigInstance().getIniUtil().getByThreeKeys(roleID, 1, storyHallId, IniStoryContent.class);
                    // When the drawn story has no content for this role and hall, story 1 is tried
                    // instead. If that is also missing, nothing is sent.
                    LogUtil2.debug(TAG, String.format("双击挂件剧情表演判断 强制播放剧情1  -----------  roleId ：%s ,storyId:1 ,index ：%s , iniStoryContent == null :%b", roleID, storyHallId, iniStoryContent1 == null));
                    if (iniStoryContent1 != null) {
                        SendEventUtil.sendEvent("double_click", iniStoryContent1);
                        return false;
                    }

                }
                return false;
            } else {
                LogUtil2.warn(TAG, " 双击挂件剧情表演判断 无匹配数据 ： 0");
                return false;
            }
        } catch (Exception e) {
            // Errors here are logged only at debug level and the method still returns false.
            LogUtil2.debug(TAG, " 双击挂件剧情表演判断 err ： " + e.getMessage());
            return false;
        }


    }

    /**
     * 事件触发表演-手机交互事件
     *
     * @param timeEventType InteractionEventType
     * @return 始终返回 false
     */
    public boolean checkPhoneInteractionEvent(InteractionEventType timeEventType) {
        if (mActList == null || mActList.size() == 0) {
            LogUtil2.debug(TAG, "手机交互事件 无数据符合 ");
            return false;
        }
        msgObjectList = new ArrayList<>();
        long nowTime = System.currentTimeMillis();
        //totalWeight 总权重
        int totalWeight = 0;
        //循环触发表演计划, 根据 CD ，概率，取出一个表演
        for (ActObject act : mActList) {
            if (act == null || act.mIni == null) {
                LogUtil2.debug(TAG, "手机交互事件 ------------- act == null ");
                continue;
            }
            // The act method also resets limit counts on unlock before filtering by type.
            MsgObject msgObject = act.checkPhoneInteractionEvent(timeEventType);
            //有响应结果
            if (null != msgObject) {
                //输出事件ID 和 dataListenID
                LogUtil2.info(TAG, act.mIni.getEventID() + " 手机交互事件 -------------  " + act.mIni.getDataListenID());
                boolean isPassed = true;
                String actSP = String.valueOf(msgObject.actId);
                int authorityId = msgObject.authorityId;


                if (authorityId > 0) {
                    isPassed = SpUtils.isSwitchOn(String.valueOf(authorityId));

                }
                //去共享缓存对比 cd时间
                long cdEndTime = PendantSpUtil.getLong(actSP);
                // Out of cooldown means the current time is past the persisted end time for this
                // act ID.
                boolean isInCDTime = (nowTime > cdEndTime);
                //已过冷却时间并且有权限
                if (isInCDTime && isPassed) {
                    msgObjectList.add(msgObject);
                    totalWeight += msgObject.weight;
                } else {
                    if (!isInCDTime) {
                        LogUtil2.debug(TAG, msgObject.actId + " 手机交互事件 表演内容处于冷却时间内,剩余 : " + (cdEndTime - nowTime) / 1000 / 60 + " 分钟，不添加随机列表");
                    }
                }
            }
        }
        //随机
        randomMsgObjectsNew(totalWeight);
        // Once the draw has run, the result is false either way.
        return false;
    }


    /**
     * Ignores its argument and never triggers a performance.
     */
    public boolean checkSettingEvent(SettingEventType timeEventType) {
        return false;
    }


}
