package com.oplus.epona;

import com.oplus.epona.internal.TransferRoute;

/** Stand-in for the vendor Epona IPC framework (the platform dispatcher app is not on this host): routes requests to the transfers of the platform; without the platform no request has a route. */
public class TransferRouter {
    public TransferRoute route(Request request) {
        return null;
    }
}
