/*
 * Static helpers for a floating desktop pendant. They open the home screen either through a router
 * or a deep link, depending on whether the screen is locked. They also check and locate animation
 * resource folders on disk, strip markup from bubble text, pick a weighted random resource, and
 * report errors and pop-up shows to tracking. Every member is static; the shared state is the
 * random generator and a timestamp, plus singletons reached through other classes. Launches run
 * from gotoHome or launchAppFromDp to addEnterIdForPackage and openDeepLink when locked, or to
 * launchApp when unlocked. Resource checks run from checkPendantDir through countResFiles to
 * verifyResFileCount.
 */
package com.wx.desktop.pendant.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.heytap.widget.desktop.diff.api.IDiffProvider;
import com.wx.desktop.common.ini.PendantData;
import com.wx.desktop.common.ini.bean.IniPendant;
import com.wx.desktop.common.ini.constant.InteractionEventType;
import com.wx.desktop.common.ini.constant.PendanatState;
import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.common.statistic.TrackParamUtil;
import com.wx.desktop.common.session.UserSession;
import com.wx.desktop.common.topactivity.TopActivityFetcher;
import com.wx.desktop.common.track.bean.PendantPopBean;
import com.wx.desktop.common.track.bean.PopType;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.DeviceInfoUtil;
import com.wx.desktop.core.utils.DisplayUtil;
import com.wx.desktop.core.utils.SendEventHelper;
import com.wx.desktop.pendant.controller.PendantStateMgr;
import com.wx.desktop.pendant.bean.PendantBoxBean;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.constant.PendantState;
import com.wx.desktop.pendant.ini.EventTimer;
import com.wx.desktop.pendant.ini.constant.IniIniSpecialType;
import com.wx.desktop.pendant.repository.PendantRepository;
import com.wx.desktop.pendant.view.PendantViewBase;
import com.wx.desktop.pendant.view.uitl.DanceActionMgr;
import com.wx.desktop.pendant.view.uitl.FloatWindowManager;
import com.wx.desktop.pendant.view.uitl.PromptManager;

import com.alibaba.android.arouter.launcher.ARouter;
import common.core.log.util.LogUtil2;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PendantUtil {
    /**
     * Log tag built once by PendantPaths and used by most log calls here; checkInTimeScope and
     * getKeepBottomHeight log under their own literal tags instead.
     */
    public static final String TAG = PendantPaths.buildTag("PendentUtil");

    /**
     * Shared generator used only by randomSimpleRes, created once in the static block below with
     * the strongest algorithm the platform offers.
     */
    private static SecureRandom random;     // 随机数发生器
    static {
        try {
            random = SecureRandom.getInstanceStrong();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
    /**
     * Static timestamp shared by the class; resetTimestamp puts it back to 0.
     */
    static long lastTimestamp = 0;
    
    public static void restartPendant() {
        // Posts a bare event flagged RESTART_PENDANT through SendEventHelper; whoever listens for
        // that flag does the restart, and nothing here waits for it.
        EventActionBaen eventActionBaen = new EventActionBaen();
        eventActionBaen.eventFlag = "RESTART_PENDANT";
        SendEventHelper.postEvent(eventActionBaen);
    }

    public static JSONObject addEnterIdForPackage(JSONObject referer) {
        // blockingGet holds the calling thread until the top activity has been fetched. The
        // referer object is changed in place and returned; on every early exit it comes back
        // untouched.
        ComponentName topComponent = (ComponentName) new TopActivityFetcher().fetchTopActivity().blockingGet();
        if(topComponent == null){
            return referer;
        }
        if (ContextUtil.getContext() == null) {
            return referer; 
        }
        String packageName = topComponent.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return referer;
        }
        // Only this one top package adds enter_id "17"; any other package leaves referer as it
        // was, and a failed put is logged while the object is still returned.
        if (TextUtils.equals("com.heytap.pictorial", packageName)) {
            try {
                referer.put("enter_id", "17");
            } catch (JSONException e) {
                LogUtil2.w(TAG, "setEnterIdByPkg e: " + e.getMessage());
            }
        }
        return referer;

    }

    /**
     * Maps 1, 2 and 3 to NORMAL, BORDER and NOTDISTURB on the PendantData singleton; any other
     * value leaves the current state as it is.
     */
    public static void setPendantState(int stateTag) {
        switch (stateTag) {
            case 1:
                PendantData.getInst().setState(PendanatState.NORMAL);
                break;
            case 2:
                PendantData.getInst().setState(PendanatState.BORDER);
                break;
            case 3:
                PendantData.getInst().setState(PendanatState.NOTDISTURB);
                break;
            default:
                break;
        }
    }

    /**
     * Colours the first occurrence of dpText inside msg and makes it clickable. Nothing is set on
     * the view when dpText or dpLink is empty or textView is null, so the text already shown
     * stays. colorStr goes to Color.parseColor, which throws IllegalArgumentException for strings
     * it cannot parse; a value such as "#ffa000" from getTextColor is accepted.
     */
    public static void setTextAndBg(TextView textView, String msg, String dpText, String colorStr, String dpLink, PendantViewBase pendantViewBase) {
        LogUtil2.i(TAG, "setTextAndBg dp 字符： " + dpText + " ,字符颜色： " + colorStr);
        LogUtil2.i(TAG, "setTextAndBg dp dpLink ：" + dpLink);
        if (TextUtils.isEmpty(dpText) || textView == null || TextUtils.isEmpty(dpLink)) {
            return;
        }
        int start = msg.indexOf(dpText);
        // Example: msg "Go to home now" with dpText "home" gives start 6 and end 10, so both spans
        // cover exactly those four characters.
        int end = start + dpText.length();

        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, so the
        // link would show but never fire.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString spannableString = new SpannableString(msg);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The pendant view is closed before the launch; when pendantViewBase is null only
                // the launch happens.
                if (pendantViewBase != null) {
                    pendantViewBase.close(true, false);
                }
                launchAppFromDp(textView.getContext(), dpLink);
            }
        };
        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(colorStr)); // 设置字体颜色
        // The click span is exclusive at both ends while the colour span is inclusive at its
        // start, so text later inserted right before the span takes the colour but not the click.
        spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Wraps the link in an ACTION_VIEW intent after IDiffProvider rewrites it into a dynamic link.
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context such as the
     * application context. Callers in this class pass the referer JSON string itself as dpLink.
     */
    public static void openDeepLink(Context context, String dpLink) {
        Intent openLoginIntent = new Intent();
        openLoginIntent.setAction(Intent.ACTION_VIEW);
        String newLink = IDiffProvider.get().getDynamicDpLink(dpLink);
        LogUtil2.i(TAG, "showTransActivityToRequestDismissKeyguard 动态DP连接 : " + newLink);
        openLoginIntent.setData(Uri.parse(newLink));
        openLoginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(openLoginIntent);
    }

    /**
     * Sends the description as a pendant_error event over IPC tracking, the same event
     * verifyResFileCount sends when a resource check fails.
     */
    public static void trackError(String errorDesc) {
        LogUtil2.w(TAG, "trackError:" + errorDesc);
        TrackHelper.getInstance().trackWithIpc(
                TrackParamUtil.trackErrorEvent("pendant_error", errorDesc));
    }

    public static void cancelHandlerTimer() {
        // Exceptions from clearing the EventTimer data are logged and swallowed, so callers such
        // as resetRoleData carry on.
        try {
            EventTimer.clearAllData();
        } catch (Exception e) {
            LogUtil2.logException(TAG, "cancelHandlerTimer: ", e);
        }
    }


    /**
     * Clears per-role state in this order: dance timer, pendant preferences, heartbeat and account
     * info in SpUtils, pendant state, then timers. One try wraps every step, so an exception in
     * any step skips all later steps and is only logged.
     */
    public static void resetRoleData() {
        try {
            LogUtil2.e(TAG, " ------------------- changRoleInitData ");
            DanceActionMgr.getInstance().resetDanceTime();
            PendantSpUtil.reset();
            SpUtils.setHeatBeatInfo("");
            SpUtils.setAccountInfo("");
            PendantState.initState();
            cancelHandlerTimer();
        } catch (Exception e) {
            LogUtil2.logException(TAG, "changRoleInitData: ", e);
        }
    }

    /**
     * Allows a tip only when more than four hours (14,400,000 ms) separate now from the stored tip
     * time, in either direction, so a stored time in the future counts too. Example: a tip 3 h 59
     * min ago gives false and logs 239 minutes, while a stored 0 gives true.
     */
    public static boolean checkCanShowTip() {
        long lastPendantTipCt = PendantSpUtil.getTipsCt();
        long currentCt = System.currentTimeMillis();
        long def = currentCt - lastPendantTipCt;
        if (Math.abs(def) > (1000 * 60 * 60 * 4)) {
            LogUtil2.i(TAG, "checkCanShowTip ---------- true");
            return true;
        } else {
            long elapsedMinutes = Math.abs(def / 1000 / 60);
            LogUtil2.i(TAG, "checkCanShowTip ---------- false def : " + elapsedMinutes);

            return false;
        }
    }

    /**
     * 判断某个时间在不在某个时间段内
     *
     * @param startHour 时间起始小时
     * @param startMin  时间起始分钟
     * @param endHour   时间结束小时
     * @param endMin    时间结束分钟
     */
    public static boolean checkInTimeScope(int startHour, int startMin, int endHour, int endMin) {
        Calendar cal = Calendar.getInstance();
        int curHour = cal.get(Calendar.HOUR_OF_DAY);
        int curMin = cal.get(Calendar.MINUTE);
        boolean result;
        // Times become minutes since midnight, so 23:00 to 07:00 turns into 1380 to 420.
        int curTime = curHour * 60 + curMin;
        int startTime = startHour * 60 + startMin;
        int endTime = endHour * 60 + endMin;
        // A window within one day has inclusive bounds: 9:00–17:30 (540–1050) contains 12:00
        // (720). In the wrapping branch a time matches if it is at or after the start or at or
        // before the end: for 23:00–07:00, both 23:30 (1410) and 06:59 (419) match, while 12:00
        // (720) does not.
        if (endHour > startHour) {  //比较正常的时间段
            if (curTime >= startTime && curTime <= endTime) {
                result = true;
            } else {
                result = false;
            }
        } else { //跨0点的情况
            if (curTime >= startTime || curTime <= endTime) {
                result = true;
            } else {
                result = false;
            }
        }
        LogUtil2.i("checkInTimeScope", "当前时间 ： " + curHour + ":" + curMin + ", 在 时间区间 ： "
                + startHour + ":" + startMin + " -- " + endHour + ":" + endMin + " ,result " + result);
        return result;
    }


    /**
     * Formats both instants as yyyy-MM-dd in the device's default time zone and compares the
     * strings, so two times on the same calendar day match whatever their hour. A new
     * SimpleDateFormat is made per call, so no formatter is shared between threads.
     */
    public static boolean isToday(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        String curDate = formatter.format(new Date(now));
        String lastDate = formatter.format(new Date(time));
        boolean result = curDate.equals(lastDate);
        LogUtil2.e(TAG, "checkIsToday result------------  : " + result);
        return result;
    }

    /**
     * Removing "01" from resPath turns e.g. "role01" into "role". Every folder under pendantDir
     * whose name contains that stem is counted, such as role01 and role02.
     */
    public static boolean checkPendantDir(String resPath) {
        boolean result = false;
        if (TextUtils.isEmpty(resPath)) {
            LogUtil2.i(TAG, "checkPendantDir resPath 为空，不允许创建挂件");
            return result;
        }

        // An empty resPath or a missing pendantDir returns false at once; otherwise the result
        // comes only from the file counts checked by verifyResFileCount.
        String dp = "01";
        String resPathTemp = resPath.replace(dp, "");
        File fileDir = new File(PendantPaths.pendantDir);
        if (!fileDir.exists()) {
            LogUtil2.i(TAG, "file does not exist please check");
            return result;
        }

        File[] fileList = fileDir.listFiles();
        int resPathSubCt = 0;//挂件文件夹 01 子文件夹的数量
        int resPathFileCt = 0;//子文件夹内文件的数量
        // Each folder whose name contains the stem adds its atlas, json and png hits to one
        // running total across all folders, not to a separate count per folder.
        for (File resPathFileSub : fileList) {
            if (resPathFileSub.isDirectory() && resPathFileSub.getName().contains(resPathTemp)) {
                resPathSubCt++;
                LogUtil2.i(TAG, "checkPendantDir subFile : " + resPathFileSub.getName());
                File[] subFileList = resPathFileSub.listFiles();
                resPathFileCt = countResFiles(resPathFileCt, subFileList);
            }
        }
        result = verifyResFileCount(result, resPathFileCt, resPathSubCt);
        return result;
    }

    /**
     * Adds one to the running total for each of .atlas, .json and .png that a file name contains.
     * Example: starting from 3, a folder holding a.atlas, a.json, a.png and readme.txt returns 6.
     */
    private static int countResFiles(int resPathFileCt, File[] subFileList) {
        for (File fileSub1 : subFileList) {
            LogUtil2.i(TAG, "checkPendantDir resPathFileSub : " + fileSub1.getName());
            if (fileSub1.getName().contains(".atlas")) {
                resPathFileCt++;
            }
            if (fileSub1.getName().contains(".json")) {
                resPathFileCt++;
            }
            if (fileSub1.getName().contains(".png")) {
                resPathFileCt++;
            }
        }
        return resPathFileCt;
    }

    /**
     * Expects exactly three counted files per matching folder, so two folders need a total of 6.
     * An exact match returns true; any other total, higher or lower, is logged and tracked as
     * pendant_error with both counts, and the incoming result is returned unchanged.
     */
    private static boolean verifyResFileCount(boolean result, int resPathFileCt, int resPathSubCt) {
        int resPathTypeMinCt = resPathSubCt * 3;//需要 atlas json png 三个文件
        boolean isResPathFileCtEqual = resPathFileCt == resPathTypeMinCt;// 是否文件个数是否相等
        String stateMsg = "应包含文件类型个数：" + resPathTypeMinCt + ", 实际检查到相应类型文件个数 ："
                + resPathFileCt + ", 文件个数是否相等 ：" + isResPathFileCtEqual;
        LogUtil2.i(TAG, "checkPendantDir " + stateMsg);
        if (isResPathFileCtEqual) {
            LogUtil2.i(TAG, "checkPendantDir 检查包含文件类型及个数符合，允许创建挂件");
            result = true;
        } else {
            stateMsg += " , 检查包含文件类型及个数不符，退出检查，取消创建挂件";
            LogUtil2.e(TAG, "checkPendantDir " + stateMsg);
            TrackHelper.getInstance().trackWithIpc(TrackParamUtil.trackErrorEvent("pendant_error", stateMsg));
        }
        return result;
    }

    /**
     * 去除 flag里面的 {} 及<>
     * flag 示例 : {随机1{<#FFFFFF>受伤了}}
     * 结果 ：随机1受伤了
     */
    public static String deleteFlag(String msg) {
        // Braces are removed everywhere first; then the first <...> tag is cut and the method
        // calls itself on the rest, removing one tag per call. Example: "{<#FF0000>a<#00FF00>b}"
        // becomes "<#FF0000>a<#00FF00>b", then "a<#00FF00>b", then "ab". A null or empty msg comes
        // back as it is.
        if (!TextUtils.isEmpty(msg)) {
            //清除括号 {}
            msg = msg.replace("{", "").replace("}", "");
            //清除<>包起来的颜色
            //判断是否是颜色字符串
            int startFlagIndex = msg.indexOf("<");
            // '>' is searched for only from the '<' onward, so a '>' earlier in the text is
            // ignored, and a '<' with no later '>' ends the recursion with that '<' still in
            // place.
            int endFlagIndex = startFlagIndex == -1 ? -1 : msg.indexOf(">", startFlagIndex);
            if (startFlagIndex != -1 && endFlagIndex != -1) {
                String deleteStr = msg.substring(startFlagIndex, endFlagIndex + 1);
                LogUtil2.i(TAG, "deleteFlag deleteStr : " + deleteStr);
                msg = deleteFlag(msg.replace(deleteStr, ""));
            }
        }
        LogUtil2.i(TAG, "deleteFlag msg : " + msg);
        return msg;
    }

    /**
     * Returns one map from getSpineViewResFilePath for each subdirectory of parentPath whose name
     * contains filterFile; a missing parentPath gives an empty list.
     */
    public static List<Map<String, String>> getAllSpineResFilePath(String parentPath, String filterFile) {
        List<Map<String, String>> pathList = new ArrayList<>();
        File fileParent = new File(parentPath);
        if (fileParent.exists()) {
            File[] files = fileParent.listFiles();
            for (File file : files) {
                if (file.isDirectory() && file.getName().contains(filterFile)) {
                    LogUtil2.i(TAG, "getAllSpineResFilePath add file : " + file.getAbsolutePath());
                    pathList.add(getSpineViewResFilePath(file.getAbsolutePath()));
                }
            }
        }
        LogUtil2.i(TAG, "getAllSpineResFilePath pathList.size ------------ : " + pathList.size());
        return pathList;
    }

    /**
     * Takes the seven characters right after color=" as the colour, which fits a #RRGGBB value:
     * for <font color="#ff0000">x</font> it returns "#ff0000". Empty input or no color attribute
     * gives the default "#ffa000".
     */
    public static String getTextColor(String dpText) {
        String defColor = "#ffa000";
        if (!TextUtils.isEmpty(dpText)) {
            int startColorIndex = dpText.indexOf("color=\"");
            if (startColorIndex != -1) {
                int startIndex = startColorIndex + "color=\"".length();
                return dpText.substring(startIndex, startIndex + 7);
            }
        }
        return defColor;
    }

    /**
     * 提取第一对大括号之间的内容，没有大括号时返回 null
     */
    public static String extractBraceContent(String msg) {
        String result = null;
        // The first '{' and the first '}' are found separately and nesting is not tracked, so
        // "a{b{c}d}" gives "b{c".
        if (!TextUtils.isEmpty(msg) && msg.contains("{") && msg.contains("}")) {
            int start = msg.indexOf("{");
            int end = msg.indexOf("}");
            result = msg.substring(start + 1, end);
        }
        return result;
    }

    //1=解锁、2=低电量模式、 3=开始充电、 4=充电结束、其它=回到桌面
    public static String getEventTypeName(String send_type) {
        String eventType = "";
        // send_type must not be null, because a switch on a null String throws
        // NullPointerException; the result is the enum constant's name, and an empty string falls
        // to the default.
        switch (send_type) {
            case "1":
                eventType = InteractionEventType.UNLOCK.name();//1=解锁
                break;
            case "2":
                eventType = InteractionEventType.LOWPOWER.name();//2=低电量模式
                break;
            case "3":
                eventType = InteractionEventType.CHARGESTART.name();//3=开始充电
                break;
            case "4":
                eventType = InteractionEventType.CHARGEEND.name();//4=充电结束
                break;
            default:
                eventType = InteractionEventType.BACKDESKTOP.name();
                break;
        }

        return eventType;
    }

    /**
     * 去除 {}
     */
    public static String stripBraces(String realSP) {
        String handleActionStr = null;
        // Braces are removed only when both '{' and '}' occur: "{a}{b}" becomes "ab", while "{a",
        // an empty string or null is returned as it is.
        if (!TextUtils.isEmpty(realSP)
                && realSP.contains("{") && realSP.contains("}")) {
            handleActionStr = realSP.replace("{", "").replace("}", "");
        } else {
            handleActionStr = realSP;
        }
        return handleActionStr;
    }

    /**
     * Maps the keys ".atlas" and ".json" to the absolute path of a matching file in dirPath; .png
     * files are not recorded. When several files match one extension the last one listed wins, and
     * listFiles gives no set order. A missing directory gives an empty map.
     */
    public static Map<String, String> getSpineViewResFilePath(String dirPath) {
        File dirFile = new File(dirPath);
        Map<String, String> fileMap = new HashMap<>();
        if (dirFile.exists()) {
            File[] files = dirFile.listFiles();
            for (File file : files) {
                if (file.getName().contains(".atlas")) {
                    LogUtil2.i(TAG, "getSpineViewResFilePath add file1 : " + file.getAbsolutePath());
                    fileMap.put(".atlas", file.getAbsolutePath());
                }
                if (file.getName().contains(".json")) {
                    LogUtil2.i(TAG, "getSpineViewResFilePath add file2 : " + file.getAbsolutePath());
                    fileMap.put(".json", file.getAbsolutePath());
                }
            }
        }

        LogUtil2.i(TAG, "getSpineViewResFilePath fileMap.size ------------ : " + fileMap.size());
        return fileMap;
    }

    public static boolean gotoHome(Context context, int jumpType) {
        // The jump is recorded with PromptManager before anything else, even when the network
        // check then fails.
        PromptManager.getInstance().recordAction("jump");
        boolean result = true;
        // When offline, posts the special bubble event with the CLICK_PENDANT_NO_NETWORK value,
        // tracks a no-network click and returns false, the only path that returns false.
        if (ContextUtil.getApp().getNetworkMonitor().isNotAvailable()) {
            EventActionBaen eventActionBaen1 = new EventActionBaen();
            eventActionBaen1.eventFlag = "show_te_shu_qi_pao";
            eventActionBaen1.eventData = IniIniSpecialType.CLICK_PENDANT_NO_NETWORK.getValue();
            SendEventHelper.postEvent(eventActionBaen1);
            TrackHelper.getInstance().trackWithIpc(TrackParamUtil.pendantFunctionBtn(0, "无网络"));
            return false;
        }
        // When online the method returns true even if the launch below throws, since the exception
        // is only logged.
        try {
            FloatWindowManager.getInstance().getPendantView().updateSid(" 挂件点击家园进入小窝 ");
            JSONObject referer = new JSONObject();
            TrackHelper.getInstance().trackWithIpc(TrackParamUtil.pendantFunctionBtn(0, "success"));
            // On a locked screen the referer JSON itself becomes the deep link data, e.g.
            // {"source":"pendant_home"} plus any enter_id added by addEnterIdForPackage. When
            // unlocked, enter_id "2" and jumpType go to launchApp through the router.
            if (DeviceInfoUtil.isScreenLocked(ContextUtil.getContext())) {
                referer.put("source", "pendant_home");
                referer = addEnterIdForPackage(referer);
                String params = referer.toString();
                LogUtil2.i(TAG, "gotoBathRomsCheck 从锁屏进入透明页面参数 : " + params);
                openDeepLink(context, params);
            } else {
                referer.put("enter_id", "2");
                referer.put("jumpType", jumpType);
                referer.put("source", "pendant_home");
                String params = referer.toString();
                LogUtil2.i(TAG, "gotoBathRomsCheck 点击家园按钮进入小窝参数 : " + params);
                launchApp(context, params);
            }
        } catch (Exception e) {
            LogUtil2.e(TAG, "gotoBathRomsCheck " + e);
        }
        return result;
    }

    public static void resetTimestamp() {
        lastTimestamp = 0;
    }

    /**
     * 当前时间是否是睡眠时间
     */
    public static boolean isInSleepTime() {
        // Sleep time when either the server-side sleep_state flag in PendantStateMgr is set or the
        // local clock is between 23:00 and 07:00, both ends included.
        boolean isInServerSleepTime = PendantStateMgr.getInstance().getPendantState("sleep_state");
        boolean isInPhoneSleepTime = PendantUtil.checkInTimeScope(23, 0, 7, 0);
        LogUtil2.i(TAG, "isInTimeScope 服务器睡眠状态 : " + isInServerSleepTime + ",到达睡眠手机时间 : " + isInPhoneSleepTime);
        boolean isInPhoneSleepTimeResult = isInServerSleepTime || isInPhoneSleepTime;
        return isInPhoneSleepTimeResult;
    }

    public static int getKeepBottomHeight(Context appContext,int mScreenHeight) {
        //底部悬浮
        int realHeight = DisplayUtil.getScreenSize(appContext)[1];
        int bottomHeight = 0;
        if (realHeight == mScreenHeight) {
            if (DisplayUtil.hasNavigationBar(appContext)) {
                bottomHeight = DisplayUtil.getNavigationBarHeight(appContext);
                LogUtil2.i("keepBottomSet1", "mScreenHeight :" + mScreenHeight);
            } else {
                LogUtil2.i("keepBottomSet2", "mScreenHeight :" + mScreenHeight);
                bottomHeight = 0;
            }
        } else {
            bottomHeight = DisplayUtil.getStatusBarHeight(appContext);
            LogUtil2.i("keepBottomSet3", "mScreenHeight :" + mScreenHeight);
        }
        return bottomHeight;
    }

    public static void launchApp(Context context, String referer) {
        LogUtil2.i(TAG, "launchApp referer : " + referer);
        // Routes to /home_bathmos/index through ARouter, passing referer as a string extra and
        // isLaunchByOtherApp as false.
        ARouter.getInstance().build("/home_bathmos/index")
                .withString("referer", referer)
                .withBoolean("isLaunchByOtherApp", false)
                .navigation(context);
    }

    /**
     * The referer runs from just after "referer=" up to and including the first '}' after it.
     * For "x?referer={"a":1}" that gives {"a":1}.
     */
    public static void launchAppFromDp(Context context, String dpLink) {
        LogUtil2.i(TAG, "launchAppFromDp 处理气泡Dp跳转 dpLink : " + dpLink);
        int startIndex = dpLink.indexOf("referer=") + "referer=".length();
        int endIndex = dpLink.indexOf("}", startIndex);
        // Without a '}' after the marker, the method logs and returns without launching anything.
        if (endIndex == -1) {
            LogUtil2.w(TAG, "launchAppFromDp referer not found in dpLink");
            return;
        }
        String referer = dpLink.substring(startIndex, endIndex + 1);
        // When locked, the referer must parse as JSON so that enter_id can be added; a parse
        // failure is logged and nothing opens. When unlocked, the referer goes to launchApp as raw
        // text.
        if (DeviceInfoUtil.isScreenLocked(ContextUtil.getContext())) {
            try {
                referer = addEnterIdForPackage(new JSONObject(referer)).toString();
                openDeepLink(context, referer);
            } catch (JSONException e) {
                LogUtil2.w(TAG, "launchAppFromDp e: " + e.getMessage());
            }
        } else {
            launchApp(context, referer);
        }
    }

    public static void trackShow(PendantBoxBean pendantBoxBean, String txt, String leftBtn, String rightBtn, String trackSource) {
        // A show is tracked only for a box with a positive planId that has a non-empty play chain
        // in the push config's map, keyed by the planId as a string.
        if (pendantBoxBean == null || pendantBoxBean.getPlanId() <= 0) {
            LogUtil2.w(TAG, "trackShow boxBean == null || boxBean.getPlanId() < 0 ");
            return;
        }
        Map<String, String> dataMap = PendantRepository.getPendantConfigInstance().getPushConfigCenter().getPlayChainMap();
        if (dataMap == null || TextUtils.isEmpty(dataMap.get(String.valueOf(pendantBoxBean.getPlanId())))) {
            LogUtil2.w(TAG, "trackShow 链路集合 == null isEmpty getPlayChain");
            return;
        }
        int boxType = pendantBoxBean.getBoxType();
        PopType stylesId = null;
        // Box type 1 takes a no-button style, the corner variant when a corner image is set; 2 and
        // 3 take single and double button; any other type leaves stylesId null and is still
        // tracked.
        switch (boxType) {
            case 1:
                boolean isNoneBtnCornerImg = TextUtils.isEmpty(pendantBoxBean.getCornerImg());
                stylesId = isNoneBtnCornerImg ? PopType.NONE_BUTTON : PopType.NONE_BUTTON_WITH_CORNER;
                break;
            case 2:
                stylesId = PopType.SINGLE_BUTTON;

                break;
            case 3:
                stylesId = PopType.DOUBLE_BUTTON;
                break;
            default:
                break;
        }

        // Both the box text and the passed text lose their braces and colour tags before they are
        // tracked.
        String bubbleTxt = PendantUtil.deleteFlag(pendantBoxBean.getTxt());
        txt = PendantUtil.deleteFlag(txt);
        String playChain = dataMap.get(String.valueOf(pendantBoxBean.getPlanId()));
        PendantPopBean pendantPopBean = new PendantPopBean(UserSession.errorCode, bubbleTxt, stylesId,
                txt, String.valueOf(pendantBoxBean.getShowId()), playChain, leftBtn, rightBtn, trackSource);
        LogUtil2.i(TAG, "popStylesTrack pendantPopBean : " + pendantPopBean);
        TrackHelper.getInstance().trackWithIpc(TrackParamUtil.pendantPopTrack(pendantPopBean));
    }

    /**
     * Chooses one of three simple resources with a chance proportional to its weight and stores it
     * as the PendantState tag; nothing changes when the config is missing or the total weight is
     * not positive.
     */
    public static void randomSimpleRes() {
        IniPendant pendantConfigBean = PendantRepository.getPendantConfigInstance().getIniPendant();
        if (pendantConfigBean == null) {
            LogUtil2.w(TAG, "randomSimpleRes:  pendantConfigBean is null...");
            return;
        }

        int totalWeight = 0;
        //按权重随机抽取一个下标
        int[] weightArray = {pendantConfigBean.getSimpleWeight1(),
                pendantConfigBean.getSimpleWeight2(),
                pendantConfigBean.getSimpleWeight3()};
        for (int i = 0; i < weightArray.length; i++) {
            totalWeight += weightArray[i];
        }

        if (totalWeight <= 0){
            LogUtil2.e(TAG,"randomSimpleRes: totalWeight <0 ");
            return;
        }

        // nextInt yields 0 to totalWeight-1 and the loop walks cumulative ranges. Example: weights
        // 2, 3, 5 give a total of 10, so randValue 0–1 picks index 0, 2–4 picks index 1 and 5–9
        // picks index 2. Tracing 4: 4 >= 0+2 moves curWeight to 2, then 4 < 2+3 selects index 1.
        int randValue = random.nextInt(totalWeight);
        LogUtil2.d(TAG, " randomSimpleRes totalWeight : " + totalWeight + ",randValue " + randValue);
        int curWeight = 0;
        for (int i = 0; i < weightArray.length; i++){
            // randValue is always at least curWeight here, so a zero weight gives an empty range
            // and its index is never chosen.
            if (randValue >= curWeight + weightArray[i]){
                curWeight += weightArray[i];
                continue;
            }else{
                LogUtil2.d(TAG, "randomSimpleRes  i : " + i + " , randValue : " + randValue
                        + " , curWeight : " + curWeight);
                String simpleResStr = getSimpleResByIndex(i,pendantConfigBean);
                PendantState.setStateTag(simpleResStr);
                LogUtil2.d(TAG, "randomSimpleRes  .simpleResStr : " + PendantState.stateTag);
                break;
            }
        }

        // The fallback checks only for null, so any non-null tag stays, whether it was set just
        // now or left from before.
        if (PendantState.stateTag == null) {
            PendantState.setStateTag(pendantConfigBean.getSimpleRes1());
            LogUtil2.w(TAG, "randomSimpleRes: get simpleResStr failed, set to default getSimpleRes1= " + PendantState.stateTag);
        }
    }

    /**
     * Indexes 0, 1 and 2 map to simpleRes1, simpleRes2 and simpleRes3; any other index falls back
     * to simpleRes1.
     */
    private static String getSimpleResByIndex(int i, IniPendant pendantConfigBean) {
        String simpleResStr = null;
        switch (i) {
            case 0:
                simpleResStr = pendantConfigBean.getSimpleRes1();
                break;
            case 1:
                simpleResStr = pendantConfigBean.getSimpleRes2();
                break;
            case 2:
                simpleResStr = pendantConfigBean.getSimpleRes3();
                break;
            default:
                //使用simpleRes1
                simpleResStr = pendantConfigBean.getSimpleRes1();
                break;
        }
        return simpleResStr;
    }

    /**
     * Cuts text to at most maxLength characters; bubbles show at most two lines of 9 characters.
     */
    public static String truncate(String text, int maxLength) {
        // A null string, or one no longer than maxLength, is returned as the same object; with
        // maxLength 18, a 20-character string keeps its first 18 characters.
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }

    /**
     * Sizes a bubble frame for its text (at most two lines of 9 characters): pads the text view and
     * returns the frame height in dp, twoLinesDp for text longer than 9 characters, else oneLineDp.
     */
    public static int applyFrameHeight(TextView textView, String msg, int twoLinesDp, int oneLineDp,
                                       int paddingHorizontalPx, int paddingVerticalPx) {
        // The same padding goes on left and right and on top and bottom. A 10-character message
        // returns twoLinesDp, while a 9-character or null one returns oneLineDp; the value is only
        // returned and no view height is set here.
        textView.setPadding(paddingHorizontalPx, paddingVerticalPx, paddingHorizontalPx, paddingVerticalPx);
        return msg != null && msg.length() > 9 ? twoLinesDp : oneLineDp;
    }
}
