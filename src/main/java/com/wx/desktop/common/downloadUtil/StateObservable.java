/*
 * Sends a download state change to observers; unlike progress updates, nothing is written to the
 * database.
 */
package com.wx.desktop.common.downloadUtil;

import java.util.Observable;

/**
 * 记录下载状态信息
 */
public class StateObservable extends Observable {
    public static final String TAG = "StateObservable";

    public void updateState(StateObservableData data) {
        setChanged();
        notifyObservers(data);
    }
}
