package com.oplus.ipspace.ipc;

import android.os.Bundle;

interface IpcEventListener {
    void onEvent(String eventId, in Bundle data);
}
