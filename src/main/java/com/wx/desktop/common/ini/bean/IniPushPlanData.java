/*
 * Holds one push-plan entry: ids, an enabled state, validity and support strings, per-day and
 * total show counts, a priority and a random weight, trigger settings, and four further push-id
 * ints. Every setter stores its argument unchanged, with no null substitution or range check. As a
 * result, String getters may return null and ints may hold any value. toString produces a one-line
 * summary of the fields.
 */
package com.wx.desktop.common.ini.bean;

/**
 * PlanData bean.
 */
public class IniPushPlanData {
    /**
     * planDataID.
     */
    private int planDataID;
    /**
     * 推送是否为启用状态
     */
    private int planState = 0;

    /**
     * Kept as raw text. toString labels it dataValidityType, so a search of printed output must
     * use that label.
     */
    private String validityType;
    /**
     * 推送ID.
     */
    private int performIds;
    /**
     * 天级展示次数.
     */
    private int showTimesOnDay;
    /**
     * 总共展示次数.
     */
    private int showTimesHistory;
    /**
     * 优先级.
     */
    private int priority;
    /**
     * 随机优先级.
     */
    private int randomWeight;

    /**
     * Stored verbatim, with null allowed; no parsing of the value happens here.
     */
    private String supportState;
    /**
     * 各个机型支持的机型.
     */
    private String supportModel;
    /**
     * 触发的推送事件.
     */
    private String triggerEvent;
    /**
     * 触发类型.
     */
    private int triggerType;

    /**
     * Declared long, unlike the neighbouring int fields, so it can hold values beyond the int
     * range; it is stored unchecked.
     */
    private long triggerCt;

    /**
     * This field and the next three are plain int ids, each defaulting to 0 and stored without
     * validation.
     */
    private int readUnRespPushId;

    private int readRespPushId;

    private int pastPushId;

    private int exceptionPushId;

    public int getPlanDataID() {
        return planDataID;
    }

    public void setPlanDataID(int planDataID) {
        this.planDataID = planDataID;
    }

    public int getPlanState() {
        return planState;
    }

    /**
     * No check limits planState to a set of allowed values. The field initializer makes 0 the
     * starting value, which is also Java's default for int.
     */
    public void setPlanState(int planState) {
        this.planState = planState;
    }

    public String getValidityType() {
        return validityType;
    }

    public void setValidityType(String validityType) {
        this.validityType = validityType;
    }

    public int getPerformIds() {
        return performIds;
    }

    public void setPerformIds(int performIds) {
        this.performIds = performIds;
    }

    public int getShowTimesOnDay() {
        return showTimesOnDay;
    }

    /**
     * The per-day and total counts are stored independently; nothing here keeps showTimesOnDay at
     * or below showTimesHistory, and nothing resets either count.
     */
    public void setShowTimesOnDay(int showTimesOnDay) {
        this.showTimesOnDay = showTimesOnDay;
    }

    public int getShowTimesHistory() {
        return showTimesHistory;
    }

    public void setShowTimesHistory(int showTimesHistory) {
        this.showTimesHistory = showTimesHistory;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getRandomWeight() {
        return randomWeight;
    }

    /**
     * Any int is accepted, including zero and negative weights.
     */
    public void setRandomWeight(int randomWeight) {
        this.randomWeight = randomWeight;
    }

    public String getSupportState() {
        return supportState;
    }

    public void setSupportState(String supportState) {
        this.supportState = supportState;
    }

    public String getSupportModel() {
        return supportModel;
    }

    public void setSupportModel(String supportModel) {
        this.supportModel = supportModel;
    }

    public String getTriggerEvent() {
        return triggerEvent;
    }

    public void setTriggerEvent(String triggerEvent) {
        this.triggerEvent = triggerEvent;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public long getTriggerCt() {
        return triggerCt;
    }

    public void setTriggerCt(long triggerCt) {
        this.triggerCt = triggerCt;
    }

    public int getReadUnRespPushId() {
        return readUnRespPushId;
    }

    public void setReadUnRespPushId(int readUnRespPushId) {
        this.readUnRespPushId = readUnRespPushId;
    }

    public int getReadRespPushId() {
        return readRespPushId;
    }

    public void setReadRespPushId(int readRespPushId) {
        this.readRespPushId = readRespPushId;
    }

    public int getPastPushId() {
        return pastPushId;
    }

    public void setPastPushId(int pastPushId) {
        this.pastPushId = pastPushId;
    }

    public int getExceptionPushId() {
        return exceptionPushId;
    }

    public void setExceptionPushId(int exceptionPushId) {
        this.exceptionPushId = exceptionPushId;
    }

    /**
     * Concatenates the fields in declaration order and prints a null String as null.
     * exceptionPushId does not appear in the output.
     */
    @Override
    public String toString() {
        // Only validityType is wrapped in single quotes. For example, planDataID 3 and
        // validityType "d", with other fields unset, give text starting PlanDataBean{planDataID=3,
        // planState=0, dataValidityType='d', performIds=0.
        return "PlanDataBean{"
                + "planDataID=" + planDataID
                + ", planState=" + planState
                + ", dataValidityType='" + validityType + '\''
                + ", performIds=" + performIds
                + ", showTimesOnDay=" + showTimesOnDay
                + ", showTimesHistory=" + showTimesHistory
                + ", priority=" + priority
                + ", randomWeight=" + randomWeight
                + ", supportState=" + supportState
                + ", supportModel=" + supportModel
                + ", triggerEvent=" + triggerEvent
                + ", triggerType=" + triggerType
                + ", triggerCt=" + triggerCt
                + ", readUnRespPushId=" + readUnRespPushId
                + ", readRespPushId=" + readRespPushId
                + ", pastPushId=" + pastPushId
                + '}';
    }
}
