package com.oplus.epona.provider;

/** Stand-in for the vendor Epona IPC framework (the platform dispatcher app is not on this host): a provider the platform publishes. */
public class ProviderInfo {
}
