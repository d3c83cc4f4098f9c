/*
 * Asks the system cleaner service to clear running apps, and returns at once because the work runs
 * on a background executor. The OS version code picks the action and package pair, and the
 * IDiffProvider obtained through ARouter supplies the caller package. The reason and an app
 * exclusion list go along as extras. The exclusion list is held in a static field that all calls
 * share.
 */
package com.wx.desktop.common.onekeyclear;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.widget.desktop.diff.api.IDiffProvider;
import common.core.log.util.LogUtil2;
import com.heytap.basic.utils.device.OSVersionUtil;
import com.wx.desktop.core.threadPool.ThreadPools;

import java.util.ArrayList;
import com.alibaba.android.arouter.launcher.ARouter;

public class OneKeyClearManager {
    private static final String TAG = "OneKeyClearMgr";
    private static ArrayList<String> filterList;
    
    public static void startClear(Context context, String append, ArrayList<String> fileList) {
        ThreadPools.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                int version = OSVersionUtil.getOSVersionCode();
                LogUtil2.info(TAG, "startClearAction getOSVersionCode : " + version);
                // The logged error treats -1 as a failed version lookup, and in that case no
                // intent is sent.
                if (version == -1) {
                    LogUtil2.warn(TAG, "startClearAction getColoOsVersion error");
                    return;
                }
                String action;
                String pkg;
                if (version < 22) {
                    action = "oppo.intent.action.REQUEST_APP_CLEAN_RUNNING";
                    pkg = "com.coloros.athena";
                } else {
                    action = "oplus.intent.action.REQUEST_APP_CLEAN_RUNNING";
                    pkg = "com.oplus.athena";
                }
                LogUtil2.info(TAG, "startClearAction action : " + action + " ,pkg : " + pkg);
                Intent intent = new Intent(action);
                intent.setPackage(pkg);
                intent.putExtra("caller_package", ((IDiffProvider) ARouter.getInstance().build("/diff/api").navigation()).getAthenaCallPkg());
                intent.putExtra("reason", append);
                // The exclusion list defaults to this app's own package, but only on first use. A
                // non-empty fileList then replaces it. Because the field is static, later calls
                // with a null or empty list send that replaced list.
                if (filterList == null) {
                    filterList = new ArrayList<>();
                    filterList.add(context.getPackageName());
                }
                if (fileList != null && fileList.size() > 0) {
                    filterList = fileList;
                }
                intent.putStringArrayListExtra("filterapplist", filterList);
                try {
                    // 开clearmanager
                    context.startService(intent);
                } catch (Exception e) {
                    LogUtil2.error(TAG, "start clear action get error: ", e);
                }
            }
        });
    }
}
