/*
 * Reads test-mode switches that only take effect in debuggable builds.
 */
package com.wx.desktop.common.util;

import com.alibaba.android.arouter.launcher.ARouter;
import com.arover.app.logger.Alog;

/**
 * TestModelUtil
 *
 * @des : 测试模式 工具类
 */
public class TestModelUtil {

    private static final String TAG = "TestModelUtil";

    // debuggable 且 数据开关打开时 返回 true
    public static boolean testSwitch( ) {
        boolean flavor = false;
        boolean dataWinSwitch = false;
        // In non-debuggable builds the data switch is never read, so the result is false.
        if (ARouter.debuggable()) {
            flavor = true;
            dataWinSwitch = SpUtils.getDataWinSwitch();
        }
        Alog.i(TAG,"testSwitch FLAVOR : " + flavor + ", DataWinSwitch : " + dataWinSwitch);
        if ((flavor && dataWinSwitch)) {
            return true;
        }
        return false;
    }


    // 测试开关与 ping 开关同为开或同为关时 返回 true
    public static boolean testPingSwitch(){
        boolean propveKey = testSwitch();//读取开关
        boolean pingSwitch = false;
        if(propveKey) {//只有 测试开关打开时才读取
            pingSwitch = SpUtils.getPingSwitch();
        }
        Alog.i(TAG,"testSwitch testSwitch : " + propveKey + ", DataWinSwitch : " + pingSwitch);
        // Outside test mode pingSwitch stays false, so this returns true; in test mode it returns
        // the stored ping switch.
        return (propveKey && pingSwitch) || (!propveKey && !pingSwitch);
    }
}
