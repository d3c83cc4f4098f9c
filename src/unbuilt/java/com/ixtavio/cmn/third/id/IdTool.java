/*
 * Static entry points for reading and refreshing device identifiers (GAID, OUID, GUID, DUID) and
 * their tracking flags, delegating to GaidHelper, GaidProvider, OpenIdHelper and
 * OpenIdProviderHolder. Each getter swaps in the application context, catches any Exception, logs
 * it as a warning and returns a fallback ("" or false), so callers get no null string and no
 * exception from these methods. setOpenIdProvider stores a provider in OpenIdProviderHolder, which
 * isSupportedOpenId later queries.
 */
package com.ixtavio.cmn.third.id;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;

/**
 *  id的工具类
 */
public final class IdTool {

    private static final String TAG = "IdTool";

    /**
     * Only hands the provider to OpenIdProviderHolder; the same holder answers isSupportedOpenId.
     */
    public static void setOpenIdProvider(IOpenIdProvider openIdProvider) {
        OpenIdProviderHolder.setOpenIdProvider(openIdProvider);
    }
    /**
     *  获取GAID(google advertising ID)
     * @param context 上下文
     * @return GAID，获取失败时为空字符串
     */
    public static String getGAID(Context context) {
        String gaid = "";

        try {
            if(context != null) {
                // The application context is passed rather than the caller's context; with a null
                // context the helper is skipped and "" is returned.
                gaid = GaidHelper.getGaid(context.getApplicationContext());
            }
        } catch (Exception e) {
            LogTool.w(TAG, "", e);
        }

        // The helper may return null, so it is normalised to "" to keep the documented
        // empty-string contract.
        if(gaid == null) {
            gaid = "";
        }

        return gaid;
    }

    /**
     * 同步获取GAID
     * @param context 上下文
     * @return GAID，获取失败时为空字符串
     */
    public static String getGAIDSync(Context context){
        String result = "";
        try {
            if(context != null){
                // Unlike getGAID, this reads through GaidProvider directly; a null info or an
                // empty id leaves the result at "".
                GaidProvider.GaidInfo info = GaidProvider.getGaidInfo(context.getApplicationContext());
                if(info != null && !TextUtils.isEmpty(info.getId())){
                    result = info.getId();
                }
            }
        } catch (Exception e) {
            LogTool.w(TAG,"getGAIDSync",e);
        }
        return result;
    }
    /**
     * 更新GAID(google advertising ID)
     * @param context 上下文
     */
    public static void updateGAID(Context context) {
        try {
            // There is no null check here and the context is forwarded unchanged, not converted to
            // the application context; any Exception the helper throws is logged and swallowed.
            GaidHelper.updateGaid(context);
        } catch (Exception e) {
            LogTool.w(TAG, "", e);
        }

    }
    /**
     *  获取GAID(google advertising ID)的跟踪状态
     * @param context 上下文
     * @return 跟踪状态，获取失败时为false
     */
    public static boolean getGAIDStatus(Context context) {
        boolean status = false;

        try {
            if(context != null) {
                // A null context or a failure both report false, so false cannot tell "tracking
                // off" apart from "lookup failed".
                status = GaidHelper.getGaidStatus(context.getApplicationContext());
            }
        } catch (Exception e) {
            LogTool.w(TAG, "", e);
        }

        return status;
    }
    /**
     *  设备统一 id UID(Unique ID)
     * @param context 上下文
     * @return OUID，获取失败时为空字符串
     */
    public static String getOUID(Context context) {
        String ouid = "";

        try {
            if(context != null) {
                ouid = OpenIdHelper.getOuid(context.getApplicationContext());
            }
        } catch (Exception e) {
            LogTool.w(TAG, "", e);
        }

        if(ouid == null) {
            ouid = "";
        }

        return ouid;
    }
    /**
     * 更新设备统一 id UID(Unique ID)
     * @param context 上下文
     */
    public static void updateOpenId(Context context) {
        try {
            OpenIdHelper.updateOpenId(context);
        } catch (Exception e) {
            LogTool.w(TAG, "", e);
        }

    }
    /**
     *  获取设备统一 id UID(Unique ID)的跟踪状态
     * @param context 上下文
     * @return 跟踪状态，获取失败时为false
     */
    public static boolean getOUIDStatus(Context context) {
        boolean status = false;

        try {
            if(context != null) {
                long start = System.currentTimeMillis();
                // The status is read before updateStatus runs, so the returned value reflects the
                // state prior to this refresh.
                status = OpenIdHelper.getOuidStatus(context.getApplicationContext());
                OpenIdHelper.updateStatus(context.getApplicationContext());
                // The logged time spans both the read and the refresh; for example, a start of
                // 1000 ms and a finish of 1040 ms logs costTime=40.
                LogTool.d(TAG,"getOUIDStatus costTime=" + (System.currentTimeMillis() - start) + " result=" + status);
            }
        } catch (Exception e) {
            LogTool.w(TAG, "", e);
        }

        return status;
    }

    public static boolean isSupportedOpenId(Context context) {
        boolean supported = false;

        try {
            if(context != null) {
                supported = OpenIdProviderHolder.isSupportedOpenId(context.getApplicationContext());
            }
        } catch (Exception e) {
            LogTool.w(TAG, "", e);
        }

        return supported;
    }
    /**
     * 获取UID(Unique ID)
     * @param context 上下文
     * @return GUID，获取失败时为空字符串
     */
    public static String getGUID(Context context) {
        String guid = "";
        try {
            if(context != null) {
                guid = OpenIdHelper.getGuid(context.getApplicationContext());
            }
        } catch (Exception e) {
            LogTool.w(TAG, "", e);
        }
        // Normalises a null GUID from the helper to "", as the other string getters do.
        if(guid == null){
            guid = "";
        }
        return guid;
    }
    /**
     * 获取DUID(Unique ID)
     * @param context 上下文
     * @return DUID，获取失败时为空字符串
     */
    public static String getDUID(Context context) {
        String duid = "";
        try {
            if(context != null) {
                duid = OpenIdHelper.getDuid(context.getApplicationContext());
            }
        } catch (Exception e) {
            LogTool.w(TAG, "", e);
        }
        if(duid == null){
            duid = "";
        }
        return duid;
    }
}
