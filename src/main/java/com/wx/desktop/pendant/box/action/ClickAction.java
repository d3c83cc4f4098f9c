/*
 * Handles taps and double-taps on the pendant. onClickPendant activates an inactive pendant on its
 * first tap: it closes the guide, sets the activated flag and starts AnimAction.showActivateIng.
 * Later taps must pass PendantClickChecker, are tracked, and then open the menu with the action
 * from ClickActionCheck, or with null when there is no network. playNextStory steps through a
 * story: storyContent holds the last entry played, and each call looks up the entry at index + 1.
 * When there is no next entry or nothing to continue, an ini_double_click_event is posted instead.
 */
package com.wx.desktop.pendant.box.action;

import android.content.Context;
import android.text.TextUtils;

import com.wx.desktop.common.ini.bean.IniStoryContent;
import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.common.statistic.TrackParamUtil;
import com.wx.desktop.common.track.bean.ClickPendantBean;
import com.wx.desktop.common.session.UserSession;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.SendEventHelper;
import com.wx.desktop.pendant.constant.PendantPaths;
import com.wx.desktop.pendant.constant.PendantState;
import com.wx.desktop.pendant.bean.PendantFlags;
import com.wx.desktop.pendant.controller.PendantController;
import com.wx.desktop.pendant.controller.PendantStateMgr;
import com.wx.desktop.pendant.pendantmgr.statuscheck.ClickActionCheck;
import com.wx.desktop.pendant.repository.PendantRepository;
import com.wx.desktop.pendant.utils.PendantSpUtil;
import com.wx.desktop.pendant.view.uitl.PendantClickChecker;
import com.wx.desktop.pendant.widget.PendantWindowController;

import common.core.log.util.LogUtil2;

import org.json.JSONObject;

/**
 * 点击事件
 */
public class ClickAction {

    /**
     * 上一个出现的剧情内容，用于双击小窝时播放下一个剧情
     */
    private IniStoryContent storyContent;

    private final String tag = PendantPaths.buildTag("ClickAction");

    /**
     * Window the clicks come from; its touch controller gives access to AnimAction for the
     * activating and story animations.
     */
    private PendantWindowController pendantView;

    public ClickAction(PendantWindowController pendantView) {
        this.pendantView = pendantView;
    }


    /**
     * 双击小窝，上报剧情的storyId和index
     */
    private void sendDoubleClickEvent(int storyId, int index) {
        try {
            // A remembered story overrides the storyId argument, while index is kept as passed.
            // Any failure while building or posting the JSON event is logged, not thrown.
            if (this.storyContent != null) {
                storyId = this.storyContent.getStoryId();
            }
            JSONObject event = new JSONObject();
            LogUtil2.i(tag, "doubleClickSendEvent ----------------------------- storyId : " + storyId);
            event.put("roleID", UserSession.errorCode);
            event.put("storyId", storyId);
            event.put("index", index);
            EventActionBaen eventActionBaen = new EventActionBaen();
            eventActionBaen.eventFlag = "ini_double_click_event";
            eventActionBaen.jsonData = event.toString();
            SendEventHelper.postEvent(eventActionBaen);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.w(tag, "sendToCheck: " + e);
        }
    }



    /**
     * 激活挂件
     */
    public void activatePendant() {
        LogUtil2.w(tag, "clickPendant ------------ 正在激活挂件"
                + " pendantView == null : " + (pendantView == null));
        if (pendantView == null ) {
            return;
        }
        pendantView.closeGuideView();
        // 是否已激活标示位
        PendantSpUtil.setActivated(true);
        // When the controller is null, activation goes on without the activating animation, and
        // the click is still tracked.
        PendantController mControl =  pendantView.getTouchController();
        if (mControl != null) {
            mControl.getAnimAction().showActivateIng();
        }
        // Tracked with the role id, "0" and "empty", the same values used for a normal click.
        ClickPendantBean clickPendantBean = new ClickPendantBean(
                String.valueOf(pendantView.getRoleId()),
                String.valueOf(0),
                "empty");
        TrackHelper.getInstance().trackWithIpc(TrackParamUtil.getClickPendantParam(clickPendantBean));
    }

    public void onClickPendant(Context context) {
        if (pendantView == null) {
            LogUtil2.w(tag, "clickPendant ------------ pendantView==null");
            return;
        }
        // The first tap on an inactive pendant only activates it; the click checker, tracking and
        // menu are skipped.
        if (!PendantSpUtil.isActivated()) {
            LogUtil2.w(tag, "clickPendant ------------ 正在激活挂件");
            activatePendant();
            return;
        }

        // A failing click check ends the tap before tracking or the menu.
        boolean bl = PendantClickChecker.handlePendantClick(context,pendantView.getRoleId());
        if (!bl){
            return;
        }

        // 点击埋点
        ClickPendantBean clickPendantBean = new ClickPendantBean(
            String.valueOf(pendantView.getRoleId()),
            String.valueOf(0),
            "empty");
        TrackHelper.getInstance().trackWithIpc
            (TrackParamUtil.getClickPendantParam(clickPendantBean));

        // With no network the menu opens with no action, every flag in PendantStateMgr is cleared
        // through the live map, and the animation check starts again.
        if (ContextUtil.getApp().getNetworkMonitor().isNotAvailable()) {
            LogUtil2.i(tag, "actionOneClickAnimation ------------ network is null return");
            pendantView.showMenu(null);
            PendantStateMgr.getInstance().getPendantStates().clear();
            pendantView.getTouchController().showAnim();
            return;
        }

        PendantState.printState();
        // 获取单击动画
        PendantFlags clickAction = ClickActionCheck.getClickAction();

        // A null action is only logged; showMenu still receives it.
        if (clickAction == null) {
            LogUtil2.w(tag, "clickPendant  clickActionBean == null");
        }

        pendantView.showMenu(clickAction);
    }

    /**
     * 播放下一条剧情
     *
     * @param iniDialogueBeanHasStory 如果气泡需要播放动画，那里面就有剧情内容
     */
    public void playNextStory(boolean iniDialogueBeanHasStory) {
        try {
            int storyId = 0;
            int index = 1;

            LogUtil2.i(tag, "doubleClickSendEvent -----------------------------"
                + "isStillPlay：  " + iniDialogueBeanHasStory);

            // Continues only if the bubble carried a story and one is remembered. Example: last
            // entry storyId 5, index 2, gives a lookup of (roleId, 5, 3). If found, it becomes
            // storyContent and plays, using the previous entry's resource when its own is empty.
            // If not found, the event goes out with storyId 5 and index 1.
            if (iniDialogueBeanHasStory && this.storyContent != null) {
                storyId = this.storyContent.getStoryId();
                index = this.storyContent.getIndex() + 1;
                LogUtil2.i(tag, "doubleClickSendEvent -----------------------------"
                    + "播放下一条气泡index:  " + index);
                IniStoryContent nextContent = PendantRepository.getPendantConfigInstance()
                    .getIniUtil().getByThreeKeys(
                        this.storyContent.getRoleId(), storyId, index, IniStoryContent.class);
                if (nextContent != null) {
                    LogUtil2.i(tag, "doubleClickSendEvent "
                        + "播放下一条剧情 :  "
                        + this.storyContent.getRoleId()
                        + " ,getStoryId : " + storyId
                        + " ,getIndex : " + index);

                    String nextContentStr = nextContent.getStoryRes();
                    if (TextUtils.isEmpty(nextContentStr)) {
                        nextContentStr = this.storyContent.getStoryRes();
                    }
                    this.storyContent = nextContent;
                    pendantView.getTouchController().getAnimAction().playStoryAction(this.storyContent,
                        nextContentStr);
                } else {
                    sendDoubleClickEvent(this.storyContent.getStoryId()
                        , 1);
                }
            } else {
                // Otherwise the event uses storyId 0 and index 1, although sendDoubleClickEvent
                // swaps in the remembered story's id when there is one.
                LogUtil2.i(tag, "doubleClickSendEvent "
                    + "-----------------------------"
                    + "storyId：  " + storyId
                    + " ,index : " + index);
                sendDoubleClickEvent(storyId, index);
            }
        } catch (Exception e) {
            // Any failure, including a missing touch controller, is logged and the double-tap does
            // nothing more.
            LogUtil2.w(tag, "doubleClickSendEvent " + e);
        }
    }

}
