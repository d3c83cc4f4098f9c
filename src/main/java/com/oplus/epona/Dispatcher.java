/*
 * Lookup contract Epona delegates to: dumps state and resolves transfers and providers.
 */
package com.oplus.epona;

import com.oplus.epona.provider.ProviderInfo;

import java.io.PrintWriter;

public interface Dispatcher {
    void dump(PrintWriter writer);

    Transfer findTransfer(String transferName);

    ProviderInfo findProvider(String name);
}
