/*
 * Forwards the context to Epona.initialize, which runs setup once.
 */
package com.oplus.compat.utils.util;

import android.content.Context;

import com.oplus.epona.Epona;

public class EponaInitializer {
    public static void initEpona(Context context) {
        Epona.initialize(context);
    }
}
