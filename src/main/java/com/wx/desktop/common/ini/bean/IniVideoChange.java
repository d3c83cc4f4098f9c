/*
 * Holds one video-switch rule: the video it applies to, the dialogue it triggers, and whether that
 * dialogue needs its animation or dialog box. It also records the rule's priority, what happens
 * after playback, how the switch joins the play queue, and three pairs of chance ranges with the
 * animation chosen for each. Ints are stored as given. Every String setter, for triggerID and the
 * six checkParam fields, stores an empty string in place of null, so once set none of them reads
 * null.
 */
package com.wx.desktop.common.ini.bean;

public final class IniVideoChange {

    // 视频ID(对应VideoInfoLib的VideoID)
    private int iD;

    // 触发对话库ID
    private String triggerID;

    // 触发对话时是否需要对话动画
    private int needSecondRes;

    // 触发对话时是否需要打开对话框
    private int openDialogueTrigger;

    // 播放优先级, 优先级越高越先播放
    private int order;

    // 动画播放结束后动作
    // 0 	播放完下一个动画
    // 1 	循环当前动画
    // 2 	等待人为动作(等onRoleAnimEnd被调用)
    // 3 	等待置顶时间再播放下一个动画(10为置顶时间)
    // 4 	结束行为
    //循环当前动画的话就只能重启游戏才能更换动画
    private int playEnd;

    // 视频切换运行方式
    // 0 	将切换目标加入到动画队列中(最多保持5个动画，决策中动画除外)
    // 1 	立马切换到该动画
    // 2 	将切换目标加入到动画队列头中(当正在播放的视频1秒后才能取最新的头视频播放，否则加到正在播放的视频后面)(队列中最多保持5个动画，决策中动画除外)
    // 3 	立即切换为目标动画(保留队列中的动画)(1s后播放该动画，如果又来一个动画此时依然在1s内，新动画被加入到该动画后面)，该模式的视频块不能停留播放状态
    // 4 	播放该视频，同时该视频不能停留播放状态，如果播放新视频时已经有高优先级在播放了，该视频会被丢弃
    // 5 	多个角色与玩家互动时触发（队列中最多保持5个动画）
    private int changeType;

    // 切换成功率(其实是一个范围，按100取随机数，例如递增的两个连续的数)
    private String checkParam1;

    // 切换成功率对应结果(其实是这个成功率的annimation ID)
    private String checkParam2;

    // 切换成功率(其实是一个范围，按100取随机数，例如递增的两个连续的数)
    private String checkParam3;

    // 切换成功率对应结果(其实是这个成功率的annimation ID)
    private String checkParam4;

    // 切换成功率(其实是一个范围，按100取随机数，例如递增的两个连续的数)
    private String checkParam5;

    // 切换成功率对应结果(其实是这个成功率的annimation ID)
    private String checkParam6;

    public int getChangeType() {
        return changeType;
    }

    public String getCheckParam1() {
        return checkParam1;
    }

    public String getCheckParam2() {
        return checkParam2;
    }

    public String getCheckParam3() {
        return checkParam3;
    }

    public String getCheckParam4() {
        return checkParam4;
    }

    public String getCheckParam5() {
        return checkParam5;
    }

    public String getCheckParam6() {
        return checkParam6;
    }

    public int getID() {
        return iD;
    }

    public int getNeedSecondRes() {
        return needSecondRes;
    }

    public int getOpenDialogueTrigger() {
        return openDialogueTrigger;
    }

    public int getOrder() {
        return order;
    }

    public int getPlayEnd() {
        return playEnd;
    }

    public String getTriggerID() {
        return triggerID;
    }

    /**
     * Stored unvalidated: the field comment lists modes 0 to 5, and any other int is kept as well.
     */
    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    /**
     * Per the field comments, the six params form three pairs. Each odd-numbered one holds a
     * chance range out of 100, and the following even one holds the animation id for that range.
     */
    public void setCheckParam1(String checkParam1) {
        if (checkParam1 == null) {
            this.checkParam1 = "";
            return;
        }
        this.checkParam1 = checkParam1;
    }

    public void setCheckParam2(String checkParam2) {
        if (checkParam2 == null) {
            this.checkParam2 = "";
            return;
        }
        this.checkParam2 = checkParam2;
    }

    public void setCheckParam3(String checkParam3) {
        if (checkParam3 == null) {
            this.checkParam3 = "";
            return;
        }
        this.checkParam3 = checkParam3;
    }

    public void setCheckParam4(String checkParam4) {
        if (checkParam4 == null) {
            this.checkParam4 = "";
            return;
        }
        this.checkParam4 = checkParam4;
    }

    public void setCheckParam5(String checkParam5) {
        if (checkParam5 == null) {
            this.checkParam5 = "";
            return;
        }
        this.checkParam5 = checkParam5;
    }

    public void setCheckParam6(String checkParam6) {
        if (checkParam6 == null) {
            this.checkParam6 = "";
            return;
        }
        this.checkParam6 = checkParam6;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    public void setNeedSecondRes(int needSecondRes) {
        this.needSecondRes = needSecondRes;
    }

    public void setOpenDialogueTrigger(int openDialogueTrigger) {
        this.openDialogueTrigger = openDialogueTrigger;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Stored unvalidated: the field comment lists modes 0 to 4, and any other int is kept.
     */
    public void setPlayEnd(int playEnd) {
        this.playEnd = playEnd;
    }

    /**
     * The triggered dialogue id is a String, unlike the int iD, so a null input leaves an empty
     * string here rather than zero.
     */
    public void setTriggerID(String triggerID) {
        if (triggerID == null) {
            this.triggerID = "";
            return;
        }
        this.triggerID = triggerID;
    }
}
