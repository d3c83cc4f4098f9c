/*
 * IPC actor contract for tracking: action codes for handle, plus two key-value payload types for
 * records and events.
 */
package com.wx.desktop.core.ipc.api;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wx.desktop.api.ipc.ApiResult;
import com.wx.desktop.api.ipc.IpcApiActor;

import io.reactivex.Single;

public interface TrackApiActor extends IpcApiActor {

    /**
     * Distinct codes 1 to 6, one for each tracking action, passed as the action argument.
     */
    int ACTION_TRACK_RECORD = 0x0001;
    int ACTION_TRACK_BATH_ERROR = 0x0002;
    int ACTION_EVENT = 0x0003;
    int ACTION_EVENT_WITH_CONTENT = 0x0004;
    int ACTION_ERROR_REPORT = 0x0005;
    int ACTION_DEV_EVENT = 0x0006;

    /**
     * TrackRecord and TrackEvent have the same key and value string fields.
     */
    class TrackRecord {
        public String key;
        public String value;
    }

    class TrackEvent {
        public String key;
        public String value;
    }

    @Override
    String handle(int action, @Nullable String paramJson) throws RemoteException;

    @Override
    Single<ApiResult> handleAsync(@NonNull String ipcAction, int action, @Nullable String paramJson);
}
