/*
 * Handles IPC events by type with optional string data. handle answers synchronously and may throw
 * RemoteException, while handleAsync also names the client and emits an IpcPair.
 */
package com.wx.desktop.api.ipc;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Single;

public interface IpcService {

    String handle(int eventType, @Nullable String data) throws RemoteException;

    Single<IpcPair> handleAsync(@NonNull String client, int eventType, @Nullable String data);
}
