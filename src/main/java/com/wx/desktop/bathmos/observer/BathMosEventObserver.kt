/*
 * Routes app-wide EventBus events to the hosting web fragment while its lifecycle runs from
 * onCreate to onDestroy. Some events become fragment results such as reload, h5_fail,
 * h5_back_finish, engine download and load-finished; others open dialogs or go to the wallpaper
 * observer. Three flags carry state between events and onResume: h5LoadFinished gates the
 * role-change dialogs, otherProcessMsg holds a deferred refresh message, and
 * awaitingOverlayPermission marks a trip to system settings. The instance must be added as a
 * lifecycle observer, because only onCreate subscribes it to EventBus.
 */
package com.wx.desktop.bathmos.observer

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import common.core.log.util.LogUtil2
import com.wx.desktop.api.pendant.IPendantApiProvider
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.vm.SplashViewModel
import com.wx.desktop.bathmos.web.WebPlusHost
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.core.bean.EventActionBaen
import com.wx.desktop.core.dialog.CommonDialog
import com.wx.desktop.core.threadPool.ThreadPools
import com.wx.desktop.core.utils.ContextUtil
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class BathMosEventObserver(
    private val fragment: WebPlusHost,
    private val jsApi: JsCaller,
    private val sessionViewModel: SplashViewModel,
) : DefaultLifecycleObserver {

    /**
     * Set only by the load-finished event and never cleared, so onResume shows no role dialogs
     * until the page has loaded once.
     */
    private var h5LoadFinished = false
    /**
     * Filled by a BATHMOS_REFRESH event that has a message and no now flag. It is shown on the
     * next resume as a confirmable dialog and cleared on confirm or destroy.
     */
    private var otherProcessMsg: String? = null
    // Set while the user is in the system overlay permission screen
    private var awaitingOverlayPermission = false

    companion object {
        /**
         * The same string is both the EventBus flag that is matched and the fragment result key
         * that is posted.
         */
        const val H5_LOAD_FINISH_FRAG_RESULT_KEY = "h5_load_finish"
    }

    /**
     * Lazy, so the wallpaper observer is only built when the first wallpaper event arrives.
     */
    private val wallpaperObserver by lazy {
        NewBathWallpaperObserver(fragment, sessionViewModel)
    }

    // Clears the pending role switch off the main thread and shows its stored message
    // when it belongs to the current role.
    private fun checkPendingRoleChange() {
        // The body runs on the io scheduler. The pending role change is cleared whatever happens,
        // then the Maybe emits the stored message, or completes when there is none.
        Maybe.create<String> { emitter: MaybeEmitter<String> ->
            LogUtil2.i("bath_mos", "BathMosEventObserver doPendingChangeRolePlan: 清除待切换任务，由小窝处理。 ")
            SpUtils.setPendingRoleChange(null)
            val pendingRoleChangeMsg: String = SpUtils.getRoleChgPendingDialogMsg()
            if (TextUtils.isEmpty(pendingRoleChangeMsg)) {
                emitter.onComplete()
            } else {
                // The stored message is erased before it is emitted, so each message reaches at
                // most one dialog.
                SpUtils.setRoleChgPendingDialogMsg(null)
                emitter.onSuccess(pendingRoleChangeMsg)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MaybeObserver<String>{
                override fun onSuccess(pendingRoleChangeMsgInfo: String) {
                    try {
                        // Expects JSON with "msg" and "roleId". A malformed string or a missing
                        // key throws, is logged below, and no dialog appears.
                        val pendingRoleChgInfo = JSONObject(pendingRoleChangeMsgInfo)
                        val msg = pendingRoleChgInfo.getString("msg")
                        val roleId = pendingRoleChgInfo.getInt("roleId")
                        val curRoleId = SpUtils.getRoleId()
                        // For example, stored roleId 3 with current role 3 shows the dialog, while
                        // current role 5 drops it silently because the store was already cleared.
                        if(curRoleId == roleId) {
                            // Passes false, so pressing OK only dismisses and does not trigger a
                            // reload.
                            showOtherProcessDialog(false, msg)
                        }
                    }catch(ex: Throwable) {
                        LogUtil2.e("bath_mos", "BathMosEventObserver onSuccess: ", ex)
                    }
                }

                override fun onComplete() {
                    LogUtil2.d("bath_mos", "BathMosEventObserver onComplete: ")
                }

                override fun onError(e: Throwable) {
                    LogUtil2.e("bath_mos", "BathMosEventObserver onError: ", e)
                }

                override fun onSubscribe(d: Disposable) {
                    // Kept so that onDestroy can dispose it and stop a check still in flight from
                    // reaching the UI.
                    roleChangeDisposable = d
                }

            })

    }

    private fun postH5LoadFinish() {

        // setFragmentResult goes through the fragment's parent FragmentManager, which throws when
        // the fragment is not attached, so detached hosts are skipped.
        if (!fragment.fragment().isAdded()) {
            return
        }

        fragment.fragment().setFragmentResult(
            H5_LOAD_FINISH_FRAG_RESULT_KEY,
            Bundle.EMPTY
        )
    }

    private fun openOverlayPermissionSettings() {
        // With no activity, nothing launches and the awaiting flag stays false, so onResume does
        // nothing.
        fragment.activity()?.let { activity ->
            awaitingOverlayPermission = true
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            // NEW_TASK flag added to the settings launch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A package: URI points the settings screen at this app's own overlay entry.
            intent.data = Uri.parse("package:" + activity.packageName)
            activity.startActivity(intent)
        }
    }

    private fun showOtherProcessDialog(isConfirmed: Boolean, msg: String) {
        val eventOtherProcessMsg = otherProcessMsg
        // An empty message shows no dialog at all.
        if(!TextUtils.isEmpty(msg)) {
            LogUtil2.i("bath_mos", "eventOtherProcessMsg is $eventOtherProcessMsg")
            fragment.activity()?.let { activity ->
                CommonDialog.Builder(activity).setTitle(R.string.hint)
                    .setMessage(msg).setPositiveButton(
                        activity.getString(
                            android.R.string.ok
                        )
                    ) { di, i ->
                        onOtherProcessConfirm(isConfirmed, di)
                    }.create().show()
            }
        }
    }

    private fun onOtherProcessConfirm(isConfirmed: Boolean, dialog: DialogInterface) {
        dialog.dismiss()
        // Only dialogs raised from a deferred refresh message pass true. They clear the in-memory
        // and persisted message and then ask the host to reload.
        if(isConfirmed) {
            this.otherProcessMsg = null
            SpUtils.setRoleChgPendingDialogMsg(null)
            fragment.fragment().setFragmentResult("reload", Bundle.EMPTY)
        }
    }

    private fun showOverlayPermissionDialog() {

        fragment.activity()?.let { activity ->
            val builder = CommonDialog.Builder(activity)
            builder.setTitle(R.string.hint)
            builder.setMessage(activity.getString(R.string.flaot_permis_msg))
            builder.setPositiveButton(
                activity.resources.getString(R.string.open_btn)
            ) { dialog, _ -> onOverlayPermissionConfirm(dialog) }
            builder.setNegativeButton(activity.resources.getString(R.string.cancle)) { dialog, _ ->
                onOverlayPermissionCancel(dialog)
            }
            builder.create().show()
        }
    }

    private fun onOverlayPermissionConfirm(dialog: DialogInterface) {
        dialog.dismiss()
        openOverlayPermissionSettings()
    }

    private fun onOverlayPermissionCancel(dialog: DialogInterface) {
        dialog.dismiss()
        // Declining the overlay permission updates the pendant flags, then tells the page to enter
        // the foreground without going back to the login page.
        SpUtils.setPendantShow(false)
        SpUtils.setPendantKill(true)
        val enterForegroundParams = JSONObject()
        enterForegroundParams.put("callBackLoginPage", false)
        jsApi.callJS("EnterForeground", enterForegroundParams.toString())
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Paired with unregister in onDestroy so the observer stops getting events once the owner
        // is gone.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
        otherProcessMsg = null
        // Stops an unfinished role-change check from showing a dialog after destroy.
        roleChangeDisposable?.dispose()
    }

    private var roleChangeDisposable: Disposable? = null

    @Subscribe
    @SuppressLint("CheckResult")
    fun onEvent(event: EventActionBaen) {
        LogUtil2.i("bath_mos", "BathMosEventObserver event "+event.eventFlag)
        if (TextUtils.equals(event.eventFlag, "BATHMOS_REFRESH")) {
            // Refresh events whose data is not a Bundle are ignored.
            val extras  = event.eventData as? Bundle
            if(null == extras) {
                return
            }
            val roleId = extras.getInt("role_id", 0)
            val from = extras.getString("from", null)
            val msg = extras.getString("msg", null)
            val now = extras.getBoolean("now", false)
            LogUtil2.i("bath_mos", "BathMosEventObserver onEvent: roleId=$roleId,from=$from,now=$now")
            // If msg is set and now is false, the message is stored for the next resume. If now is
            // true, the host reloads at once whatever msg holds. If msg is empty and now is false,
            // nothing happens.
            if (!TextUtils.isEmpty(msg) && !now) {
                otherProcessMsg = msg
            } else if (now) {
                if (!fragment.fragment().isAdded()) {
                    return
                }

                fragment.fragment().setFragmentResult(
                    "reload",
                    Bundle.EMPTY
                )

            }
        } else if (TextUtils.equals(event.eventFlag, H5_LOAD_FINISH_FRAG_RESULT_KEY)) {
            // The result is posted through the main-thread executor, while the flag is set at once
            // on the thread that delivered the event.
            ThreadPools.getMainThreadExecutor().execute { postH5LoadFinish() }
            h5LoadFinished = true
        }  else if(TextUtils.equals(event.eventFlag, "h5_fail")){

            // Expects a Bundle. A missing type or code defaults to -1 and a missing msg to "no
            // message".
            val bundle = event.eventData as Bundle
            val type: Int = bundle.getInt("type", -1)
            val code: Int = bundle.getInt("code", -1)
            val msg: String = bundle.getString("msg") ?: "no message"

            // Spread into bundleOf, so the helper's result is an array of key/value pairs.
            val params = buildErrorParams(type, code, msg)

            if(!fragment.fragment().isAdded()) return

            fragment.fragment().setFragmentResult(
                "h5_fail",
                bundleOf(*params)
            )

        }else if(TextUtils.equals(event.eventFlag, "h5_back_finish")){

            if(!fragment.fragment().isAdded()) return

            fragment.fragment().setFragmentResult(
                "h5_back_finish",
                Bundle.EMPTY
            )
        }
        else if (TextUtils.equals(event.eventFlag,"open_system_over")){
            showOverlayPermissionDialog()
        }else if (TextUtils.equals(event.eventFlag, "bath_set_wallpaper")) {
            val args = event.eventData as Bundle
            // Missing keys default to 0 or false. Note that isOpenLock is passed before from.
            val roleId = args.getInt("roleId", 0)
            val from = args.getInt("from", 0)
            val isOpenLock = args.getBoolean("isOpenLock", false)
            wallpaperObserver.applyWallpaper(roleId, isOpenLock, from)
        } else if (TextUtils.equals(event.eventFlag, "bath_set_wallpaper_end")) {
            val result = event.eventData as Bundle
            // A missing code defaults to 0 and a missing msg to "no error msg" before the result
            // is handed to the wallpaper observer.
            val code = result.getInt("code", 0)
            val msg = result.getString("msg", "no error msg")
            wallpaperObserver.onWallpaperResult(code, msg)
        } else if (TextUtils.equals(event.eventFlag, "bath_download_engine")) {
            val newEngineState = event.eventData as Bundle

            if (!fragment.fragment().isAdded) {
                return
            }

            // Forwards the event's own Bundle unchanged as the result payload.
            fragment.fragment().setFragmentResult("bath_download_engine", newEngineState)
        }

    }

    override fun onResume(owner: LifecycleOwner) {
        LogUtil2.i("bath_mos", "BathMosEventObserver onResume")
        // Role dialogs wait for the first page load. A deferred refresh message wins over the
        // persisted pending message, and only it shows a dialog that reloads the page when
        // confirmed.
        if(h5LoadFinished) {
            if(null == otherProcessMsg) {
                checkPendingRoleChange()
            } else {
                showOtherProcessDialog(true, otherProcessMsg!!)
            }
        }

        val activity = fragment.activity()

        // Coming back from settings resumes the fragment. The flag is cleared on that first resume
        // whether or not permission was granted, so the check runs once per trip.
        if (activity != null && awaitingOverlayPermission) {
            awaitingOverlayPermission = false
            if (Settings.canDrawOverlays(ContextUtil.getContext())) {
                // Runs only when the overlay permission is now granted, opening the floating
                // windows with this class name as the caller tag.
                IPendantApiProvider.getProvider().openFloatWindows(activity, "BathMosEventObserver", true, true)
            }
        }
    }
}
