/*
 * Builds the JSON strings that TrackHelper records, each shaped as {log_tag, event_id, log_map},
 * with log_map carrying type, page_mode and event_result. buildLogMap and addShowOnPkg add the
 * foreground app's package and the keyguard state by blocking on TopActivityFetcher. Every builder
 * that calls them therefore waits on a reflective system call on the caller's thread. Public
 * builders catch exceptions and return an empty string, which several TrackHelper methods check
 * for before recording. Role-based builders first reject a missing or "0" role id through
 * checkRoleId and then consult isTrackOnDay.
 */
package com.wx.desktop.common.statistic;

import android.content.ComponentName;
import android.text.TextUtils;

import common.core.log.util.LogUtil2;
import com.wx.desktop.common.topactivity.TopActivityFetcher;
import com.wx.desktop.common.track.bean.AppOnBean;
import com.wx.desktop.common.track.bean.PendantPopBean;
import com.wx.desktop.common.track.bean.ClickPendantBean;
import com.wx.desktop.common.util2.UserApp;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.DeviceInfoUtil;

import io.reactivex.Single;

import org.json.JSONObject;

public class TrackParamUtil {

    /**
     * Adds show_on_pkg and isKeyguardLocked to params in place and returns the same object. A
     * failed fetch throws from blockingGet, is logged, and leaves params as it was. Null in gives
     * null out.
     */
    private static JSONObject addShowOnPkg(JSONObject params){
        if (params == null) {
            return null;
        }
        try {
            TopActivityFetcher fetcher = new TopActivityFetcher();
            Single<ComponentName> componentNameSingle = fetcher.fetchTopActivity();
            // blockingGet waits here until the fetcher's reflective call finishes, since
            // Single.create runs its body on subscription in this thread.
            ComponentName end = componentNameSingle.blockingGet();
            if (end == null || ContextUtil.getContext() == null) {
                return params;
            }
            //获取是否是钥匙锁屏状态
            boolean keyguardLocked = DeviceInfoUtil.isScreenLocked(ContextUtil.getContext());
            String packageName = end.getPackageName();
            // Both keys are written together, and only when the package name is non-empty.
            if (!TextUtils.isEmpty(packageName)) {
                params.put("show_on_pkg", packageName);
                params.put("isKeyguardLocked", keyguardLocked);
            }
        }catch (Exception e) {
            LogUtil2.warn("TrackParamUtil", "addShowOnPkg failed." + e.getMessage());
        }
        return params;
    }

    /**
     * Uses two independent try blocks, so a failure in the top-activity part still returns the
     * three base keys, e.g. {type:view, page_mode:native_page, event_result:empty}.
     */
    public static JSONObject buildLogMap(String view_type, String page_mode, String eventResult) {

        JSONObject logMap = new JSONObject();
        try {
            logMap.put("type", view_type);
            logMap.put("page_mode", page_mode);
            logMap.put("event_result", eventResult);
         }catch (Exception e) {
            LogUtil2.error("TrackParamUtil", "buildLogMap", e);
        }
        //添加发生当前页面的包名和是否锁屏状态
        try {
            //获取发生当前页面的包名
            TopActivityFetcher fetcher = new TopActivityFetcher();
            Single<ComponentName> componentNameSingle = fetcher.fetchTopActivity();
            // Guards the Single itself. A fetch failure shows up instead as an exception from
            // blockingGet below and lands in the catch, leaving only the base keys.
            if (componentNameSingle == null) {
                LogUtil2.error("TrackParamUtil", "buildLogMap componentNameSingle == null");
                return logMap;
            }
            ComponentName end = componentNameSingle.blockingGet();
            if (end == null || ContextUtil.getContext() == null) {
                return logMap;
            }
            //获取是否是钥匙锁屏状态
            boolean keyguardLocked = DeviceInfoUtil.isScreenLocked(ContextUtil.getContext());
            String packageName = end.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                logMap.put("show_on_pkg", packageName);
                logMap.put("isKeyguardLocked", keyguardLocked);
            }
        }catch (Exception e) {
            LogUtil2.warn("TrackParamUtil", "buildLogMap getTopActivityComponentName failed." + e.getMessage());
        }

        LogUtil2.info("TrackParamUtil", "buildLogMap props : " + logMap.toString());

        return logMap;
    }

    /**
     * Callers call toString on the result inside their own try blocks, so a null here would end up
     * as an empty string from them.
     */
    public static JSONObject buildTrackJson(JSONObject logMap, String tag, String event) {

        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("log_tag", tag);
            json.put("event_id", event);
            json.put("log_map", logMap);

        } catch (Exception e) {
            LogUtil2.error("TrackParamUtil", "buildTrackJson", e);
        }

        return json;
    }

    /**
     * Returns true for every key and type; the keys that callers build are only written to the log
     * here.
     */
    public static boolean isTrackOnDay(String key, int type) {
        boolean isCanTrack = true;
        LogUtil2.info("TrackParamUtil", key + " , " + "isTrackOnDay ----------- isCanTrack " + isCanTrack+ " trackType : " + type);
        return isCanTrack;
    }

    private static boolean checkRoleId(String roleCode){
        // Accepts any non-empty id except the literal "0"; null and "" are rejected.
        if (!TextUtils.isEmpty(roleCode) && !roleCode.equals("0")){
            return true;
        }else {
            LogUtil2.info("TrackParamUtil", "checkRoleId  **************** error error error **************** 异常 roleId  :" + roleCode);
            return false;
        }
    }

    // interact_app_on 埋点
    public static String getAppOnParam(final AppOnBean bean) {

        String result = "";
        try {

            // The account-scoped key only feeds isTrackOnDay.
            String key = UserApp.getZmAccountId() + "_interact_app_app_on";
            if (!isTrackOnDay(key, 1)) {
                return "";
            }
            // There is no addShowOnPkg call here, because buildLogMap has already added the
            // foreground package when it could.
            JSONObject logMap = buildLogMap("view", "native_page", "empty");
            logMap.put("fail_reason", bean.getFailReason());
            logMap.put("start_time", bean.getStartTime());
            logMap.put("start_type", bean.getStartType());
            logMap.put("enter_id", bean.getEnterIdValue());

            result = buildTrackJson(logMap, "interact_app", "app_on").toString();

            LogUtil2.info("TrackParamUtil", "getAppOnParam ------  param: " + result);

        } catch (Exception e) {
            LogUtil2.error("TrackParamUtil", "getAppOnParam", e);
        }
        return result;
    }

    // cta_dialog 显示埋点
    public static String getCtaShowParam(String enterId) {

        String result = "";
        try {
            LogUtil2.info("TrackParamUtil", "getCTAShowParam ------" + "ENTER_ID : " + "enter_id");

            JSONObject logMap = buildLogMap("view", "native_dialog", "empty");
            // This placeholder is overwritten below. addShowOnPkg returns the same object, so the
            // final enter_id is the argument. The foreground app is fetched twice, once in
            // buildLogMap and once in addShowOnPkg.
            logMap.put("enter_id", "enter_id");

            JSONObject logMap2 = addShowOnPkg(logMap);
            logMap2.put("enter_id", enterId);
            result = buildTrackJson(logMap2, "interact_app", "cta_dialog").toString();

            LogUtil2.info("TrackParamUtil", "getCTAShowParam ------  param: " + result);

        } catch (Exception e) {
            LogUtil2.error("TrackParamUtil", "getCTAShowParam", e);
        }
        return result;
    }

    /** 统计点击按钮事件 **/
    public static String getCtaBtnParam(String butText, String enterId) {

        String result = "";
        try {
            LogUtil2.info("TrackParamUtil", "getCTABtnParam ------" + "butText : " + butText + " ," + "ENTER_ID : " + "enter_id");

            // Same flow as getCtaShowParam, with type click and the button text added to log_map.
            JSONObject logMap = buildLogMap("click", "native_dialog", "empty");
            logMap.put("enter_id", "enter_id");
            logMap.put("btn_text", butText);

            JSONObject logMap2 = addShowOnPkg(logMap);
            logMap2.put("enter_id", enterId);

            result = buildTrackJson(logMap2, "interact_app", "cta_dialog_btn").toString();

            LogUtil2.info("TrackParamUtil", "getCTABtnParam ------  param: " + result);

        } catch (Exception e) {
            LogUtil2.error("TrackParamUtil", "getCTAParam", e);
        }
        return result;
    }

    public static String getPendantParam(String roleId) {

        String result = "";
        try {
            LogUtil2.info("TrackParamUtil", "getPendantParam ------" + "roleId : " + roleId);

            String key = UserApp.getZmAccountId() + "_interact_app_pendant_" + roleId;
            // These checks run before any JSON is built, so an invalid role id returns "" without
            // fetching the foreground app.
            if (!checkRoleId(roleId) || !isTrackOnDay(key, 1)) {
                return "";
            }
            if (TextUtils.isEmpty(roleId)) {
                LogUtil2.error("TrackParamUtil", "getPendantParam ------  roleId : " + roleId);
            }

            JSONObject logMap = buildLogMap("view", "native_page", "empty");
            logMap.put("role_id", roleId);

            JSONObject logMap2 = addShowOnPkg(logMap);
            result = buildTrackJson(logMap2, "interact_app", "pendant").toString();

            LogUtil2.info("TrackParamUtil", "getPendantParam ------  param: " + result);

        } catch (Exception e) {
            LogUtil2.error("TrackParamUtil", "getPendantParam", e);
        }
        return result;
    }

    public static String getClickPendantParam(ClickPendantBean bean) {

        String result = "";
        try {
            String roleId = bean.getRoleId();
            LogUtil2.info("TrackParamUtil", "getPendantParam ------" + "roleId : " + roleId);

            String key = UserApp.getZmAccountId() + "_interact_app_pendant_btn_" + roleId;
            if (!checkRoleId(roleId) || !isTrackOnDay(key, 1)) {
                return "";
            }
            if (TextUtils.isEmpty(roleId)) {
                LogUtil2.error("TrackParamUtil", "getPendantParam ------  roleId : " + roleId);
            }

            // Uses type view with the bean's event result, and adds type_id next to role_id; the
            // event id is pendant_btn.
            JSONObject logMap = buildLogMap("view", "native_page", bean.getEventResult());
            logMap.put("role_id", roleId);
            logMap.put("type_id", bean.getTypeId());

            JSONObject logMap2 = addShowOnPkg(logMap);
            result = buildTrackJson(logMap2, "interact_app", "pendant_btn").toString();

            LogUtil2.info("TrackParamUtil", "getClickPendantParam ------  param: " + result);

        } catch (Exception e) {
            LogUtil2.error("TrackParamUtil", "getPendantParam", e);
        }
        return result;
    }

    //壁纸上报
    public static String getWallpaperUser() {

        String result = "";
        try {
            String zmAccountId = UserApp.getZmAccountId();
            String roleId = UserApp.getRoleIdString();
            String key = zmAccountId + "_interact_app_wallpaper_" + roleId;
            if (!checkRoleId(roleId) || !isTrackOnDay(key, 1)) {
                return "";
            }
            // Like getAppOnParam, this skips addShowOnPkg and relies on buildLogMap for the
            // foreground keys.
            JSONObject logMap = buildLogMap("view", "native_page", "empty");
            logMap.put("role_id", roleId);

            JSONObject event = buildTrackJson(logMap, "interact_app", "wallpaper");
            // role_id is written both inside log_map and at the top level of the event.
            event.put("role_id", roleId);
            result = event.toString();

            LogUtil2.info("TrackParamUtil", "getPendantParam ------  param: " + result);

        } catch (Exception e) {
            LogUtil2.error("TrackParamUtil", "getWallpaperUser", e);
        }
        return result;
    }

    public static String getPendantFuncParam(int type) {

        String result = "";
        try {
            String zmAccountId = UserApp.getZmAccountId();
            String roleId = UserApp.getRoleIdString();

            String key = zmAccountId + "_interact_app_pendant_function_" + roleId + "_" + type;
            if (!checkRoleId(roleId) || !isTrackOnDay(key, 1)) {
                return "";
            }

            // Type -1 selects the first function list and every other type the second; type is
            // also part of the key.
            String func = type == -1 ? "贴边;家园;表演;加速" : "隐藏;家园;表演;加速";

            JSONObject logMap = buildLogMap("view", "native_page", "empty");
            logMap.put("role_id", roleId);
            logMap.put("function", func);

            JSONObject logMap2 = addShowOnPkg(logMap);
            result = buildTrackJson(logMap2, "interact_app", "pendant_function").toString();

            LogUtil2.info("TrackParamUtil", "getPendantFuncParam ------  param: " + result);

        } catch (Exception e) {
            LogUtil2.error("TrackParamUtil", "getPendantFuncParam", e);
        }
        return result;
    }

    public static String pendantFunctionBtn(int type, String labelId) {

        String result = "";
        try {
            String zmAccountId = UserApp.getZmAccountId();
            String roleId = UserApp.getRoleIdString();
            String key = zmAccountId + "_interact_app_pendant_function_btn_" + roleId + "_" + type;
            if (!checkRoleId(roleId) || !isTrackOnDay(key, 1)) {
                return "";
            }
            // event_result is page only for type 0, and empty otherwise.
            JSONObject logMap = buildLogMap("click", "native_page", type == 0 ? "page" : "empty");
            logMap.put("role_id", roleId);
            logMap.put("function", com.wx.desktop.common.track.TrackConstant.getClickFunction(type));
            logMap.put("result_id",labelId);

            JSONObject logMap2 = addShowOnPkg(logMap);
            result = buildTrackJson(logMap2, "interact_app", "pendant_function_btn").toString();

            LogUtil2.info("TrackParamUtil", "pendantFunctionBtn ------  param: " + result);

        } catch (Exception e) {
            LogUtil2.error("TrackParamUtil", "pendantFunctionBtn", e);
        }
        return result;
    }

    public static String pendantPopTrack(PendantPopBean pendantPopBean) {
        String result = "";
        // A null bean returns "" before any foreground fetch.
        if (pendantPopBean == null) {
            LogUtil2.error("TrackParamUtil", "pendantPopTrack pendantPopBean  is null");
            return "";
        }
        try {
            LogUtil2.info("TrackParamUtil", "pendantPopTrack pendantPop ------" + "ENTER_ID : " + "enter_id");

            String eventId = pendantPopBean.getEventId();
            JSONObject logMap = buildLogMap(pendantPopBean.getViewType(),"native_page", pendantPopBean.getEventResult());
            logMap.put("role_id", pendantPopBean.getRoleId());
            logMap.put("text",pendantPopBean.getText());
            // pop_type carries the enum ordinal as a number, or "" when the bean has no pop type;
            // e.g. the third constant gives 2.
            Object content = pendantPopBean.getPopType() == null ? "" : Integer.valueOf(pendantPopBean.getPopType().ordinal());
            logMap.put("pop_type", content);
            logMap.put("btn_text",pendantPopBean.getBtnText());
            logMap.put("play_id",pendantPopBean.getPlayId());
            logMap.put("play_chain",pendantPopBean.getPlayChain());
            // The event id comes from the bean, so the bean decides which event this builds.
            result = buildTrackJson(logMap, "interact_app", eventId).toString();

            LogUtil2.info("TrackParamUtil", "pendantPopTrack ------  param: " + result);

        } catch (Exception e) {
            LogUtil2.error("TrackParamUtil", "pendantPopTrack", e);
        }
        return result;
    }

    /**
     * A plain view event with only the base and foreground keys in log_map.
     */
    public static String getPageParam(String eventId) {
        String result = "";
        try {
            JSONObject logMap = buildLogMap("view", "native_page", "empty");
            result = buildTrackJson(logMap, "interact_app", eventId).toString();
        } catch (Exception e) {
            LogUtil2.error("TrackParamUtil", "getParam", e);
        }
        return result;
    }

    public static String getPageParamWithContent(String eventId, String content) {
        String result = "";
        try {
            JSONObject logMap = buildLogMap("view", "native_page", "empty");
            JSONObject jsonObject = buildTrackJson(logMap, "interact_app", eventId);
            // content is put at the top level next to log_map, not inside it.
            jsonObject.put("content", content);
            result = jsonObject.toString();
        } catch (Exception e) {
            LogUtil2.error("TrackParamUtil", "getParam", e);
        }
        return result;
    }

    public static String trackErrorEvent(String eventId, String errorInfo) {

        String result = "";
        try {

            String zmAccountId = UserApp.getZmAccountId();
            String roleId = UserApp.getRoleIdString();
            String key = zmAccountId + "_" + "911" + "_" + eventId + "_" + roleId + "_" + errorInfo;

            // Appends network availability, then replaces every ASCII comma with a full-width one.
            // For example, "a,b" becomes "a，b ，hasNetwork = true" when isAvailable returns true.
            String errorInfo2 = errorInfo + " ，hasNetwork = "+ ContextUtil.getApp().getNetworkMonitor().isAvailable();
            String errorInfo3 = errorInfo2.replaceAll("\\,{1}", "，");
            String activityEvent = "911";

            JSONObject logMap = buildLogMap("view", "native_page", "empty");
            logMap.put("role_id", roleId);
            logMap.put("error_info", errorInfo3);

            // log_tag is "911" here rather than interact_app.
            result = buildTrackJson(logMap, activityEvent, eventId).toString();
            LogUtil2.info("TrackParamUtil", "trackErrorEvent ------  param: " + result);

        } catch (Exception e) {
            LogUtil2.error("TrackParamUtil", "trackErrorEvent", e);
        }
        return result;
    }

}
