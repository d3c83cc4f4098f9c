/*
 * Handles a pendant click when the stored policy flag is not set or a policy update is flagged.
 * Instead of normal handling, it sends a progress event flagged "destroyBathmos" and posts a task
 * to the main thread that runs 300 ms later. That task opens either a deep link (screen locked) or
 * the home screen, passing a JSON referer. It also records a click tracking event. The boolean
 * result tells the caller whether its own click handling may go on.
 */
package com.wx.desktop.pendant.view.uitl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.common.statistic.TrackParamUtil;
import com.wx.desktop.common.track.bean.ClickPendantBean;
import com.wx.desktop.common.util2.HomeRouter;
import com.wx.desktop.common.util2.SpUtils;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.DeviceInfoUtil;
import com.wx.desktop.core.utils.SendEventHelper;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.utils.PendantUtil;

import common.core.log.util.LogUtil2;

import org.json.JSONObject;

public class PendantClickChecker {

    private static final String logTag = PendantPaths.buildTag("UnCtaMgr");

    /**
     * Returns true, doing nothing else, when the policy flag is set with no pending update, or
     * when context is null. Otherwise it schedules the redirect, tracks the click and returns
     * false.
     */
    public static boolean handlePendantClick(Context context, int boxArrayType) {
        boolean checkPolicy = SpUtils.isCheckPolicy();
        boolean checkPolicyUpdate = SpUtils.isCheckPolicyUpdate();
        LogUtil2.verbose(logTag, "clickPendant 是否同意协议 : " + checkPolicy + " ,协议是否有更新 : " + checkPolicyUpdate + " context == null: " + (context == null));
        if ((checkPolicy && !checkPolicyUpdate) || context == null) {
            return true;
        }
        EventActionBaen bean = new EventActionBaen();
        bean.eventFlag = "destroyBathmos";
        SendEventHelper.sendProgressEvent(context, bean);

        // Lock state is read at click time, not when the delayed task runs, so the branch follows
        // the screen as it was when clicked.
        boolean lockScreen = DeviceInfoUtil.isScreenLocked(context);
        // 延迟 300ms 后在主线程跳转
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try {
                FloatWindowManager.getInstance().getPendantView().updateSid("未通过CTA时操作 挂件点击家园进入小窗 ");
                // The referer holds jumpType 1, enter_id "2" and a source. The locked branch uses
                // source "lockscreen_pendant" and passes the object through addEnterIdForPackage
                // before opening it as a deep link.
                JSONObject object = new JSONObject();
                object.put("jumpType", 1);
                object.put("enter_id", "2");
                LogUtil2.verbose(logTag, "clickPendant 是否锁屏 : " + lockScreen);
                if (lockScreen) {
                    object.put("source", "lockscreen_pendant");

                    String referer = PendantUtil.addEnterIdForPackage(object).toString();
                    LogUtil2.verbose(logTag, "clickPendant 进入透明页面，referer : " + referer);
                    PendantUtil.openDeepLink(context, referer);
                } else {
                    object.put("source", "pendant");
                    String referer = object.toString();
                    LogUtil2.verbose(logTag, "clickPendant 进入小窗页面，referer : " + referer);
                    HomeRouter.navigateToHome(context, referer, "1", false);
                }
            } catch (Exception e) {
                // Any exception thrown inside the delayed task is only logged; the click has
                // already returned false by then.
                LogUtil2.error(logTag, "ctaClickCheck", e);
            }
        }, 300);

        // The click is tracked at once, before the delayed navigation runs, with boxArrayType as
        // text and a fixed "0".
        ClickPendantBean trackBean = new ClickPendantBean(String.valueOf(boxArrayType),
                String.valueOf(0), "page");
        TrackHelper.getInstance().trackWithIpc(TrackParamUtil.getClickPendantParam(trackBean));

        return false;
    }

}
