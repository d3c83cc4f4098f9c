package com.oplus.compat.utils.util;

/**
 * Stand-in for the vendor compat SDK's exception (com.oplus.compat): thrown by a system-API
 * wrapper when the OS version lacks the API. Callers only declare it.
 */
public class UnSupportedApiVersionException extends Exception {
}
