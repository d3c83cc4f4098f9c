/*
 * Callback run when dancing finishes, receiving the ColdTimeView concerned.
 */
package com.wx.desktop.pendant.listener;

import com.wx.desktop.pendant.view.ColdTimeView;

/**
 * 跳舞完成监听
 */
public interface DanceFinishListener {
    void onFinish(ColdTimeView view);
}
