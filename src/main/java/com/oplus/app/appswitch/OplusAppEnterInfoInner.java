/*
 * Wraps an enter-info object of any type and reads its public targetName field by reflection, so
 * callers need no compile-time link to that type.
 */
package com.oplus.app.appswitch;

import android.util.Log;

import java.lang.reflect.Field;

/**
 * inner object of OplusAppEnterInfo.
 */
public class OplusAppEnterInfoInner {

    private final Object mEnterInfo;

    public OplusAppEnterInfoInner(Object enterInfo) {
        mEnterInfo = enterInfo;
    }

    public String getTargetName() {
        try {
            // getField finds only public fields; a null wrapped object, a missing field or a
            // non-String value each end in the catch and a null result.
            Field field = mEnterInfo.getClass().getField("targetName");
            return (String) field.get(mEnterInfo);
        } catch (Throwable e) {
            Log.e("OplusAppEnterInfoInner", e.getMessage());
        }
        return null;
    }
}
