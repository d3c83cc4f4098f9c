/*
 * Keeps prompt-related values. A "|"-separated list of action names is stored through
 * PreferenceUtil, while longs (per-user values, a prompt time and a bubble close time) are stored
 * in the MMKV instance with ID "prompt_sp". Each accessor creates the MMKV instance on first use
 * through initStore.
 */
package com.wx.desktop.common.util2;

import android.text.TextUtils;

import common.core.log.util.LogUtil2;

import com.tencent.mmkv.MMKV;
import com.wx.desktop.core.utils.PreferenceUtil;

public class PromptSpUtil {
    private static String spFileName = "prompt_sp";
    /**
     * Null until initStore succeeds; if MMKV creation throws, the error is logged and the field
     * stays null, so the next accessor tries again.
     */
    private static MMKV store;

    public static void initStore() {
        if (store == null) {
            try {
                store = MMKV.mmkvWithID(spFileName);
                LogUtil2.info("PendantSpUtil", "init --------fileName  " + spFileName);
            } catch (Exception e) {
                LogUtil2.error("PromptSpUtil", "init: ", e);
            }
        }
    }

    /**
     * 设置 字符串
     */
    public static void savePromptStr(String promptsString) {
        // Initializes the MMKV store even though the string itself is written through
        // PreferenceUtil, not through the store.
        if (store == null) {
            initStore();
        }
        PreferenceUtil.putString("prompt", promptsString);
    }

    public static String getPromptStr() {
        if (store == null) {
            initStore();
        }
       return PreferenceUtil.getString("prompt","");
    }
    /**
     * Keyed directly by userId; a key that was never set returns 0.
     */
    public static long getLongValue(String userId) {
        if (store == null) {
            initStore();
        }
       return store.getLong(userId,0L);
    }
    public static void putLongValue(String userId, long value) {
        if (store == null) {
            initStore();
        }
        store.putLong(userId,value);
    }

    /**
     * 添加行为名称，以 | 分隔
     */
    public static void addActionName(String actionName) {
        String promptStr = getPromptStr();
        LogUtil2.debug("PromptSpUtil", "addActionName promptStr : " + promptStr+" ,actionName : "+actionName);
        // The test matches whole "|"-delimited entries, so "ab" is added even when "|abc" is stored. Each
        // addition prepends "|", so a list started from "" begins with "|".
        if (TextUtils.isEmpty(actionName)) return;
        // Example: with "|a|b" stored, adding "b" searches "||a|b|" for "|b|" and returns early;
        // adding "c" saves "|a|b|c".
        if (("|" + promptStr + "|").contains("|" + actionName + "|")){
            return;
        }
        savePromptStr(promptStr+"|"+actionName);
        LogUtil2.debug("PromptSpUtil", "addActionName, add  actionName : " + actionName);
    }

    public static long getPromptTime(){
        if (store == null) {
            initStore();
        }
        return store.getLong("prompt_time", 0L);
    }

    public static void setPromptTime(long time){
        if (store == null) {
            initStore();
        }
        store.putLong("prompt_time",time);
    }
    /**气泡关闭时间**/
    public static long getQiPaoCloseTime(){
        if(store == null){
            initStore();
        }
        return store.getLong("qi_pao_close_time",0L);
    }

    public static void setQiPaoCloseTime(long time){
        if(store == null){
            initStore();
        }
        store.putLong("qi_pao_close_time",time);

    }
}
