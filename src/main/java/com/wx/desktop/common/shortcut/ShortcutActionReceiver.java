/*
 * Runs a callback when the broadcast confirming a shortcut's addition arrives; the receiver
 * handles one broadcast only and must be registered again for another request.
 */
package com.wx.desktop.common.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.log.api.LogUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

class ShortcutActionReceiver extends BroadcastReceiver {
    private final String shortcutId;

    private Function0<Unit> callback;

    public ShortcutActionReceiver(Function0<Unit> callback, String shortcutId) {
        this.callback = callback;
        this.shortcutId = shortcutId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String shortCutAction = intent.getAction();
        LogUtil.i("ShortcutActionReceiver", "onReceive: action=" + shortCutAction + ", id=" + shortcutId);
        // The expected action is the fixed prefix with this receiver's id appended, so a receiver
        // for id "a1" reacts only to "general.intent.action.SHORTCUT_ADDEDa1".
        if (TextUtils.equals(shortCutAction, "general.intent.action.SHORTCUT_ADDED" + shortcutId)) {
            // 可执行后续的操作
            if (callback != null) {
                callback.invoke();
                callback = null;
            }
        }
        // Runs for every broadcast, matching or not, so the first one delivered ends this
        // receiver.
        context.unregisterReceiver(this);
    }
}
