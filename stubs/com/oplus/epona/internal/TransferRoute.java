package com.oplus.epona.internal;

/** Stand-in for the vendor Epona IPC framework (the platform dispatcher app is not on this host): the route of a request. */
public class TransferRoute {
}
