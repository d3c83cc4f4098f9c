/*
 * Casts the argument to ExceptionInfo and reads its message or name; other types throw
 * ClassCastException.
 */
package com.oplus.epona;

import com.heytap.epona.ExceptionInfo;

public class ExceptionInfoReader {
    public static Object readMessage(Object info) {
        return ((ExceptionInfo) info).getMessage();
    }

    public static Object readName(Object info) {
        return ((ExceptionInfo) info).getName();
    }
}
