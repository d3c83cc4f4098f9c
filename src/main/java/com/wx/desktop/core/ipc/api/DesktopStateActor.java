package com.wx.desktop.core.ipc.api;

import com.wx.desktop.api.ipc.IpcPair;
import com.wx.desktop.api.ipc.IpcService;

import io.reactivex.Single;

/**
 * Desktop state queries and toggles, plus an asynchronous request returning Single<IpcPair>.
 */
public interface DesktopStateActor extends IpcService {

    boolean isReady();

    boolean isVisible();

    void setShown(boolean shown);

    void setMuted(boolean mute);

    void setLocked(boolean inputH);

    Single<IpcPair> requestAsync(String action, String bodyString);

    boolean isPaused();
}
