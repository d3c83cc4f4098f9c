/*
 * Contract for the pendant's visible behaviour: starting and stopping its animation, showing one
 * bubble or a list of BoxBean bubbles, closing bubbles with a duration, and reacting to a click.
 */
package com.wx.desktop.pendant.pendantmgr;

import android.content.Context;

import com.wx.desktop.pendant.bean.BoxBean;

import java.util.List;

public interface IPendantAction {

    /**
     * 显示动画
     */
    void showAnim();

    /**
     * 停止动画
     */
    void stopAnim();

    /**
     * 显示气泡
     */
    void showBox(BoxBean bean);
    /**
     * 显示气泡列表
     */
    void showBoxList(List<BoxBean> boxBeans);
    /**
     * 关闭气泡列表
     */
    void closeBox(int duration);
    /**
     * 点击
     */
    void clickAction(Context context);

}
