/*
 * Snapshot of a ping reply: server and version links, the user's and current role's state, month
 * card status, weather, streak counters, guide progress, activities, role switch data and task
 * rewards. It has no logic beyond field defaults and two string dumps: toRoleChangeString lists
 * the role switch fields on one line, while toString builds a multi-line labeled dump that derives
 * a cold-wait flag and formats pushLeftTime as a duration.
 */
package com.wx.desktop.core.httpapi.model;

import com.wx.desktop.core.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PingResponse {

    /**
     * 固定 角色类型 ：普通角色
     */
    public static final int ROLE_TYPE_NORMAL = 1;

    /**
     * 固定 角色类型 ：试用角色
     */
    public static final int ROLE_TYPE_TRIAL = 2;

    /**
     * 用户没有月卡
     */
    public static final int MONTH_TYPE_NO_MONTH_CARD = 0;

    /**
     * Month card states for monthType besides the no-card value 0; nothing in this class checks
     * monthType against them.
     */
    public static final int MONTH_TYPE_VALID = 1;

    public static final int MONTH_TYPE_EXPIRED = 2;

    /**
     * OwnType-拥有角色的方式。 1-月卡奖励，2-购买得。 3-免费角色。
     */
    public static final int OWN_TYPE_FREE = 3;

    public static final int OWN_TYPE_MONTH_CARD = 1;

    public static final int OWN_TYPE_PURCHASED = 2;

    /**
     * The config and resource version links, like configMd5 and resMd5, appear only in
     * toRoleChangeString, not in toString.
     */
    public String configVersionUrl;

    public String resVersionUrl;


    public String whiteListPkg;


    public String newHost;

    public long nextTime;

    /**
     * 客户端发起ping请求的时间
     */
    public long startRequestTs;

    // user info

    // 玩家ID
    public long userID;

    // 角色ID
    public int roleID;

    //
    // 角色拥有类型。 一，二，三（1，2，3）
    // 1 月卡
    // 2 购买角色
    //
    public int roleOwnType;

    //
    // 角色类型，具体见 ROLE_TYPE_NORMAL / ROLE_TYPE_TRIAL
    //
    public int roleType;

    // 账户ID
    public long accountID;

    // 健康
    public int pro1;
    // 体力
    public int pro2;
    // 心情
    public int pro3;

    /**
     * 用户类型
     */
    public int userType;

    /**
     * 是否存在版本更新
     */
    public boolean isUpdate;

    /**
     * 更新信息
     */
    public String updateMsg;

    /**
     * 角色数量
     */
    public int roleCount;

    /**
     * 是否完成打工
     */
    public boolean isWorkReward;

    /**
     * 角色当前状态
     */
    public int stateType;

    /**
     * 旅行状态;
     */
    public int travelState;

    /**
     * 首次点击状态
     */
    public boolean isFirstClick = false;

    /**
     * 实时天气
     */
    public int weather;

    /**
     * 当天气温
     */
    public String temperature;


    /**
     * 全天天气数据列表
     */
    public List<WeatherBean> weatherOfAllDay = new ArrayList<>();
    /**
     * 月卡类型
     */
    public int monthType;

    /**
     * 月卡过期是否切换
     */
    public boolean isMonthOverChange;

    /**
     * 离月卡过期的剩余时间
     */
    public int monthLeftTime;

    /**
     * 角色剩余可使用时长
     */
    public int roleLeftTime;

    /**
     * Has no default list, unlike most list fields here, so reading it may give null unless it was
     * assigned.
     */
    public List<PlayerDetail> dlcs;

    // 连续天数统计
    public int continueCallDay;
    /**
     * Like continueCallDay above, these counters and openGua appear in neither toString nor
     * toRoleChangeString.
     */
    public int continueGuaActiveDay;
    public int continueGuaDay;
    public int continueGuaStopDay;
    public int continueMainAppDay;
    public int continuePaperDay;
    public int continuePaperStopDay;
    public int openGua;

    /**
     * 冷却id
     */
    public int guideColdID;

    /**
     * 引入阶段完成
     */
    public boolean isGuideFinish;


    /**
     * 引入等待状态完成
     */
    public boolean isGuideColdFinish;

    /**
     * Defaults to false and is printed by neither string dump, so a host switch can only be seen
     * by reading this flag.
     */
    public boolean isChangeHost = false;

    /**
     * 开屏场景的冷却时间
     */
    public int openScreenColdTime;
    public boolean isOpenLeHua;
    public int hideLeHuaDay;

    /**
     * Starts as an empty list, so toString prints [] when nothing replaces it.
     */
    public List<ActivityDetail> activityList = new ArrayList<>();

    /**
     * Printed in toString through DateTimeUtils.formatDuration rather than as a raw number.
     */
    public int pushLeftTime;

    // 定时切换角色信息
    public List<DailyRoleDetail> fixRoleList = new ArrayList<>();
    /**
     * Order of the fixRoleList entry in use; toString labels it as the current order ID.
     */
    public int fixCurrentOrder;
    /**
     * 切换角色的集合，可能为 null
     */
    public List<RoleDetail> changeRole;

    /**
     * 是否换机
     */
    public boolean isMachineChange;

    /**
     * Printed only by toRoleChangeString, next to roleCount.
     */
    public int rolePro1Count;

    /**
     * 每日切换时间
     */
    public String dailyRoleTime;

    /**
     * 角色首次入驻的时间
     */
    public long roleBeginTime;

    /**
     * 每日切换是否开启
     */
    public boolean dailyRoleEnabled;

    /**
     * 新一批角色推送
     */
    public boolean newPushRoleFlag;

    /**
     * Defaults to false; appears under its raw field name in both string dumps.
     */
    public boolean notDailyTaskReward = false;

    /**
     * 任务领取ID
     */
    public List<Integer> rewardTaskIDList = new ArrayList<>();

    /**
     * 资源的md5值
     */
    public String resMd5;


    /**
     * 客户端配置md5值
     */
    public String configMd5;

    /**
     * Starts empty; only toRoleChangeString prints it.
     */
    public Map<String, String> customerParamMap = new HashMap<>();

    /**
     * One-line dump limited to account, month card, role switch, task reward and resource fields;
     * weather, guide and streak data are left out.
     */
    public String toRoleChangeString() {
        return "PingResponse{" + "userID=" + userID + ", roleID=" + roleID + ", roleOwnType=" + roleOwnType + ", accountID=" + accountID + ", userType=" + userType + ", isMachineChange=" + isMachineChange + ", roleCount=" + roleCount + ", rolePro1Count=" + rolePro1Count + ", monthType=" + monthType + ", monthLeftTime=" + monthLeftTime + ", isMonthOverChange=" + isMonthOverChange + ", changeRole=" + changeRole + ", pushLeftTime=" + pushLeftTime +
               ", fixRoleList=" + fixRoleList + ", fixCurrentOrder=" + fixCurrentOrder + ", dailyRoleTime='" + dailyRoleTime + '\'' + ", dailyRoleEnabled=" + dailyRoleEnabled + ", roleBeginTime=" + roleBeginTime + ", newPushRoleFlag=" + newPushRoleFlag + ", notDailyTaskReward=" + notDailyTaskReward + ", rewardTaskIDList=" + rewardTaskIDList + ", resMd5=" + resMd5 + ", resVersionUrl=" + resVersionUrl + ", configVersionUrl=" + configVersionUrl + ", configMd5=" + configMd5 + ", customerParamMap=" + customerParamMap + '}';
    }

    /**
     * Starts empty; neither string dump includes it.
     */
    public List<Item> items = new ArrayList<>();


    @Override
    public String toString() {
        // True only while a cooldown ID is set (above 0) and its wait is unfinished: guideColdID 5
        // with isGuideColdFinish false prints true, while guideColdID 0 prints false whatever the
        // flag.
        boolean coldWaiting = guideColdID > 0 && !isGuideColdFinish;
        // Each entry sits on its own line with a leading comma; whiteListPkg, newHost and the
        // activity and fix role lists print through their own toString.
        return "服务器数据 : \n, 玩家ID=" + userID
                + "\n"
                + ", 角色ID=" +
               roleID + "\n"
               + ", 角色类型=" +
               roleOwnType + "\n"
               + ", 账号ID=" +
               accountID + "\n"
               + ", 健康=" +
               pro1 + "\n"
               + ", 体力=" +
               pro2 + "\n"
               + ", 心情=" +
               pro3 + "\n"
               + ", 用户类型=" + userType + "\n"
               + ", 版本是否更新=" + isUpdate + "\n"
               + ", 更新信息='" + updateMsg + '\'' + "\n"
               + ", 角色数量=" + roleCount + "\n"
               + ", 打工完成=" + isWorkReward + "\n"
               + ", 角色当前状态=" + stateType + "\n"
               + ", 旅行状态="
               + travelState + "\n"
               + ", 实时天气=" +
               weather + "\n"
               + ", 当天气温='"
               + temperature + '\'' + "\n"
               + ", 月卡类型=" + monthType + "\n"
               + ", 月卡类型有效期内=" +
               monthLeftTime + "\n"
               + ", 月卡过期是否切换=" + isMonthOverChange + "\n"
               + ", 冷却ID=" + guideColdID + "\n"
               + ", 引入阶段完成=" + isGuideFinish + "\n"
               + ", 引入时等待冷却中=" + coldWaiting + "\n"
               + ", 引入时等待冷却结束=" + isGuideColdFinish + "\n"
               + ", 应用白名单='" + whiteListPkg + '\'' + "\n"
               + ", 新地址" + ".域名='" + newHost + '\'' + "\n"
               + ", 开屏场景的冷却时间=" + openScreenColdTime + "\n"
               + ", 开启乐滑锁屏功能=" + isOpenLeHua + "\n"
               + ", N天内不在上层展示挂件=" + hideLeHuaDay + "\n"
               + ", 推送活动列表=" + activityList + "\n"
               + ", 本月推送角色剩余时间=" + DateTimeUtils.formatDuration(pushLeftTime)
               + "\n"
               + ", 定时切换角色信息=" +
               fixRoleList + "\n"
               + ", 定时切换当前的角色顺序ID=" + fixCurrentOrder + "\n"
               + ", 每日切换时间='" + dailyRoleTime + '\'' + "\n"
               + ", 每日切换是否开启=" + dailyRoleEnabled + "\n"
               + ", 角色首次入驻的时间=" + roleBeginTime + "\n"
               + ", 新一批角色推送=" + newPushRoleFlag + "\n"
               + ", notDailyTaskReward=" + notDailyTaskReward + "\n"
               + ", rewardTaskIDList=" + rewardTaskIDList;
    }
}
