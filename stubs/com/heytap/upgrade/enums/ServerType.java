package com.heytap.upgrade.enums;

/**
 * Stand-in for the vendor self-update SDK's server choice.
 */
public enum ServerType {
    SERVER_NORMAL,
    SERVER_TEST
}
