package com.heytap.webpro.common.exception;

/**
 * A JS API or one of its modes that has no implementation.
 */
public class NotImplementException extends Exception {
    public NotImplementException(String message) {
        super(message);
    }
}
