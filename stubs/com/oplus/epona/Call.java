package com.oplus.epona;

/** Stand-in for the vendor Epona IPC framework (the platform dispatcher app is not on this host): a call and its answer callback. */
public interface Call {
    interface Callback {
        void onReceive(Response response);
    }
}
