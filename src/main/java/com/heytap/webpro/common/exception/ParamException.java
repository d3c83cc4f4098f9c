package com.heytap.webpro.common.exception;

/**
 * The page passed missing or wrong arguments to a JS API.
 */
public class ParamException extends Exception {
    public ParamException(String message) {
        super(message);
    }
}
