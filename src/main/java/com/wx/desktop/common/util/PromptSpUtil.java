/*
 * Keeps small prompt-related records: a "|"-separated list of action names, prompt and
 * bubble-close timestamps, and one timestamp per suid. The timestamps live in an MMKV store opened
 * lazily under the ID "prompt_sp", and every accessor opens it first if the shared reference is
 * null. The action-name list is read and written through PreferenceUtil instead of this store's
 * reference. setNullSp drops the reference so the next access reopens the store.
 */
package com.wx.desktop.common.util;

import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.tencent.mmkv.MMKV;
import com.wx.desktop.core.utils.PreferenceUtil;

/**
 * PromptSpUtil
 *
 * @des : 透传的sp
 */
public class PromptSpUtil {

    private static final String TAG = "PromptSpUtil";

    private static final String PROMPT = "prompt";
    public static final String PROMPT_UNCTA = "uncta";
    private static final String PROMPT_TIME = "prompt_time";

    //气泡关闭时间
    private static final String QI_PAO_CLOSE_TIME = "qi_pao_close_time";

    /**
     * Shared, lazily opened store; if opening throws, the error is logged and the reference stays
     * null.
     */
    private static MMKV mSharedPreferences;
    private static String fileName = "prompt_sp";

    /**
     * Throws to block instantiation; every member is static.
     */
    private PromptSpUtil() {
        throw new IllegalStateException("Utility class");
    }

    public static void init() {
        // Opens only when no instance is held, so repeated calls reuse the first store.
        if (mSharedPreferences == null) {
            try {
                mSharedPreferences = MMKV.mmkvWithID(fileName);
                Alog.i("PendantSpUtil", "init --------fileName  " + fileName);
            } catch (Exception e) {
                Alog.e(TAG, "init: ", e);
            }
        }
    }

    /**
     * getPrompt
     */
    public static String getPrompt() {
        if (mSharedPreferences == null) {
            init();
        }
        // Although init runs first, the value is read through PreferenceUtil and defaults to "".
        return PreferenceUtil.getString(PROMPT, "");
    }

    /**
     * setPrompt
     */
    public static void setPrompt(String uid) {
        if (mSharedPreferences == null) {
            init();
        }
        PreferenceUtil.commitString(PROMPT, uid);
    }

    /**
     * getPromptTime
     */
    public static long getPromptTime() {
        if (mSharedPreferences == null) {
            init();
        }
        // 0 means no time has been stored.
        return mSharedPreferences.getLong(PROMPT_TIME, 0);
    }

    /**
     * setPromptTime
     */
    public static void setPromptTime(long time) {
        if (mSharedPreferences == null) {
            init();
        }
        mSharedPreferences.putLong(PROMPT_TIME, time);
    }

    /**
     * getQiPaoCloseTime
     */
    public static long getQiPaoCloseTime() {
        if (mSharedPreferences == null) {
            init();
        }
        return mSharedPreferences.getLong(QI_PAO_CLOSE_TIME, 0);
    }

    /**
     * setQiPaoCloseTime
     */
    public static void setQiPaoCloseTime(long time) {
        if (mSharedPreferences == null) {
            init();
        }
        mSharedPreferences.putLong(QI_PAO_CLOSE_TIME, time);
    }


    /**
     * 获取 当前挂件的透传打开 时间记录
     * @return long
     */
    public static long getPromptCT(String suid) {
        if (mSharedPreferences == null) {
            init();
        }
        // The suid itself is the key, so it shares the key space with prompt_time and
        // qi_pao_close_time; 0 means no record.
        return mSharedPreferences.getLong(suid, 0);
    }

    /**
     * 设置 当前挂件的透传打开 时间记录
     */
    public static void setPromptCT(String suid, long timestamp) {
        if (mSharedPreferences == null) {
            init();
        }
        mSharedPreferences.putLong(suid, timestamp);
    }


    /**
     * 设置空
     */
    public static void setNullSp() {
        // Only clears the reference; stored values remain, and the next accessor reopens the
        // store.
        mSharedPreferences = null;
    }


    /**
     * 将 actionName 追加到透传记录中（已存在则不追加）
     * @param actionName 要记录的动作名
     */
    public static void addActionName(String actionName) {
        // Entries are joined with "|", so the first add to an empty record stores "|a". Presence
        // is tested against whole entries between separators.
        String promptStr = PromptSpUtil.getPrompt();
        Alog.d(TAG, "addActionName promptStr : " + promptStr + " ,actionName : " + actionName);
        // Empty or null names are ignored.
        if (!TextUtils.isEmpty(actionName)) {
            // Padding both sides lets the first and last entries match. Example: record "|a|b"
            // with "b" tests "||a|b|" for "|b|" and skips it, while "ab" is absent and gives
            // "|a|b|ab".
            if (!("|" + promptStr + "|").contains("|" + actionName + "|")) {
                promptStr = promptStr + "|" + actionName;
                PromptSpUtil.setPrompt(promptStr);
                Alog.d(TAG, "addActionName, add  actionName : " + actionName);
            }
        }
    }

}
