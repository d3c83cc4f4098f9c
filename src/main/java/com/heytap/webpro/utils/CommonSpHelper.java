/*
 * Creates SpHelper instances bound to one of three preference stores: the default store chosen by
 * SpHelper's single-argument constructor, the store named by SP_NAME, or the store named by
 * OLD_SP_NAME. Each call builds a new instance, and the no-argument variants use the application
 * context from ContextUtils.
 */
package com.heytap.webpro.utils;

import android.content.Context;

import com.heytap.basic.utils.ContextUtils;
import com.heytap.basic.utils.SpHelper;

public final class CommonSpHelper extends SpHelper {
    private static final String SP_NAME = "webpro_sp_file";
    private static final String OLD_SP_NAME = "uc_uws_sp_file";

    private CommonSpHelper(Context ctx, String spName) {
        super(ctx, spName);
    }

    private CommonSpHelper(Context ctx) {
        super(ctx);
    }

    public static CommonSpHelper getDefault(Context ctx) {
        return new CommonSpHelper(ctx);
    }

    public static CommonSpHelper getDefault() {
        return getDefault(ContextUtils.getApplicationContext());
    }

    public static CommonSpHelper get(Context ctx) {
        return new CommonSpHelper(ctx, SP_NAME);
    }

    public static CommonSpHelper get() {
        return get(ContextUtils.getApplicationContext());
    }

    /**
     * Opens the store under the older name, which is separate from the store that get() uses.
     */
    public static CommonSpHelper getOld(Context ctx) {
        return new CommonSpHelper(ctx, OLD_SP_NAME);
    }

    public static CommonSpHelper getOld() {
        return getOld(ContextUtils.getApplicationContext());
    }

}
