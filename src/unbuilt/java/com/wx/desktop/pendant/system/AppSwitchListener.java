/*
 * Tracks which app is in the foreground and decides whether the pendant should show. It uses three
 * package lists: a built-in default list, a server-pushed list held in changeWhileList, and an SDK
 * list stored through PendantSpUtil. An instance registers the packages collected in the static
 * listSet with AppSwitchManager. Its enter and exit callbacks, like the SDK notify methods, become
 * AppSwitchEvent objects for the presenter. The static checkLockOn combines keyguard state, list
 * membership and stored switches into isLockOnPictorial, and also records pendantMenuSwitch, which
 * getPendantMenuSwitch reads later; all this list and flag state is static and shared.
 */
package com.wx.desktop.pendant.system;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.arover.app.logger.Alog;
import com.oplus.syslib.appswitch.AppSwitchManager;
import com.wx.desktop.api.pendant.IPendantApiProvider;
import com.wx.desktop.common.action.AppEnterAction;
import com.wx.desktop.common.monitor.activity.TopActivityFinder;
import com.wx.desktop.common.util.PendantSpUtil;
import com.wx.desktop.core.utils.KeyguardUtil;
import com.wx.desktop.pendant.model.AppSwitchEvent;
import com.wx.desktop.pendant.presenter.PendantPresenter;
import com.wx.desktop.pendant.view.uitl.PendantStateHolder;

import java.util.Arrays;
import java.util.HashSet;

/**
 * 用来监听应用切换的
 */
public class AppSwitchListener {
    private static final String TAG = "AppSwitchListener";
    /**
     * Packages handed to AppSwitchManager on register; seeded with the default list, grown by
     * initList, and cleared back to the defaults only when initWhiteList receives a null or empty
     * array.
     */
    private static final HashSet<String> listSet = new HashSet<>();
    /**
     * Set by checkLockOn to whether the last event's package is server-pushed; stays false until
     * checkLockOn runs.
     */
    private static boolean pendantMenuSwitch = false;
    /**
     * Result of the last checkLockOn, also writable directly through setIsLockOnPictorial.
     */
    private static boolean isLockOnPictorial;
    /**
     * Server-pushed packages with the stored SDK list appended, replaced on every setWhiteListPkg
     * call; while it is null the lookups treat it as empty.
     */
    public static String[] changeWhileList;
    private final PendantPresenter presenter;
    private final AppSwitchManager mAppSwitchManager;

    public AppSwitchListener(PendantPresenter presenter) {
        this.presenter = presenter;
        mAppSwitchManager = new AppSwitchManager();
        // Because listSet is a static HashSet, a second listener adds no new entries here.
        String[] defaultList = IPendantApiProvider.Companion.getDefaultWhiteList();
        initList(defaultList);
    }

    public static void checkLockOn(Context context, String appSwitchEventId) {
        try {
            boolean isKeyguardLocked = KeyguardUtil.isKeyguardLocked(context);
            // The id may carry an @time suffix that the list checks strip, so "com.a@123" is
            // matched as "com.a".
            pendantMenuSwitch = isInServerPushList(appSwitchEventId);
            boolean canShow;
            // When locked, default-list packages never allow showing, while unlocked they always
            // do; server-pushed and SDK packages count in both cases, though unlocked the server
            // list also needs showWhenLocked and the LeHua function.
            if (isKeyguardLocked) {
                canShow = isInWhiteListExceptLauncher(appSwitchEventId);
            } else {
                canShow = isInWhiteList(appSwitchEventId);
            }
            boolean isHideCodTime = hideCodTimeCheck();
            boolean showWhenLocked = PendantSpUtil.isShowWhenLocked();
            boolean isHanLeHuaFunction = PendantSpUtil.hasLeHuaFunction();
            Alog.i(TAG, "checkLockOn isKeyguardLocked : " + isKeyguardLocked
                    + " ,appSwitchEventId :" + appSwitchEventId + " : canShow? " + canShow
                    + ",switchedOn : " + showWhenLocked
                    + " ,!isHideCodTime : " + !isHideCodTime
                    + " ,isHanLeHuaFunction : " + isHanLeHuaFunction);
            // All five conditions must hold; the result goes both to the static flag read by
            // isOnPictorial and to PendantStateHolder.
            if (isKeyguardLocked && canShow && showWhenLocked && !isHideCodTime && isHanLeHuaFunction) {
                isLockOnPictorial = true;
                PendantStateHolder.getInstance().setLockOnPictorial(true);
            } else {
                isLockOnPictorial = false;
                PendantStateHolder.getInstance().setLockOnPictorial(false);
            }
        } catch (Exception e) {
            // Only the static flag is reset here; PendantStateHolder keeps its previous value, and
            // pendantMenuSwitch keeps whatever was set before the failure.
            isLockOnPictorial = false;
            Alog.e(TAG, "checkLockOn", e);
        }
    }

    public static boolean getPendantMenuSwitch() {
        boolean res;
        boolean showWhenLocked = PendantSpUtil.isShowWhenLocked();
        Alog.i(TAG, "showWhenLocked : " + showWhenLocked +
                " , hasLeHuaFunction : " + PendantSpUtil.hasLeHuaFunction() +
                " ,pendantMenuSwitch : " + pendantMenuSwitch);
        // Depends on checkLockOn having run first; hasLeHuaFunction is only logged and does not
        // affect the result.
        res = pendantMenuSwitch && showWhenLocked;
        return res;
    }

    /**
     * 是否隐藏乐划锁屏
     */
    private static boolean hideCodTimeCheck() {
        boolean isCtIn = true;
        long leHuaCodTime = PendantSpUtil.getHideLeHuaCodTime();
        // A stored -1 hides indefinitely and a future time hides until then. Example: stored 5000
        // with now 8000 returns false, and because 5000 is positive, a disabled showWhenLocked is
        // switched back on; a stored 0 also returns false but leaves the switch alone.
        if (leHuaCodTime == -1 || leHuaCodTime > System.currentTimeMillis()) {
            isCtIn = true;
        } else if (leHuaCodTime <= System.currentTimeMillis()) {
            isCtIn = false;
        }
        if (!isCtIn) {
            if (leHuaCodTime > 0 && !PendantSpUtil.isShowWhenLocked()) {
                PendantSpUtil.setShowWhenLocked(true);
            }
        }

        Alog.i(TAG, "hideCodTimeCheck  isCtIn : " + isCtIn +
                " ,getHideLeHuaCodTime : " + leHuaCodTime);

        return isCtIn;
    }

    private static void initList(String[] pkgList) {
        // The set drops duplicates, so repeated calls grow it only by new names.
        for (String pkg : pkgList) {
            listSet.add(pkg);
            Alog.i(TAG, "initList pkg : " + " " + pkg);
        }
        Alog.i(TAG, "initList size : " + " " + listSet.size());
    }

    /**
     * Adds the stored SDK list to listSet without touching changeWhileList; the change reaches
     * AppSwitchManager only on a later register call.
     */
    public static void initWhiteList() {
        String sdkPkgList = PendantSpUtil.getLockScreenWhitePkg();
        if (!TextUtils.isEmpty(sdkPkgList)) {
            String[] pkgList = sdkPkgList.split(",");
            // split drops trailing empty strings, so a stored "," yields no entries and listSet is
            // left as it was.
            if (pkgList.length != 0) {
                Alog.d(TAG, "initWhiteList: " + sdkPkgList);
                initWhiteList(pkgList);
            }
        } else {
            Alog.i(TAG, "initWhiteList: empty LockScreenWhitePkg list.");
        }
    }

    private void internalOnAppEnter(String pkgname) {
        // Event ids take the form package@millis, which the list checks later cut back at the
        // first @.
        String eventId = pkgname + "@" + System.currentTimeMillis();
        Alog.i(TAG, "从某个应用退出, 回到桌面或切换到白名单app ：" + pkgname);
        // A package in none of the lists is treated as leaving, so the presenter sees an exit with
        // code 1 instead of an enter with code 0.
        if (isInWhiteList(pkgname)) {
            // 判断 如果是白名单内app
            AppSwitchEvent msg = new AppSwitchEvent(eventId, 0);
            presenter.onAppEnterEvent(msg);
            new AppEnterAction().execute();
        } else {
            Alog.i(TAG, "从某个应用退出, 回到桌面或切换到白名单app失败 进入下层应用 s=" + pkgname);
            internalOnAppExit(pkgname);
        }
    }

    private void internalOnAppExit(String pkgname) {
        String eventId = pkgname + "@" + System.currentTimeMillis();
        Alog.i(TAG, "从桌面应用 ：" + eventId + " 退出，进入到其他app了");
        presenter.onAppExitEvent(new AppSwitchEvent(eventId, 1));
    }

    public static boolean isDeskTop() {
        boolean t = false;
        try {
            // A null top component or any exception while finding it leaves the answer false.
            ComponentName list = (ComponentName) new TopActivityFinder().findTopActivity().getResult();
            if (list != null) {
                t = isInWhiteList(list.getPackageName());
            }
            Alog.i(TAG, "isDeskTop : " + t);
        } catch (Exception e) {
            Alog.w(TAG, "isDeskTop : " + t);
        }
        return t;
    }

    public static boolean isInServerPushList(String pkgname) {
        // Strips the @time suffix of event ids; plain package names pass through unchanged.
        if (!TextUtils.isEmpty(pkgname) && pkgname.contains("@")) {
            pkgname = pkgname.substring(0, pkgname.indexOf("@"));
        }
        Alog.i(TAG, "isInServerPushList pkgName : " + pkgname);
        if (changeWhileList != null && changeWhileList.length > 0) {
            for (String pkg : changeWhileList) {
                // 判断是否在List配置内
                Alog.i(TAG, "isInServerPushList pkg : " + pkg);
                if (pkgname.equals(pkg)) {
                    Alog.w(TAG, "isInServerPushList equals : " + pkg);
                    return true;
                }
            }
        }

        Alog.i(TAG, "isInServerPushList return false pkgName: " + pkgname);
        return false;
    }

    public static boolean isInWhiteList(String pkgname) {
        if (!TextUtils.isEmpty(pkgname) && pkgname.contains("@")) {
            pkgname = pkgname.substring(0, pkgname.indexOf("@"));
        }
        boolean isSinWhiteList = false;
        // Three tiers are tried in order: the defaults, then the server-pushed list gated by
        // showWhenLocked and the LeHua function, then the stored SDK list.
        for (String pkg : IPendantApiProvider.Companion.getDefaultWhiteList()) {
            // 判断是否在List配置内
            if (pkgname.equals(pkg)) {
                Alog.i(TAG, "isInWhiteList pkgName isIn DEFAULT_WHITE_LIST : " + pkgname);
                isSinWhiteList = true;
                break;
            }
        }
        if (!isSinWhiteList) {
            boolean isInServerPkg = isInServerPushList(pkgname);
            boolean showWhenLocked = PendantSpUtil.isShowWhenLocked();
            boolean isOpenLeHua = PendantSpUtil.hasLeHuaFunction();
            Alog.i(TAG, "isInWhiteList isIn ServerPkg pkgName : " + pkgname +
                    " , ShowWhenLocked : " + showWhenLocked +
                    " , isOpenLeHua : " + isOpenLeHua);
            isSinWhiteList = isInServerPkg && showWhenLocked && isOpenLeHua;
        }

        if (!isSinWhiteList) {
            String sdkPkgList = PendantSpUtil.getLockScreenWhitePkg();
            // The stored SDK list is split on commas, and a package counts as listed only when it
            // equals one of the entries.
            if (!TextUtils.isEmpty(sdkPkgList) && Arrays.asList(sdkPkgList.split(",")).contains(pkgname)) {
                Alog.d(TAG, "isInWhiteList: 在sdk白名单中");
                isSinWhiteList = true;
            }
        }

        Alog.i(TAG, "isInWhiteList : " + pkgname + " ,isIn : " + isSinWhiteList);
        return isSinWhiteList;
    }

    public static boolean isInWhiteListExceptLauncher(String pkgname) {
        if (TextUtils.isEmpty(pkgname)) {
            Alog.i(TAG, "isInWhiteListExceptLauncher isEmpty return false pkgName : " + pkgname);
            return false;
        }
        if (pkgname.contains("@")) {
            pkgname = pkgname.substring(0, pkgname.indexOf("@"));
        }
        Alog.i(TAG, "isInWhiteListExceptLauncher pkgName : " + pkgname);
        // Unlike isInWhiteList, a default-list match returns false here, and the server-pushed
        // list counts without the showWhenLocked and LeHua gates.
        for (String pkg : IPendantApiProvider.Companion.getDefaultWhiteList()) {
            // 判断是否在List配置内
            if (pkgname.equals(pkg)) {
                Alog.i(TAG, "isInWhiteListExceptLauncher return false pkgName : " + pkgname);
                return false;
            }
        }
        boolean isSinWhiteList = false;
        if (changeWhileList != null && changeWhileList.length > 0) {
            for (String pkg : changeWhileList) {
                // 判断是否在List配置内
                if (pkgname.equals(pkg)) {
                    isSinWhiteList = true;
                    break;
                }
            }
        }
        if (!isSinWhiteList) {
            String sdkPkgList = PendantSpUtil.getLockScreenWhitePkg();
            if (!TextUtils.isEmpty(sdkPkgList) && Arrays.asList(sdkPkgList.split(",")).contains(pkgname)) {
                Alog.d(TAG, "isInWhiteListExceptLauncher:在sdk白名单中");
                isSinWhiteList = true;
            }
        }
        Alog.i(TAG, "isInWhiteListExceptLauncher pkgName : " + pkgname + " ,isIn : " + isSinWhiteList);
        return isSinWhiteList;
    }

    public static boolean isOnPictorial() {
        Alog.i(TAG, "isOnPictorial  ------------ isLockOnPictorial: " + isLockOnPictorial);
        return isLockOnPictorial;
    }

    public static void setIsLockOnPictorial(boolean isClick) {
        isLockOnPictorial = isClick;
    }

    public static boolean setWhiteListPkg(String pkgListStr) {
        Alog.d(TAG, "setWhiteListPkg pkgListStr :  " + pkgListStr);
        String[] pkgList;
        boolean ret;
        // Empty input resets both lists: changeWhileList becomes empty, and initWhiteList clears
        // listSet and reseeds the defaults.
        if (TextUtils.isEmpty(pkgListStr)) {
            Alog.d(TAG, "setWhiteListPkg TextUtils.isEmpty(pkgListStr) return ");
            pkgList = new String[0];
        } else {
            // 追加sdk白名单
            String sdkPkgList = PendantSpUtil.getLockScreenWhitePkg();
            if (!TextUtils.isEmpty(sdkPkgList)) {
                // Appending the SDK list keeps SDK packages inside changeWhileList, so a new push
                // does not drop them from the server-list checks.
                pkgListStr = pkgListStr + "," + sdkPkgList;
            }
            Alog.i(TAG, "setWhiteListPkg pkgListStr=" + pkgListStr);
            pkgList = pkgListStr.split(",");
        }
        changeWhileList = pkgList;
        int beforeRegister = listSet.size();
        initWhiteList(pkgList);
        int afterRegister = listSet.size();
        // A size change signals that new packages need registering; three defaults plus pushed
        // "a,b" and stored "c" grow the set to six and return true. Packages left out of a later
        // non-empty push stay in listSet.
        ret = (afterRegister != beforeRegister);
        Alog.i(TAG, "setWhiteListPkg  go to register : " + ret);
        return ret;
    }

    public void onSdkApiNotifyAppGone(String pkgname) {
        Alog.d(TAG, "onSdkApiNotifyAppGone() called " + pkgname);
        // Exits skip the list check, so every SDK gone notice reaches the presenter as code 1.
        internalOnAppExit(pkgname);
    }

    public void onSdkApiNotifyAppShow(String pkgname) {
        Alog.d(TAG, "onSdkApiNotifyAppShow() called " + pkgname);
        // Goes through the same list check as the AppSwitchManager enter callback.
        internalOnAppEnter(pkgname);
    }

    /**
     * 注册切换app监听
     */
    public void register(Context context) {
        try {
            // The array is a snapshot, so packages added afterwards reach AppSwitchManager only
            // through another register call.
            String[] changeWhiteList = listSet.toArray(new String[listSet.size()]);
            // With nothing to watch, no callback is registered and unRegister has nothing of ours
            // to remove.
            if (changeWhiteList.length == 0) {
                Alog.i(TAG, "onAppEnter ------------ registerAppSwitch changWhiteList == null || changWhiteList.length == 0");
                return;
            }
            Alog.i(TAG, "onAppEnter ------------ registerAppSwitch changWhiteList : " + changeWhiteList.length);

            mAppSwitchManager.register(context, new String[]{}, changeWhiteList, new AppSwitchManager.AppSwitchCallback() {
                @Override
                public void onAppExit(String pkgname) {
                    internalOnAppExit(pkgname);
                }

                @Override
                public void onAppEnter(String pkgname) {
                    internalOnAppEnter(pkgname);
                }

                @Override
                public void onActivityExit(String name) {
                    Alog.i(TAG, "AppSwitchListener onActivityExit:" + name);
                }

                @Override
                public void onActivityEnter(String name) {
                    Alog.i(TAG, "AppSwitchListener onActivityEnter:" + name);
                }
            });
        } catch (Exception e) {
            Alog.w(TAG, "registerAppSwitch: " + e.getMessage());
        }
    }

    public void unRegister(Context context) {
        Alog.i(TAG, "AppSwitchListener  ------------ unRegister");
        mAppSwitchManager.unregister(context);
    }

    private static void initWhiteList(String[] pkgList) {
        // Null or empty input clears the set and reseeds the defaults, so the set never ends up
        // empty; any other input is only added.
        if (pkgList == null || pkgList.length == 0) {
            Alog.i(TAG, "initWhiteList pkgList == null || pkgList.length == 0 return ");
            listSet.clear();
            String[] defaultList = IPendantApiProvider.Companion.getDefaultWhiteList();
            initList(defaultList);
            return;
        }
        initList(pkgList);
        Alog.i(TAG, "initWhiteList After pkg : " + " " + listSet);
    }
}
