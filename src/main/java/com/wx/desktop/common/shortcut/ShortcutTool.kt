/*
 * Pins home-screen shortcuts through ShortcutManager and reports the outcome through a callback of
 * (code, message). addIconShortcut loads the icon bitmap with Glide into an IconTarget. On success
 * the IconTarget hands the bitmap to addPinnedShortcut, and on failure it reports code 2.
 * addPinnedShortcut reports 3 when pinning is unsupported, 4 when rate-limited and 5 when the id
 * is already pinned. Otherwise it requests the pin and registers a receiver for a per-id
 * broadcast, which reports 0.
 */
package com.wx.desktop.common.shortcut

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.os.Build
import android.text.TextUtils
import androidx.annotation.RequiresApi
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.misadex.androidutils.DisplayUtil
import common.core.log.util.LogUtil2

private const val TAG = "ShortcutTool"

/**
 * The pinning APIs used here exist only from Android O, so callers must check the SDK level before
 * using this class.
 */
@RequiresApi(Build.VERSION_CODES.O)
class ShortcutTool {
    companion object

    /**
     * 添加本地资源图片快捷方式
     */
    fun addPinnedShortcut(
        uniqueId: String,
        context: Context,
        actionIntent: Intent,
        icon: Icon,
        label: CharSequence,
        callback: (Int, String) -> Unit
    ) {
        // A null manager fails the `== true` check and falls through to code 3, the same as a
        // device without pin support.
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)
        // 是否支持添加快捷方式
        if (shortcutManager?.isRequestPinShortcutSupported == true) {
            LogUtil2.info("ShortcutTool","maxShortcutCountPerActivity: " + shortcutManager.maxShortcutCountPerActivity+",ID:"+uniqueId+",label:"+label)
            if (shortcutManager.isRateLimitingActive) {
                LogUtil2.warn("ShortcutTool","短时间内添加次数太多了，已被系统限制 ")
                callback.invoke(4, "add shortcut limit")
                return
            }
            // Checked before anything is built, so a duplicate id returns code 5 without showing
            // the system dialog.
            if (isShortcutPinned(uniqueId, context)) {
                callback.invoke(5, " the Shortcut of $uniqueId already exists")
                return
            }
            // Create your shortcut info here.
            actionIntent.action = Intent.ACTION_VIEW
            val pinShortcutInfo =
                ShortcutInfo.Builder(context, uniqueId)
                    .setIcon(icon) // 快捷图标显示
                    .setShortLabel(label) // 快捷方式标题，必填
                    .setIntent(actionIntent)
                    .build()
            // Embedding uniqueId in the action gives each shortcut its own broadcast (id "abc"
            // gives "...SHORTCUT_ADDEDabc"), so one shortcut's success cannot fire another's
            // callback. setPackage keeps the broadcast inside this app.
            val pinnedShortcutCallbackIntent =
                Intent("general.intent.action.SHORTCUT_ADDED$uniqueId")
            pinnedShortcutCallbackIntent.setPackage(context.packageName)
            // The request code is always 0, but the PendingIntents differ by action, so requests
            // for different ids do not replace each other.
            val successCallback = PendingIntent.getBroadcast(
                context,
                0,
                pinnedShortcutCallbackIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            // 弹出添加图标dialog
            LogUtil2.info("ShortcutTool",
                "label=" + label
                        + ", icon=" + icon
                        + ", intent=" + successCallback
            )
            // The system sends the callback intent only after the shortcut is actually pinned, so
            // code 0 arrives only on success; if the user dismisses the dialog, the callback is
            // never invoked.
            shortcutManager.requestPinShortcut(
                pinShortcutInfo,
                successCallback.intentSender
            )
            // 接收广播监听是否成功
            val actionReceiver = ShortcutActionReceiver({
                callback.invoke(0, "")
            }, uniqueId)
            val filter = IntentFilter()
            filter.addAction("general.intent.action.SHORTCUT_ADDED$uniqueId")
            context.registerReceiver(actionReceiver, filter)
        } else {
            // 不支持添加快捷应用
            callback.invoke(3, "the phone is not support setting shortcut")
        }
    }

    /**
     * 通过图片地址添加快捷方式
     */
    fun addIconShortcut(
        uniqueId: String,
        context: Context,
        actionIntent: Intent,
        iconUrl: String,
        label: CharSequence,
        callback: (Int, String) -> Unit
    ) {
        // 108 dp is converted to pixels for the target size (about 324 px at density 3.0), so
        // Glide decodes a downsampled bitmap. skipMemoryCache avoids reusing an in-memory bitmap
        // for the URL.
        val iconSize = DisplayUtil.dip2px(context, 108f)
        Glide.with(context)
            .asBitmap()
            .load(iconUrl)
            .skipMemoryCache(true)
            .into(
                IconTarget(
                    iconSize = iconSize,
                    callback,
                    shortcutTool = this,
                    uniqueId,
                    context,
                    actionIntent,
                    label
                )
            )
    }

    /**
     * 图标下载器
     * iconSize 资源图大小
     */
    class IconTarget(
        private val iconSize: Int,
        private val callback: (Int, String) -> Unit,
        private val shortcutTool: ShortcutTool,
        private val uniqueId: String,
        private val context: Context,
        private val actionIntent: Intent,
        private val label: CharSequence
    ) : SimpleTarget<Bitmap>(iconSize, iconSize) {
        /**
         * Glide delivers this on the main thread; the bitmap then goes through the same checks and
         * codes as a local icon.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            LogUtil2.info("ShortcutTool","onResourceReady")
            val icon = Icon.createWithBitmap(resource)
            shortcutTool.addPinnedShortcut(
                uniqueId,
                context,
                actionIntent,
                icon,
                label,
                callback
            )
        }

        /**
         * Any load failure is reported as code 2, and no shortcut request is made.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            LogUtil2.info("ShortcutTool","onLoadFailed 下载图片失败")
            callback.invoke(2, "download icon failed")
        }
    }

    /**
     * 判断是否存在该桌面快捷方式
     */

    fun isShortcutPinned(uniqueId: String, appContext: Context): Boolean {
        LogUtil2.info("ShortcutTool","uniqueId:$uniqueId")
        // A null manager is treated as "not pinned".
        val shortcutManager = appContext.getSystemService(ShortcutManager::class.java)
            ?: return false
        val pinnedShortcuts = shortcutManager.pinnedShortcuts

        // pinnedShortcuts lists only this app's pinned shortcuts. TextUtils.equals compares the
        // ids and tolerates nulls on either side.
        return pinnedShortcuts.stream()
            .anyMatch { shortcutInfo ->
                TextUtils.equals(shortcutInfo.id, uniqueId)
            }
    }
}
