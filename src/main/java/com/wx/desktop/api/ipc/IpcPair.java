/*
 * Two strings that cannot be changed once built, both marked non-null, which
 * IpcService.handleAsync emits.
 */
package com.wx.desktop.api.ipc;

import androidx.annotation.NonNull;

public class IpcPair {
    public final String first;
    public final String second;

    public IpcPair(@NonNull String first, @NonNull String second) {
        this.first = first;
        this.second = second;
    }
}
