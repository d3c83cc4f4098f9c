package com.heytap.basic.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of a preferences helper (written from its one user, webpro's CommonSpHelper): a named
 * preferences file, or the app's default one.
 */
public class SpHelper {
    protected final SharedPreferences sp;

    public SpHelper(Context ctx, String spName) {
        sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public SpHelper(Context ctx) {
        this(ctx, ctx.getPackageName() + "_preferences");
    }
}
