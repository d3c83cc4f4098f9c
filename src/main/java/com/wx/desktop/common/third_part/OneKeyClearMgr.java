/*
 * Asks a system cleaning service to clean up running apps, doing the work on a background executor
 * thread so the caller returns at once. The OS version code picks which of two action and package
 * pairs the Intent targets, and a code of -1 stops the request. The Intent carries a caller
 * package, the given reason and a list of packages to keep. That list lives in a static field
 * shared by every call, so a filter passed once stays in effect for later calls that pass none.
 */
package com.wx.desktop.common.third_part;

import android.content.Context;
import android.content.Intent;

import com.arover.app.logger.Alog;
import com.heytap.widget.desktop.diff.api.IDiffProvider;
import com.heytap.basic.utils.device.OSVersionUtil;
import com.wx.desktop.core.threadPool.ExecutorFactory;

import java.util.ArrayList;

public class OneKeyClearMgr {
    private static final String ACTION_OPLUS = "oplus.intent.action.REQUEST_APP_CLEAN_RUNNING";
    private static final String ACTION_OPPO = "oppo.intent.action.REQUEST_APP_CLEAN_RUNNING";
    private static final String PKG_OPLUS = "com.oplus.athena";
    private static final String PKG_OPPO = "com.coloros.athena";
    private static final String TAG = "OneKeyClearMgr";
    /**
     * Null until the first request, then set to a list holding only this app's package; any later
     * non-empty list from a caller replaces it for good.
     */
    private static ArrayList<String> customizeFilter;

    public static void startClearAction(final Context context, final String clearReason, final ArrayList<String> customizeFilterNew){
        ExecutorFactory.background().execute(new Runnable() {
            @Override
            public void run() {
                String action;
                String pkg;
                int osVersionCode = OSVersionUtil.getOSVersionCode();
                Alog.i( TAG,"startClearAction getOSVersionCode : " + osVersionCode);
                if(osVersionCode == -1 ){
                    Alog.w( TAG,"startClearAction getColoOsVersion error");
                    return;
                }
                // Example: version code 21 selects the oppo action and com.coloros.athena, while
                // 22 or higher selects the oplus pair.
                if(osVersionCode < 22){
                    action = ACTION_OPPO;
                    pkg = PKG_OPPO;
                }else {
                    action = ACTION_OPLUS;
                    pkg = PKG_OPLUS;
                }
                Alog.i( TAG,"startClearAction action : " + action + " ,pkg : " + pkg);
                Intent intent = new Intent(action);
                intent.setPackage(pkg);
                intent.putExtra("caller_package",IDiffProvider.Companion.get().getAthenaCallPkg());

                intent.putExtra("reason", clearReason);
                if (customizeFilter == null) {
                    customizeFilter = new ArrayList<>();
                    customizeFilter.add(context.getPackageName());
                }

                if (customizeFilterNew != null && customizeFilterNew.size() > 0) {
                    customizeFilter = customizeFilterNew;
                }

                intent.putStringArrayListExtra("filterapplist", customizeFilter);

                try {
                    context.startService(intent);
                } catch (Exception e) {
                    Alog.e(TAG, "start clear action get error: ", e);
                }

            }
        });
    }
}
