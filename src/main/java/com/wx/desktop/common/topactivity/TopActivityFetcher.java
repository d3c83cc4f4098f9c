/*
 * Looks up the foreground activity's ComponentName through vendor system classes reached by
 * reflection. The lookup is wrapped in a Single that does it on each subscription, in the
 * subscribing thread. Below Android R it reads the mOAms field of the ColorAppSwitchManager
 * singleton and calls ColorActivityTaskManager's getTopActivityComponentName on it. From R on it
 * calls that method on the OplusActivityTaskManager singleton. Any throwable, or a null or
 * non-ComponentName result, becomes an error, which blockingGet callers see as an exception.
 */
package com.wx.desktop.common.topactivity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.os.Build;

import common.core.log.util.LogUtil2;

import io.reactivex.Single;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@SuppressLint("PrivateApi")
public class TopActivityFetcher {

    public Single<ComponentName> fetchTopActivity() {
        return Single.create(emitter -> {
            Object rawResult;
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    Class<?> colorAppSwitchClass = Class.forName("com.color.app.ColorAppSwitchManager");
                    Method getInstanceMethod = colorAppSwitchClass.getMethod("getInstance");
                    Object instance = getInstanceMethod.invoke(colorAppSwitchClass);
                    // getDeclaredField together with setAccessible lets the field be read whatever
                    // its declared visibility.
                    Field mOAmsField = colorAppSwitchClass.getDeclaredField("mOAms");
                    mOAmsField.setAccessible(true);
                    Object colorAppSwitchManager = mOAmsField.get(instance);
                    Class<?> aClass = Class.forName("android.app.ColorActivityTaskManager");
                    Method declaredMethod = aClass.getMethod("getTopActivityComponentName");
                    rawResult = declaredMethod.invoke(colorAppSwitchManager);
                } else {
                    Class<?> aClass = Class.forName("android.app.OplusActivityTaskManager");
                    Object instance = aClass.getMethod("getInstance").invoke(aClass);
                    rawResult = aClass.getMethod("getTopActivityComponentName").invoke(instance);
                }
            } catch (Throwable e) {
                emitter.onError(e);
                return;
            }

            // instanceof also rejects null, so both a null and a wrong-typed result reach the
            // error below.
            if (rawResult instanceof ComponentName) {
                LogUtil2.info("SystemApi", "getTopActivityComponentName: " + rawResult);
                emitter.onSuccess((ComponentName) rawResult);
                return;
            }

            emitter.onError(new UnsupportedOperationException("invoke failed, result is null or not ComponentName."));
        });
    }
}
