/*
 * Builds JSON strings that describe tracking events for pendants, wallpapers, role switching, the
 * consent dialog, pop-ups and errors. Most builders start from buildLogMap, which fills type,
 * page_mode and event_result and, when the system private API module exists, adds the foreground
 * package and lock-screen state. The builder then adds its own fields and wraps the map with
 * buildTrackJson into an object holding log_tag, event_id and log_map, the shape TrackPointImp
 * parses. The role-based builders first drop role ids that are empty or "0". Each method returning
 * a String catches exceptions and returns an empty string on failure or rejection.
 */
package com.wx.desktop.common.track;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.DeviceInfoUtil;
import com.wx.desktop.api.privateapi.ISystemPrivateApiModule;
import com.wx.desktop.common.track.bean.AppOnBean;
import com.wx.desktop.common.track.bean.ClickPendantBean;
import com.wx.desktop.common.track.bean.DataSource;
import com.wx.desktop.common.track.bean.PendantPopBean;
import com.wx.desktop.common.track.rolechange.RoleChangeBean;
import com.wx.desktop.common.util.UserAppInfoUtil;
import com.wx.desktop.core.util.ContextUtil;

import java.util.Map;

import org.json.JSONObject;

public class TrackParamUtil {
    public static final String TAG = "TrackParamUtil";


    /**
     * Builds a view event for the native consent dialog under event id cta_dialog. enter_id is put
     * twice, and the later put replaces the earlier one, so the emitted value is source.
     * addShowOnPkg queries the foreground activity again and overwrites the package and lock
     * fields that buildLogMap may already have stored.
     */
    public static String getCTAShowParam(String source) {
        String param = "";
        try {
            Alog.i(TAG, "getCTAShowParam ------ENTER_ID : enter_id");
            JSONObject logMapJson = buildLogMap("view", "native_dialog", "empty");
            logMapJson.put("enter_id", "enter_id");
            logMapJson = addShowOnPkg(logMapJson);
            logMapJson.put("enter_id", source);
            JSONObject finalParamJson = buildTrackJson(logMapJson, "interact_app", "cta_dialog");
            param = finalParamJson.toString();
            Alog.i(TAG, "getCTAShowParam ------  param: " + param);
        } catch (Exception e) {
            Alog.e(TAG, "getCTAShowParam", e);
        }
        return param;
    }

    /**
     * Works like getCTAShowParam but records a click under cta_dialog_btn. It also stores the
     * pressed button's text, bus, as btn_text before the foreground fields are refreshed.
     */
    public static String getCTABtnParam(String bus,String source) {
        String param = "";
        try {
            Alog.i(TAG, "getCTABtnParam ------butText : " +bus+ " ,ENTER_ID : enter_id");
            JSONObject logMapJson = buildLogMap("click", "native_dialog", "empty");
            logMapJson.put("enter_id", "enter_id");
            logMapJson.put("btn_text", bus);
            logMapJson = addShowOnPkg(logMapJson);
            logMapJson.put("enter_id", source);
            JSONObject finalParamJson = buildTrackJson(logMapJson, "interact_app", "cta_dialog_btn");
            param = finalParamJson.toString();
            Alog.i(TAG, "getCTABtnParam ------  param: " + param);
        } catch (Exception e) {
            Alog.e(TAG, "getCTAParam", e);
        }
        return param;
    }

    /**
     * Records an app start under app_on with the bean's fail reason, start time, start type and
     * entry id. A null bean makes the first getter throw, and the catch turns that into an empty
     * result.
     */
    public static String getAppOnParam(AppOnBean appOnBean) {
        String param = "";
        try {
            // The key joins the account id and the event name. checkCanTrack only logs it and
            // returns true, so this early return is never taken.
            String track = UserAppInfoUtil.getZmAccountID()+"_interact_app_app_on";
            if (! checkCanTrack(track,1)){
                return param;
            }
            JSONObject logMapJson = buildLogMap("view", "native_page", "empty");
            logMapJson.put("fail_reason", appOnBean.getFailReason());
            logMapJson.put("start_time",appOnBean.getStartTime());
            logMapJson.put("start_type",appOnBean.getStartType());
            logMapJson.put("enter_id",appOnBean.getEnterIdValue());
            JSONObject finalParamJson = buildTrackJson(logMapJson, "interact_app", "app_on");
            param = finalParamJson.toString();
            Alog.i(TAG, "getAppOnParam ------  param: " + param);
        } catch (Exception e) {
            Alog.e(TAG, "getAppOnParam", e);
        }
        return param;
    }

    /**
     * Produces the smallest event: only the base log map fields, as a native page view under the
     * given event id.
     */
    public static String getParam(String eventId) {
        String param = "";
        try {
            JSONObject logMapJson = buildLogMap("view", "native_page", "empty");
            param = buildTrackJson(logMapJson, "interact_app", eventId).toString();
        } catch (Exception e) {
            Alog.e(TAG, "getParam", e);
        }
        return param;
    }

    /**
     * content is put at the top level of the final object, next to log_tag, event_id and log_map,
     * not inside log_map.
     */
    public static String getParam(String eventId, String content) {
        String param = "";
        try {
            JSONObject logMapJson = buildLogMap("view", "native_page", "empty");
            JSONObject trackParamJson = buildTrackJson(logMapJson, "interact_app", eventId);
            trackParamJson.put("content", content);
            param = trackParamJson.toString();
        } catch (Exception e) {
            Alog.e(TAG, "getParam", e);
        }
        return param;
    }

    /**
     * Reports the wallpaper role currently stored in the user info. It returns an empty string
     * when that stored role id is missing or "0".
     */
    public static String getWallpaperUser() {
        String param = "";
        try {
            String zmAccountID = UserAppInfoUtil.getZmAccountID();
            final String roleId = UserAppInfoUtil.getRoleId();
            String track = zmAccountID+"_interact_app_wallpaper_"+ roleId;

            // The role check runs before the track gate, so an invalid role never reaches
            // checkCanTrack's log line.
            if ( ! checkRoleId(roleId) ){
                return param;
            }
            if (! checkCanTrack(track,1 )){
                return param;
            }
            JSONObject logMapJson = buildLogMap("view", "native_page", "empty");
            logMapJson.put("role_id", roleId);
            JSONObject finalParamJson = buildTrackJson(logMapJson, "interact_app", "wallpaper");
            // role_id ends up twice in the result: once inside log_map and once at the top level
            // of the final object.
            finalParamJson.put("role_id", roleId);
            param = finalParamJson.toString();
            Alog.i(TAG, "getPendantParam ------  param: " + param);
        } catch (Exception e) {
            Alog.e(TAG, "getWallpaperUser", e);
        }
        return param;
    }

    /**
     * Records a pendant button event. The bean supplies the role id, the type id and event_result,
     * so event_result carries the bean's value instead of "empty".
     */
    public static String getClickPendantParam(ClickPendantBean clickPendantBean) {
        String param = "";
        try {
            final String roleId = clickPendantBean.getRoleId();
            Alog.i(TAG, "getPendantParam ------" + "roleId : " + roleId);
            String track = UserAppInfoUtil.getZmAccountID()+"_interact_app_pendant_btn_"+ roleId;

            // checkRoleId rejects null, "" and "0" before any JSON is built, so such a bean yields
            // an empty string.
            if ( ! checkRoleId(roleId) ){
                return param;
            }
            if (! checkCanTrack(track, 1 )){
                return param;
            }
            if (TextUtils.isEmpty(roleId)) {
                Alog.e(TAG, "getPendantParam ------" + "  roleId : " + roleId);
            }

            JSONObject logMapJson = buildLogMap("view", "native_page", clickPendantBean.getEventResult());
            logMapJson.put("role_id", roleId);
            logMapJson.put("type_id",clickPendantBean.getTypeId());
            logMapJson = addShowOnPkg(logMapJson);
            JSONObject finalParamJson = buildTrackJson(logMapJson, "interact_app", "pendant_btn");
            param = finalParamJson.toString();
            Alog.i(TAG, "getClickPendantParam ------  param: " + param);
        } catch (Exception e) {
            Alog.e(TAG, "getPendantParam", e);
        }
        return param;
    }


    /**
     * Records that the pendant of the given role was shown, under event id pendant, with the
     * foreground package attached through addShowOnPkg.
     */
    public static String getPendantParam(String roleId) {
        String param = "";
        try {
            Alog.i(TAG, "getPendantParam ------" + "roleId : " + roleId);
            String track = UserAppInfoUtil.getZmAccountID()+"_interact_app_pendant_"+ roleId;

            if ( ! checkRoleId(roleId) ){
                return param;
            }
            if (! checkCanTrack(track, 1 )){
                return param;
            }
            if (TextUtils.isEmpty(roleId)) {
                Alog.e(TAG, "getPendantParam ------" + "  roleId : " + roleId);
            }

            JSONObject logMapJson = buildLogMap("view", "native_page", "empty");
            logMapJson.put("role_id", roleId);
            logMapJson = addShowOnPkg(logMapJson);
            JSONObject finalParamJson = buildTrackJson(logMapJson, "interact_app", "pendant");
            param = finalParamJson.toString();
            Alog.i(TAG, "getPendantParam ------  param: " + param);
        } catch (Exception e) {
            Alog.e(TAG, "getPendantParam", e);
        }
        return param;
    }

    /**
     * Records which function menu the pendant offers. The role is read from stored user info, not
     * passed in. roleStauts chooses the menu text and also becomes part of the track key.
     */
    public static String getPendantFuncParam(int roleStauts) {
        String param = "";
        try {
            String zmAccountID = UserAppInfoUtil.getZmAccountID();
            String roleId = UserAppInfoUtil.getRoleId();
            String track = zmAccountID+"_interact_app_pendant_function_"+ roleId+"_" + roleStauts;
            if ( ! checkRoleId(roleId)){
                return param;
            }
            if (! checkCanTrack(track, 1)){
                return param;
            }

            // A status of -1 selects the first semicolon-joined list; any other value selects the
            // second. The two lists differ only in their first entry.
            String functions =
                    roleStauts == -1 ?
                            "贴边;家园;表演;加速" :
                            "隐藏;家园;表演;加速";

            JSONObject logMapJson = buildLogMap("view", "native_page", "empty");
            logMapJson.put("role_id", roleId);
            logMapJson.put("function",functions);
            logMapJson = addShowOnPkg(logMapJson);
            JSONObject finalParamJson = buildTrackJson(logMapJson, "interact_app", "pendant_function");
            param = finalParamJson.toString();
            Alog.i(TAG, "getPendantFuncParam ------  param: " + param);
        } catch (Exception e) {
            Alog.e(TAG, "getPendantFuncParam", e);
        }
        return param;
    }


    /**
     * Records a click on a pendant function button. type is mapped to a function name through
     * TrackConstant.getClickFunction, and eventRseult is stored as result_id.
     */
    public static String pendantFunctionBtn(int type, String eventRseult){
        String param = "";
        try {
            String zmAccountID = UserAppInfoUtil.getZmAccountID();
            final String roleId = UserAppInfoUtil.getRoleId();

            String track = zmAccountID+"_interact_app_pendant_function_btn_"+ roleId +"_" + type;

            if ( ! checkRoleId(roleId) ){
                return param;
            }
            if (! checkCanTrack(track,1 )){
                return param;
            }

            // Type 0 gives event_result "page"; every other type gives "empty".
            String status = type == 0?"page":"empty";
            JSONObject logMapJson = buildLogMap("click", "native_page", status);
            logMapJson.put("role_id", roleId);
            logMapJson.put("function", TrackConstant.getClickFunction(type) );
            logMapJson.put("result_id", eventRseult);
            logMapJson = addShowOnPkg(logMapJson);
            JSONObject finalParamJson = buildTrackJson(logMapJson, "interact_app", "pendant_function_btn");
            param = finalParamJson.toString();
            Alog.i(TAG, "pendantFunctionBtn ------  param: " + param);
        } catch (Exception e) {
            Alog.e(TAG, "pendantFunctionBtn", e);
        }
        return param;
    }

    /**
     * Builds an error event with log tag 911 and errorTag as the event id. It applies neither
     * checkRoleId nor checkCanTrack, so the event is built even when no valid role is stored.
     */
    public static String trackErrorEvent(String errorTag,String errorInfo) {
        String param = "";
        try {
            String zmAccountID = UserAppInfoUtil.getZmAccountID();
            final String roleId = UserAppInfoUtil.getRoleId();
            String track = zmAccountID+"_911_"+errorTag+"_"+ roleId +"_" +errorInfo;

            // Appends the current network availability to the message before the comma replacement
            // below. For example, "timeout" becomes "timeout ，hasNetwork = false".
            errorInfo = errorInfo + " ，hasNetwork = " + ContextUtil.getApp().getNetworkMonitor().isAvailable();
            // 将英文逗号替换为中文逗号
            errorInfo = errorInfo.replaceAll("\\,{1}", "，");

            JSONObject logMapJson = buildLogMap("view", "native_page", "empty");
            logMapJson.put("role_id", roleId);
            logMapJson.put("error_info", errorInfo);
            JSONObject finalParamJson = buildTrackJson(logMapJson, "911", errorTag);
            param = finalParamJson.toString();
            Alog.i(TAG, "trackErrorEvent ------  param: " + param);
        } catch (Exception e) {
            Alog.e(TAG, "trackErrorEvent", e);
        }
        return param;
    }

    /**
     * 判断是否可以埋点，目前总是允许
     */
    public static boolean checkCanTrack(String trackTag, int isTrackOnDay) {
        // Both arguments only reach this log line, and the result is the constant true, so every
        // caller's early return on false is never taken.
        Alog.i(TAG, trackTag + " , isTrackOnDay ----------- isCanTrack true "  + "trackType : "+isTrackOnDay);
        return true;
        
    }


    /**
     * Wraps a log map under log_map together with log_tag and event_id. If construction throws,
     * null is returned; the caller's toString then throws into that caller's catch, which yields
     * an empty string.
     */
    public static JSONObject buildTrackJson(JSONObject logMapJson, String logTag, String eventId) {
        JSONObject trackParamJson = null;
        try {
            trackParamJson = new JSONObject();
            trackParamJson.put("log_tag", logTag);
            trackParamJson.put("event_id", eventId);
            trackParamJson.put("log_map", logMapJson);
        } catch (Exception e) {
            Alog.e(TAG, "buildTrackJson", e);
        }
        return trackParamJson;
    }

    /**
     * 构建基础key
     */
    public static JSONObject buildLogMap(String type, String pageMode, String statusParam) {
        // The three base keys are written first, so they are present even when the foreground
        // lookup below fails or is skipped.
        JSONObject result = new JSONObject();
        try {
            result.put("type", type);
            result.put("page_mode", pageMode);
            result.put("event_result", statusParam);
        } catch (Exception e) {
            Alog.e(TAG, "buildLogMap", e);
        }

        // Without the system private API module, the map is returned with only type, page_mode and
        // event_result.
        final ISystemPrivateApiModule systemPrivateApi = ISystemPrivateApiModule.Companion.get();
        if (systemPrivateApi == null){
            Alog.w(TAG, "buildLogMap ISystemPrivateApiModule not found.");
            return result;
        }
        try {
            // blockingGet waits on the calling thread until the top-activity lookup finishes. An
            // error from the lookup lands in the catch and is only logged as a warning.
            final ComponentName topCp = systemPrivateApi.getTopActivityComponentName().blockingGet();
            if (topCp != null){
                final Context ctx = ContextUtil.getContext();
                if (ctx != null){
                    boolean isKeyguardLocked = DeviceInfoUtil.isKeyguardLocked(ctx);
                    final String packageName = topCp.getPackageName();
                    // show_on_pkg and isKeyguardLocked are added together, and only when the
                    // foreground package name is non-empty.
                    if (!TextUtils.isEmpty(packageName)) {
                        result.put("show_on_pkg", packageName);
                        result.put("isKeyguardLocked", isKeyguardLocked);
                    }
                }
            }
        }catch (Exception e){
            Alog.w(TAG, "buildLogMap getTopActivityComponentName failed."+e.getMessage());
        }
        Alog.i(TAG,"buildLogMap props : " + result.toString());
        return result;
    }


    /**
     * Returns false for null, empty or "0" and true otherwise. For example, "0" gives false and
     * "12" gives true.
     */
    private static boolean checkRoleId (String roleId) {
        if (
                TextUtils.isEmpty(roleId) ||
                roleId.equals("0")
        ) {
            Alog.i(TAG, "checkRoleId " + " **************** error error error **************** " + "异常 roleId  :" + roleId);
            return false;
        }
        return true;
    }

    /**
     * Repeats the foreground lookup from buildLogMap on an existing map and overwrites show_on_pkg
     * and isKeyguardLocked with fresh values. On a missing module, a missing context or any
     * exception, the map comes back unchanged; a null map comes back as null.
     */
    private static JSONObject addShowOnPkg(JSONObject result) {
        if(result == null){
            return null;
        }
        try {
            final ISystemPrivateApiModule systemPrivateApi = ISystemPrivateApiModule.Companion.get();
            if (systemPrivateApi == null){
                Alog.w(TAG, "addShowOnPkg ISystemPrivateApiModule not found.");
                return result;
            }
            final ComponentName topCp = systemPrivateApi.getTopActivityComponentName().blockingGet();
            if (topCp != null) {
                final Context ctx = ContextUtil.getContext();
                if (ctx == null) {
                    return result;
                }
                boolean isKeyguardLocked = DeviceInfoUtil.isKeyguardLocked(ctx);
                final String packageName = topCp.getPackageName();
                if (!TextUtils.isEmpty(packageName)) {
                    result.put("show_on_pkg", packageName);
                    result.put("isKeyguardLocked", isKeyguardLocked);
                }
            }
        } catch (Exception e) {
            Alog.w(TAG, "addShowOnPkg failed." + e.getMessage());
        }
        return result;
    }

    /**
     * Records an automatic role switch as a click on the native dialog. The bean's page, change
     * type and target are copied into log_map, along with the paired role, wallpaper, pendant,
     * phone call and home fields. A null bean or an invalid role id gives an empty string;
     * checkCanTrack is not consulted.
     */
    public static String autoChangeRole(RoleChangeBean roleChangeBean) {
        String param = "";
        try {
            if(roleChangeBean == null){
                Alog.e(TAG, "autoChangeRole ------ " + " roleChangeBean == null: ");
                return param;
            }
            String roleId = roleChangeBean.roleId;
            if (! checkRoleId(roleId)){
                return param;
            }
            JSONObject logMapJson = buildLogMap("click", "native_dialog", "empty");
            logMapJson.put("role_id",roleChangeBean.roleId);
            logMapJson.put("page",roleChangeBean.page);
            logMapJson.put("change_type",roleChangeBean.changeType);
            logMapJson.put("change_to",roleChangeBean.changeTo);
            logMapJson.put("role_1",roleChangeBean.role1);
            logMapJson.put("role_2",roleChangeBean.role2);
            logMapJson.put("wallpaper_0",roleChangeBean.wallpaper0);
            logMapJson.put("wallpaper_1",roleChangeBean.wallpaper1);
            logMapJson.put("wallpaper_2",roleChangeBean.wallpaper2);
            logMapJson.put("pandent_1",roleChangeBean.pandent1);
            logMapJson.put("pandent_2",roleChangeBean.pandent2);
            logMapJson.put("phonecall_1",roleChangeBean.phonecall1);
            logMapJson.put("phonecall_2",roleChangeBean.phonecall2);
            logMapJson.put("home_1",roleChangeBean.home1);
            logMapJson.put("home_2",roleChangeBean.home2);
            JSONObject finalParamJson = buildTrackJson(logMapJson, "interact_app", "role_auto_change");
            param = finalParamJson.toString();
            Alog.i(TAG, "autoChangeRole ------  param: " + param);
        } catch (Exception e) {
            Alog.e(TAG, "autoChangeRole", e);
        }
        return param;

    }

    /**
     * Turns a string map directly into log_map under the given log tag and event id. It skips
     * buildLogMap, so neither the base keys nor the foreground fields are added. A null map throws
     * in the loop and yields an empty string.
     */
    public static String getParamByMap(String eventId, String logTag,  Map<String, String> props) {
        String param = "";
        try {
            JSONObject result = new JSONObject();
            for (Map.Entry<String, String> entry : props.entrySet()) {
                String strKey = entry.getKey();
                String strValue = entry.getValue();
                result.put(strKey, strValue);
            }
            param = buildTrackJson(result, logTag, eventId).toString();
            Alog.i(TAG, "getParamByMap ------  param: " + param);
        } catch (Exception e) {
            Alog.e(TAG, "getParamByMap", e);
        }
        return param;
    }

    /**
     * Adds enter_id and source from dataSource to the map. The null check on dataSource comes
     * first, so a null dataSource returns the map as given, even when that map is null.
     */
    private static JSONObject addDataSource(JSONObject logMapJson , DataSource dataSource) {
        Alog.i(TAG, "addDataSource ------(dataSource == null) : " +
                (dataSource == null) + " ,(logMapJson == null) " + (logMapJson == null));
        if (dataSource ==null){
            return  logMapJson;
        }
        if (logMapJson == null){
            return null;
        }
        try {
            logMapJson.put("enter_id", dataSource.getEnterId());
            logMapJson.put("source", dataSource.getSource());
        } catch (Exception e) {
            Alog.e(TAG, "addDataSource", e);
        }
        Alog.i(TAG, "addDataSource ------ dataSource : " + dataSource + " ,logMapJson : " + logMapJson);
        return logMapJson;
    }

    /**
     * Builds a pendant pop-up event whose event id, view type and event result all come from the
     * bean, so one method serves several pop-up events. A null bean is rejected before the try
     * block.
     */
    public static String pendantPopTrack(PendantPopBean pendantPopBean) {
        String param = "";
        if(pendantPopBean == null){
            Alog.e(TAG, "pendantPopTrack pendantPopBean  is null");
            return "";
        }
        try {
            Alog.i(TAG, "pendantPopTrack " + "pendantPop" + " ------ENTER_ID : " + "enter_id");
            String eventId = pendantPopBean.getEventId();
            String viewType = pendantPopBean.getViewType();
            String eventResult = pendantPopBean.getEventResult();
            // String.valueOf converts the role id to text whatever its type. No checkRoleId filter
            // applies in this method.
            String roleId = String.valueOf(pendantPopBean.getRoleId());
            JSONObject logMapJson = buildLogMap(viewType, "native_page", eventResult);
            logMapJson.put("role_id", roleId);
            logMapJson.put("text", pendantPopBean.getText());
            // pop_type is sent as the enum constant's ordinal, or as an empty string when unset.
            // Reordering the enum's constants therefore changes the reported numbers.
            logMapJson.put("pop_type", pendantPopBean.getPopType() == null ? "" :pendantPopBean.getPopType().ordinal());
            logMapJson.put("btn_text", pendantPopBean.getBtnText());
            logMapJson.put("play_id", pendantPopBean.getPlayId());
            logMapJson.put("play_chain", pendantPopBean.getPlayChain());
            JSONObject finalParamJson = buildTrackJson(logMapJson, "interact_app", eventId);
            param = finalParamJson.toString();
            Alog.i(TAG, "pendantPopTrack ------  param: " + param);
        } catch (Exception e) {
            Alog.e(TAG, "pendantPopTrack", e);
        }
        return param;
    }
}
