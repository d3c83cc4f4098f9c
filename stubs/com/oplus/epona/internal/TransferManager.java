package com.oplus.epona.internal;

import com.oplus.epona.Dispatcher;
import com.oplus.epona.Transfer;
import com.oplus.epona.provider.ProviderInfo;

import java.io.PrintWriter;

/** Stand-in for the vendor Epona IPC framework (the platform dispatcher app is not on this host): the lookup of transfers and providers the platform publishes; without it there are none. */
public class TransferManager implements Dispatcher {
    @Override
    public void dump(PrintWriter writer) {
        writer.println("no transfers");
    }

    @Override
    public Transfer findTransfer(String transferName) {
        return null;
    }

    @Override
    public ProviderInfo findProvider(String name) {
        return null;
    }
}
