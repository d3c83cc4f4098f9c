package com.heytap.webpro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.heytap.basic.utils.log.Logger;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JumpHelper {

    private static final String TAG = "JumpHelper";

    /**
     * open app by action.
     * @param context {@link Context} used to startActivity.
     * @param action intent's action.
     * @param packageName if it isn't blank, setPackage intent.
     * @param params if params isn't null, put each entry into intent as a string extra.
     */
    public static void startActivityByAction(Context context,
                                             String action,
                                             String packageName,
                                             JSONObject params) throws JSONException {
        // A null context or an empty action makes this a silent no-op.
        if (context == null || TextUtils.isEmpty(action)) {
            return;
        }
        Intent intent = new Intent(action);
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        if (params != null) {
            Iterator<String> iterator = params.keys();
            while (iterator.hasNext()) {
                String name = iterator.next();
                // optString turns each value into a string, and nested objects become their JSON
                // text. Receivers must read every extra with getStringExtra.
                intent.putExtra(name, params.optString(name));
            }
        }
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws. An Activity caller keeps its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * open app by packagename
     * @param context {@link Context} used to startActivity.
     * @param packageName package name
     */
    public static boolean openAppByPkg(Context context, String packageName) {
        try {
            // getLaunchIntentForPackage returns null when the package is absent or has no launcher
            // entry. The resulting exception, and any other from startActivity, is logged and
            // reported as false.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
        } catch (Exception e) {
            Logger.e(TAG, e);
            return false;
        }
        return true;
    }

}
