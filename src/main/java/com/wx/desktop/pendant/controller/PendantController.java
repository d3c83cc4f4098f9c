/*
 * Bundles the three handlers for one pendant window: AnimAction, BoxActionManager and ClickAction,
 * all built from the same PendantWindowController (and IniPendant for animation). Other code
 * reaches them through this object, the window's touch controller. showAnim forwards to
 * AnimAction, and dispatchEvent passes bubble events to BoxActionManager.showBox. onDetach runs
 * the click handling and then closes boxes.
 */
package com.wx.desktop.pendant.controller;

import android.content.Context;

import com.wx.desktop.common.ini.bean.IniPendant;
import com.wx.desktop.pendant.bean.PendantBoxBean;
import com.wx.desktop.pendant.box.action.AnimAction;
import com.wx.desktop.pendant.box.action.BoxActionManager;
import com.wx.desktop.pendant.box.action.ClickAction;
import com.wx.desktop.pendant.widget.PendantWindowController;

/**
 * 挂件控制器
 */
public class PendantController implements PendantHook {

    /**
     * 动画
     */
    private AnimAction animAction;

    /**
     * 弹出窗口
     */
    private BoxActionManager stateHandler;

    /**
     * 点击等动作
     */
    private ClickAction clickAction;

    public PendantController(PendantWindowController pendantWindowController,
        IniPendant iniPendant) {
        animAction = new AnimAction(pendantWindowController, iniPendant);
        stateHandler = new BoxActionManager(pendantWindowController);
        clickAction = new ClickAction(pendantWindowController);
    }

    @Override
    public void onDetach(Context context) {
        if (clickAction != null) {
            // The click is handled first; the boxes are closed afterwards with -1 as the type
            // argument.
            clickAction.onClickPendant(context);
        }

        if (stateHandler != null) {
            stateHandler.closeBoxByType(-1);
        }
    }

    public AnimAction getAnimAction() {
        return animAction;
    }

    public BoxActionManager getStateHandler() {
        return stateHandler;
    }

    public ClickAction getClickAction() {
        return clickAction;
    }

    public void showAnim() {
        animAction.showAnim();
    }

    /**
     * 派发交互事件
     *
     * @param eventBean 交互事件实体
     */
    public void dispatchEvent(PendantBoxBean eventBean) {
        // AnimAction's bubbles arrive here through its sendPendantEvent.
        stateHandler.showBox(eventBean);
    }
}
