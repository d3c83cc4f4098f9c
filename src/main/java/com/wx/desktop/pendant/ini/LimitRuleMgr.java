/*
 * Decides whether a limited action may happen again and counts each allowed use. Rules come from a
 * map keyed by rule id. The use counts for each rule are stored as JSON through PendantSpUtil
 * under the rule id as a string, together with the time of the last allowed use. Each rule has
 * three counters (lifetime, per day and per screen-on), and -1 as a maximum means unlimited.
 * setInitScreenOnCountLimit resets the screen-on counter alone.
 */
package com.wx.desktop.pendant.ini;

import android.text.TextUtils;

import com.wx.desktop.common.ini.bean.IniLimitRule;
import com.wx.desktop.core.utils.GsonUtil2;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.utils.PendantSpUtil;
import com.wx.desktop.pendant.utils.PendantUtil;
import common.core.log.util.LogUtil2;

import java.util.HashMap;

/**
 * 限制规则管理
 */
public class LimitRuleMgr {

    private final String TAG = PendantPaths.buildTag("LimitRuleMgr");
    private static LimitRuleMgr limitRuleMgr;
    /**
     * Rules keyed by id string. The map starts empty, init clears it, and only setLimitRuleMap
     * fills it.
     */
    private HashMap<String, IniLimitRule> limitRuleMap = new HashMap<>();

    private LimitRuleMgr() {

    }

    public static synchronized LimitRuleMgr getInstance() {
        if (limitRuleMgr == null) {
            limitRuleMgr = new LimitRuleMgr();
        }
        return limitRuleMgr;

    }

    public HashMap<String, IniLimitRule> getLimitRuleMap() {
        return limitRuleMap;
    }

    public void setLimitRuleMap(HashMap<String, IniLimitRule> limitRuleMap) {
        this.limitRuleMap = limitRuleMap;
    }

    public void init() {
        if (limitRuleMap != null) {
            limitRuleMap.clear();
        }
    }

    /**
     * Returns whether the rule still allows one more use and, when it does, counts that use. Any
     * exception, such as a record Gson cannot parse, yields false.
     */
    public boolean isInLimitRule(int ruleId) {
        try {
            String key = String.valueOf(ruleId);
            IniLimitRule rule = limitRuleMap.get(key);

            // An id without a rule is always allowed, but it still writes a fresh record of counts
            // 1, replacing whatever was stored.
            if (rule == null) {
                int hCount = 1;
                int dCount = 1;
                int sCount = 1;
                LimitRuleCount limitRuleCount = new LimitRuleCount(hCount, dCount, sCount, ruleId, System.currentTimeMillis());
                PendantSpUtil.putString(key, GsonUtil2.toJson(limitRuleCount));
            } else {
                int maxHistoryCount = rule.getMaxHistoryCount();
                int maxDayCount = rule.getMaxDayCount();
                int maxScreenOnCount = rule.getMaxScreenOnCount();
                // When all three maxima are unlimited, nothing is read or written.
                if (maxHistoryCount == -1 && maxDayCount == -1 && maxScreenOnCount == -1) {
                    return true;
                }
                String spCountObject = PendantSpUtil.getString(key);
                if (!TextUtils.isEmpty(spCountObject)) {
                    LimitRuleCount limitRuleCount = GsonUtil2.fromJson(spCountObject, LimitRuleCount.class);
                    int hCount = limitRuleCount.getMaxHistoryCount();
                    int dCount = limitRuleCount.getMaxDayCount();
                    int sCount = limitRuleCount.getMaxScreenOnCount();
                    boolean isToday = PendantUtil.isToday(limitRuleCount.getTime());
                    // The day count restarts when the stored time is not today; that time is only
                    // updated on allowed calls.
                    if (!isToday) {
                        dCount = 0;
                    }
                    LogUtil2.info(TAG, String.format("isInLimitRule ------------- hCount %s |  dCount %s | sCount %s", hCount, dCount, sCount));
                    LogUtil2.info(TAG, String.format("isInLimitRule ------------- getMaxHistoryCount | %s getMaxDayCount %s | getMaxScreenOnCount : %s", maxHistoryCount, maxDayCount, maxScreenOnCount));
                    // Example: with maxDayCount 3 and a stored dCount of 3 from today, this
                    // returns false with no write. The same record from yesterday gives dCount 0,
                    // passes, and stores 1.
                    if (hCount >= maxHistoryCount && maxHistoryCount != -1) {
                        return false;
                    }
                    if (dCount >= maxDayCount && maxDayCount != -1) {
                        return false;
                    }

                    if (sCount >= maxScreenOnCount && maxScreenOnCount != -1) {
                        return false;
                    }

                    // Only limited counters grow; an unlimited one keeps its stored value.
                    if (maxHistoryCount != -1) {
                        hCount = hCount + 1;
                    }
                    if (maxDayCount != -1) {
                        dCount = dCount + 1;
                    }
                    if (maxScreenOnCount != -1) {
                        sCount = sCount + 1;
                    }
                    limitRuleCount.setMaxHistoryCount(hCount);
                    limitRuleCount.setMaxDayCount(dCount);
                    limitRuleCount.setMaxScreenOnCount(sCount);
                    limitRuleCount.setTime(System.currentTimeMillis());
                    PendantSpUtil.putString(key, GsonUtil2.toJson(limitRuleCount));

                } else {

                    // No stored record yet, so this first use counts as 1. A maximum of 1
                    // therefore allows exactly this call and refuses the next.
                    int hCount = 1;
                    int dCount = 1;
                    int sCount = 1;
                    LimitRuleCount limitRuleCount = new LimitRuleCount(hCount, dCount, sCount, ruleId, System.currentTimeMillis());
                    PendantSpUtil.putString(key, GsonUtil2.toJson(limitRuleCount));
                }

            }
        } catch (Exception e) {
            LogUtil2.error(TAG ,"isInLimitRule: ",e);
            return false;
        }


        return true;
    }

    /**
     * Resets only the screen-on count to 0 and keeps the history count, day count and time.
     * Nothing happens when no record is stored.
     */
    public void setInitScreenOnCountLimit(int ruleId) {
        try {
            String key = String.valueOf(ruleId);
            String spCountObject = PendantSpUtil.getString(key);
            if (!TextUtils.isEmpty(spCountObject)) {
                LimitRuleCount limitRuleCount = GsonUtil2.fromJson(spCountObject, LimitRuleCount.class);
                limitRuleCount.setMaxScreenOnCount(0);
                PendantSpUtil.putString(key, GsonUtil2.toJson(limitRuleCount));
            }
        } catch (Exception e) {
            LogUtil2.error(TAG , "setInitScreenOnCountLimit: ",e);
        }



    }


    /**
     * The JSON record stored per rule id. Despite the max prefix, its counters hold the uses so
     * far, compared against IniLimitRule's maxima; time is the epoch milliseconds of the last
     * allowed use.
     */
    class LimitRuleCount {
        private int maxHistoryCount;
        private int maxDayCount;
        private int maxScreenOnCount;
        private int ruleId;
        private long time;


        public LimitRuleCount(int hCount, int dCount, int sCount, int ruleId, long time) {
            this.maxHistoryCount = hCount;
            this.maxDayCount = dCount;
            this.maxScreenOnCount = sCount;
            this.ruleId = ruleId;
            this.time = time;
        }

        public int getMaxDayCount() {
            return maxDayCount;
        }

        public int getMaxHistoryCount() {
            return maxHistoryCount;
        }

        public int getMaxScreenOnCount() {
            return maxScreenOnCount;
        }

        public int getRuleId() {
            return ruleId;
        }

        public long getTime() {
            return time;
        }

        public void setMaxDayCount(int maxDayCount) {
            this.maxDayCount = maxDayCount;
        }

        public void setMaxHistoryCount(int maxHistoryCount) {
            this.maxHistoryCount = maxHistoryCount;
        }

        public void setMaxScreenOnCount(int maxScreenOnCount) {
            this.maxScreenOnCount = maxScreenOnCount;
        }

        public void setRuleId(int ruleId) {
            this.ruleId = ruleId;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }


}
