package com.heytap.upgrade.exception;

/**
 * Stand-in for the vendor self-update SDK's error.
 */
public class UpgradeException extends Exception {
    private final int errorCode;

    public UpgradeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
