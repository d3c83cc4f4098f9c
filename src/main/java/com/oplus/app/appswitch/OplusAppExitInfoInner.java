/*
 * Wraps an exit-info object of any type and reads its public targetName field by reflection.
 */
package com.oplus.app.appswitch;

import android.util.Log;

import java.lang.reflect.Field;

/**
 * inner object of OplusAppExitInfo.
 */
public class OplusAppExitInfoInner {

    private final Object mInfo;

    public OplusAppExitInfoInner(Object info) {
        mInfo = info;
    }

    public String getTargetName() {
        try {
            // A null wrapped object, a missing or non-public field, or a non-String value is
            // logged and gives null.
            Field field = mInfo.getClass().getField("targetName");
            return (String) field.get(mInfo);
        } catch (Throwable e) {
            Log.e("OplusAppExitInfoInner", e.getMessage());
        }
        return null;
    }
}
