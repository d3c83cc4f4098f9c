/*
 * Handles taps on the pendant. A single tap activates an inactive pendant, or, after the CTA
 * check, tracks a click and opens the menu with the action from ClickActionCheck; without a
 * network it opens the menu with no action and resets the pendant state. A double tap either plays
 * the next entry of the current story or sends an "ini_double_click_event" carrying role, story id
 * and index. iniStoryContent holds the story being played and is replaced each time a next entry
 * is found. Activation and story playback are handed to the animation manager returned by the
 * view's action object.
 */
package com.wx.desktop.pendant.pendantmgr.action;

import android.content.Context;
import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.wx.desktop.common.constant.Constant;
import com.wx.desktop.common.ini.bean.IniStoryContent;
import com.wx.desktop.common.track.TrackHelper;
import com.wx.desktop.common.track.TrackParamUtil;
import com.wx.desktop.common.track.bean.ClickPendantBean;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.util.ContextUtil;
import com.wx.desktop.core.utils.SendEventHelper;
import com.wx.desktop.pendant.bean.ClickActionBean;
import com.wx.desktop.pendant.constant.CommonConstant;
import com.wx.desktop.pendant.constant.PendantState;
import com.wx.desktop.pendant.pendantmgr.PendantActionImpl;
import com.wx.desktop.pendant.pendantmgr.PendantStateMgr;
import com.wx.desktop.pendant.pendantmgr.statuscheck.ClickActionCheck;
import com.wx.desktop.pendant.repository.PendantRepository;
import com.wx.desktop.pendant.utils.PendantSpUtil;
import com.wx.desktop.pendant.view.uitl.UnCtaMgr;
import com.wx.desktop.pendant.widget.PendantView;

import org.json.JSONObject;

/**
 * description 单击双击 相关处理
 */
public class ClickAction {
    private final String TAG = CommonConstant.TAG_PENDANT(ClickAction.class.getSimpleName());
    private PendantView pendantView;
    public static final int JUMP_TYPE_COMM = 0;//普通跳转
    public static final int JUMP_TYPE_JIA_YUAN = 1;//跳转家园
    public static final int JUMP_TYPE_TUI_JIAN = 2;//跳转推荐
    /**
     * Starts null. It is replaced only when a double tap finds the next entry of the current
     * story.
     */
    private IniStoryContent iniStoryContent;//当前播放的剧情内容

    public ClickAction(PendantView pendantView) {
        this.pendantView = pendantView;
    }

    /**
     * The order matters. An inactive pendant is activated and nothing else happens. A failed CTA
     * check returns before any tracking. Otherwise the click is tracked, and only then is the
     * network checked.
     */
    public void clickPendant(Context context) {
        if (pendantView == null) {
            Alog.e(TAG, "clickPendant ------------ pendantView==null");
            return;
        }
        if (!PendantSpUtil.getIsActivate()) {//没有激活时，执行激活操作
            Alog.e(TAG, "clickPendant ------------ 正在激活挂件");
            activatePendant();
            return;
        }
        //切面一次再使用
        if (!UnCtaMgr.ctaClickCheck(context, pendantView.getRoleId())) {
            return;
        }
        ClickPendantBean clickPendantBean = new ClickPendantBean(String.valueOf(pendantView.getRoleId()),
                String.valueOf(ClickAction.JUMP_TYPE_COMM), "empty");
        TrackHelper.getInstance().trackWithIpc(TrackParamUtil.getClickPendantParam(clickPendantBean));
        // Offline, the menu opens with no action, all entries in the pendant state map are
        // cleared, and the animation is selected again from that reset state.
        if (ContextUtil.getApp().getNetworkMonitor().isNetworkNotAvailable()) {//没网时没有弹弹框
            Alog.i(TAG, "actionOneClickAnimation ------------ network is null return");
            pendantView.showMenu(null);
            PendantStateMgr.getInstance().getPendantStateMap().clear();
            pendantView.getPendantAction().showAnim();
            return;
        }
        PendantState.printState();
        ClickActionBean clickActionBean = ClickActionCheck.getClickAction();
        // A null action is only logged; the menu is still opened with it.
        if (clickActionBean == null) Alog.e(TAG, "clickPendant  clickActionBean == null");
        pendantView.showMenu(clickActionBean);
    }


    /**
     * Example: with story 5 at index 2 still playing, entry 3 of story 5 for the same role is
     * looked up. If it exists it becomes the current story and plays; if its resource is empty,
     * the previous entry's resource is reused. If it does not exist, a check event is sent for
     * story 5 at index 1. When nothing is playing, the event uses story 0 at index 1. Exceptions
     * are only logged.
     */
    public void doubleClickSendEvent(boolean isStillPlay) {
        try {
            Alog.i(TAG, "doubleClickSendEvent -----------------------------isStillPlay："
                    + "  " + isStillPlay);
            if (isStillPlay && iniStoryContent != null) {
                int storyId = iniStoryContent.getStoryId();
                int index = iniStoryContent.getIndex();
                int newIndex = index + 1;
                Alog.i(TAG, "doubleClickSendEvent -----------------------------播放下一条气泡index: "
                        + " " + newIndex);
                IniStoryContent iniStoryContent = PendantRepository.getPendantConfig().getIniUtil().getData(this.iniStoryContent.getRoleId(),
                        storyId, newIndex, IniStoryContent.class);
                if (null != iniStoryContent) {
                    Alog.i(TAG, "doubleClickSendEvent 播放下一条剧情 :  " +
                            this.iniStoryContent.getRoleId() + " ,getStoryId : " + storyId
                            + " ,getIndex : " + newIndex);
                    String storyRes = iniStoryContent.getStoryRes();
                    if (TextUtils.isEmpty(storyRes)) {
                        storyRes = this.iniStoryContent.getStoryRes();
                    }
                    this.iniStoryContent = iniStoryContent;
                    pendantView.getPendantAction().getAnimShowMgr().playStoryAction(this.iniStoryContent, storyRes);
                } else {
                    sendToCheck(this.iniStoryContent.getStoryId(), 1);
                }
            } else {
                Alog.i(TAG, "doubleClickSendEvent -----------------------------storyId： "
                        + " 0 ,index : 1");
                sendToCheck(0, 1);
            }
        } catch (Exception e) {
            Alog.e(TAG, "doubleClickSendEvent " + e);
        }
    }

    /**
     * The storyId argument is replaced by the current story's id whenever one is held, so 0
     * reaches the event only when no story is held. The role comes from Constant.roleID, not from
     * the story. JSON errors are logged and no event is sent.
     */
    private void sendToCheck(int storyId, int newIndex) {
        //条件监测没有再次播放
        try {
            if (null != iniStoryContent) {
                storyId = iniStoryContent.getStoryId();
            }
            JSONObject params = new JSONObject();
            Alog.i(TAG, "doubleClickSendEvent -----------------------------"
                    + " storyId : " + storyId);
            params.put("roleID", Constant.roleID);
            params.put("storyId", storyId);
            params.put("index", newIndex);

            EventActionBaen eventActionBaen = new EventActionBaen();
            eventActionBaen.eventFlag = "ini_double_click_event";
            eventActionBaen.jsonData = params.toString();
            SendEventHelper.sendEventData(eventActionBaen);
        } catch (Exception e) {
            e.printStackTrace();
            Alog.e(TAG, "sendToCheck: " + e);
        }
    }

    /**
     * Activation is stored before showActivateIngRes runs, so anything it triggers already sees an
     * activated pendant. The click is tracked with the same common jump type as a regular tap.
     */
    public void activatePendant() {
        Alog.e(TAG, "clickPendant ------------ 正在激活挂件"
                + " pendantView == null : " + (pendantView == null));
        // 1.关闭引导
        if (pendantView == null) return;
        pendantView.closeGuideView();
        // 2.切换为正常挂件状态以便计算当前正确的动画方向
        PendantSpUtil.setIsActivate(true);
        // 3.触发挂件动画更新
        PendantActionImpl dpa = pendantView.getPendantAction();
        if (dpa != null) {
            dpa.getAnimShowMgr().showActivateIngRes();
        }
        // 4.上报
        ClickPendantBean clickPendantBean = new ClickPendantBean(String.valueOf(pendantView.getRoleId()),
                String.valueOf(ClickAction.JUMP_TYPE_COMM), "empty");
        TrackHelper.getInstance().trackWithIpc(TrackParamUtil.getClickPendantParam(clickPendantBean));
    }
}
