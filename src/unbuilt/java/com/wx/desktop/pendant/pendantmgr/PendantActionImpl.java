/*
 * Implements the pendant actions by forwarding each call to one of three helpers built around the
 * same PendantView: AnimAction for animation, BoxAction for bubbles and ClickAction for clicks.
 * The constructor creates all three, and the setters let callers swap any of them later. A click
 * runs the click helper first and then closes bubbles through the bubble helper.
 */
package com.wx.desktop.pendant.pendantmgr;

import android.content.Context;

import com.arover.app.logger.Alog;
import com.wx.desktop.common.ini.bean.IniPendant;
import com.wx.desktop.pendant.bean.BoxBean;
import com.wx.desktop.pendant.pendantmgr.action.AnimAction;
import com.wx.desktop.pendant.pendantmgr.action.BoxAction;
import com.wx.desktop.pendant.pendantmgr.action.ClickAction;
import com.wx.desktop.pendant.widget.PendantView;

import java.util.List;

public class PendantActionImpl implements IPendantAction {

    private static final String TAG =  "PendantActionImpl";

    /**
     * Must stay non-null for showAnim, showBox, showBoxList and closeBox, which call these helpers
     * without checking; only clickAction tests each one for null before use.
     */
    private AnimAction animShowMgr;
    private BoxAction boxShowMgr;
    private ClickAction clickActionMgr;

    public PendantActionImpl(PendantView pendantView, IniPendant pendant) {
        animShowMgr = new AnimAction(pendantView, pendant);
        boxShowMgr = new BoxAction(pendantView);
        clickActionMgr = new ClickAction(pendantView);
    }

    public AnimAction getAnimShowMgr() {
        return animShowMgr;
    }

    public void setAnimShowMgr(AnimAction animShowMgr) {
        this.animShowMgr = animShowMgr;
    }

    public BoxAction getBoxShowMgr() {
        return boxShowMgr;
    }

    public void setBoxShowMgr(BoxAction boxShowMgr) {
        this.boxShowMgr = boxShowMgr;
    }

    public ClickAction getClickActionMgr() {
        return clickActionMgr;
    }

    public void setClickActionMgr(ClickAction clickActionMgr) {
        this.clickActionMgr = clickActionMgr;
    }



    /**
     * 显示动画
     */
    @Override
    public void showAnim() {
        animShowMgr.showAnim();

    }

    /**
     * Only writes a log line; no helper is called here.
     */
    @Override
    public void stopAnim() {
        Alog.d(TAG, "stopAnim");
    }

    /**
     * 显示气泡
     */
    @Override
    public void showBox(BoxBean bean) {
        boxShowMgr.showBox(bean);
    }

    @Override
    public void showBoxList(List<BoxBean> boxBeans) {
        boxShowMgr.showBoxList(boxBeans);
    }

    @Override
    public void closeBox(int duration) {
        boxShowMgr.closeBox(duration);
    }

    @Override
    public void clickAction(Context context) {
        if (null != clickActionMgr) {
            // Handled before the bubble close below, so the click reaches ClickAction even when no
            // BoxAction is set.
            clickActionMgr.clickPendant(context);
        }
        if (null != boxShowMgr) {
            // Passes -1 as the duration; how that value is treated is decided inside BoxAction.
            boxShowMgr.closeBox(-1);
        }
    }
}
