package com.oplus.ipspace.ipc;

import android.os.Bundle;
import com.oplus.ipspace.ipc.ICallback;
import com.oplus.ipspace.ipc.IpcEventListener;

interface IProcessDataService {
    void request(String requestId, int actorId, int actionId, String jsonData, ICallback callback);
    String requestSync(int actorId, int actionId, String jsonData);
    void notifyEvent(String eventId, in Bundle data);
    void registerIpcEventListener(String eventId, int remoteHashCode, IpcEventListener listener);
    void unregisterIpcEventListener(String eventId, int remoteHashCode);
}
