/*
 * Holds the session state behind the main web screen. It picks a background image URL from the web
 * config by time window and by day or night, loads it with Glide, and falls back to bundled asset
 * images; every result goes out through backgroundImgLiveData. It also runs the account login and
 * posts the reply as a JSON string to serverInfoLiveData. The two disposables mark requests still
 * running so repeated calls don't start duplicates, and destroy disposes them.
 */
package com.wx.desktop.bathmos.vm

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.arover.app.logger.Alog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.misadex.androidutils.DateUtil
import com.misadex.androidutils.FileUtils
import com.wx.desktop.api.account.AccountProvider
import com.wx.desktop.common.presenter.UserConfigManager
import com.wx.desktop.common.util.IntentDataUtil
import com.wx.desktop.core.constant.Constant
import com.wx.desktop.core.httpapi.model.config.RespConfig
import com.wx.desktop.core.utils.PreferenceUtil

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

private const val TAG = "SessionViewModel"

class SessionViewModel : ViewModel() {

    /**
     * Stays null until the first getAccountAndLogin call; each new request replaces it, so
     * observers of an older instance see no later replies.
     */
    internal var serverInfoLiveData: MutableLiveData<String>? = null

    private var serverInfoDisposable: Disposable? = null
    private var loadImgDisposable: Disposable? = null

    var mProgressLiveData = MutableLiveData<ProgressBean>();

    var mViewReloadLiveData = MutableLiveData<Boolean>();

    val ctaLiveData = MutableLiveData<Boolean>()

    /**
     * Preference key that holds the last URL Glide loaded successfully.
     */
    val LOADED_IMG_URL = "LOADED_IMG_URL"

    val backgroundImgLiveData = MutableLiveData<Drawable>()

    fun loadBathmosBackgroundImg(context: Context) {
        val webConfig: RespConfig.WebLoadConfig = UserConfigManager.getInstance().webConfig
        // Chooses which of the day and night variants to use, both for entries in a time window
        // and for the fallbacks.
        val isDay = DateUtil.checkDayOrNight(webConfig.dyaTime, webConfig.nightTime)

        var video: String? = null

        if((webConfig.webBackImg != null) && webConfig.webBackImg.isNotEmpty()){
            val webBackImgList  = webConfig.webBackImg

            // The first entry whose window contains the current time wins, and its day or night
            // image is used even if that image is empty.
            for (webBackImg in webBackImgList) {
                try {
                    val start: Long = DateUtil.dateParseTimezone(
                        "yyyy-MM-dd HH:mm",
                        webBackImg.startTime
                    )
                    val end: Long = DateUtil.dateParseTimezone(
                        "yyyy-MM-dd HH:mm",
                        webBackImg.endTime
                    ) - 3000

                    val now = System.currentTimeMillis()
                    if (start <= now && now <= end) {
                        video = if (isDay) webBackImg.dayImg else webBackImg.nightImg
                        break
                    }
                } catch (e: Throwable) {
                    Alog.e(TAG, e)
                }
            }

        }
        // With no match or an empty chosen image, this uses the config's general dyaImg or
        // nightImg.
        video = if (TextUtils.isEmpty(video)) if (isDay) webConfig.dyaImg else webConfig.nightImg else video

        Alog.i(TAG, "start load $video")

        if (TextUtils.isEmpty(video)) {
            loadLocalBitmap(context, isDay)
            return
        }
        // When the url changed since the last successful load, show the local image first
        var isPreload = false
        val lastImgUrl = PreferenceUtil.getString(LOADED_IMG_URL, null)
        // On the first load of a new URL the asset image is shown and the network image is only
        // cached and recorded. A later call with the same URL finds it in preferences, leaves
        // isPreload false and posts the Glide result.
        if (!TextUtils.equals(video, lastImgUrl)) {
            loadLocalBitmap(context, isDay)
            isPreload = true
        }

        Glide.with(context).load(video).addListener(object : RequestListener<Drawable?> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable?>?,
                isFirstResource: Boolean
            ): Boolean {
                if (!isPreload) {
                    // Loads the asset image here only if it was not already shown before the
                    // request.
                    loadLocalBitmap(context, isDay)
                }
                Alog.e(TAG, "onLoadFailed " + e?.message)
                // Returning true tells Glide the event is handled; no target is involved because
                // the drawable is delivered only through the LiveData.
                return true
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable?>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                Alog.i(TAG, "onResourceReady $resource")
                if (!isPreload) {
                    backgroundImgLiveData.postValue(resource!!)
                }
                // The URL is recorded on every success, including preload runs, which is what lets
                // the next call post the image.
                PreferenceUtil.commitString(LOADED_IMG_URL, video)
                return true
            }
        }).submit()
    }

    /**
     * @param isDay true to load the daytime image
     */
    internal fun loadLocalBitmap(context: Context, isDay: Boolean) {
        Alog.i(TAG, "start loadLocalBitmap isDay $isDay")
        val imgPath = if (isDay) Constant.BG_PATH_ASSETS + Constant.DAY_IMG else Constant.BG_PATH_ASSETS + Constant.NIGHT_IMG
        // While an earlier asset load is still running, a call returns at once, even if it asks
        // for the other day or night image.
        if (loadImgDisposable != null && !loadImgDisposable!!.isDisposed) return
        loadImgDisposable = Single.create<BitmapDrawable> { emitter: SingleEmitter<BitmapDrawable> ->
            try {
                val bitmap = FileUtils.readAssetsBitMap(context, imgPath)
                if (bitmap != null) {
                    val bitmapDrawable = BitmapDrawable(context.resources, bitmap)
                    emitter.onSuccess(bitmapDrawable)
                } else {
                    // A missing asset counts as an error; the error is only logged and
                    // backgroundImgLiveData keeps its old value.
                    emitter.onError(NullPointerException("bitmap is null"))
                }
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { drawable: BitmapDrawable ->
                    Alog.i(TAG, "result is success")

                    backgroundImgLiveData.postValue(drawable)
                }
            ) { e: Throwable ->
                Alog.e(TAG, "result is fail, error is $e")
            }
    }

    /**
     * Returns the LiveData that will get exactly one JSON reply; while a request is running,
     * repeated calls get the same instance.
     */
    fun getAccountAndLogin(): MutableLiveData<String> {

        if (serverInfoDisposable != null
            && !serverInfoDisposable!!.isDisposed
            && serverInfoLiveData != null
        ) {
            Alog.i(TAG, "AUTH getAccountWithCacheAndLogin requesting....,return.")
            return serverInfoLiveData!!
        }
        Alog.i(TAG, "AUTH getAccountWithCacheAndLogin")

        // Uses the referer field when set, otherwise the default launcher-icon referer; the !!
        // throws if that default is null.
        val referer = this.referer ?: IntentDataUtil.getDefaultLauncherIconReferer()!!
        serverInfoLiveData = MutableLiveData()
        serverInfoDisposable = AccountProvider.get().getAccountAndLogin(referer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ jsonString: String ->
                val rawJson = JSONObject(jsonString)
                try {
                    val serverInfoJson = rawJson.getJSONObject("data")
                    Alog.i(
                        TAG, "AUTH getAccountAndLogin onSuccess isLogin : "
                                + serverInfoJson.getBoolean("isLogin") + " referer : " + referer + " "
                    )
                    if (!TextUtils.isEmpty(referer)) {
                        // Replaces the referer in data with the referer string parsed as a JSON
                        // object.
                        serverInfoJson.put("referer", JSONObject(referer))
                    } else {
                        serverInfoJson.put("referer", JSONObject(IntentDataUtil.getDefaultLauncherIconReferer()!!))
                    }
                } catch (e: Exception) {
                    Alog.e(TAG, "AUTH getAccountAndLogin", e)
                } finally {
                    // Posts the raw reply even when "data" is missing or the referer fails to
                    // parse, so a parsed reply always reaches observers.
                    serverInfoLiveData!!.postValue(rawJson.toString())
                }
            }) { e: Throwable ->
                Alog.e(TAG, "AUTH getAccountAndLogin onFail " + e.message, e)
                // If building the fake reply throws partway, the partly filled object is still
                // posted by the finally.
                val jsonError = JSONObject()
                try {
                    val dataJsonError = JSONObject()
                    dataJsonError.put("isLogin", false)
                    if (!TextUtils.isEmpty(referer)) {
                        dataJsonError.put("referer", JSONObject(referer))
                    }
                    // Failure response shaped like the server's reply
                    jsonError.put("code", 0)
                    jsonError.put("msg", e.message)
                    jsonError.put("success", false)
                    jsonError.put("data", dataJsonError)
                } catch (jsonE: Exception) {
                    Alog.e(TAG, "AUTH getAccountAndLogin onFail jsonE :" + jsonE.message)
                } finally {
                    serverInfoLiveData!!.postValue(jsonError.toString())
                }
            }
        return serverInfoLiveData!!
    }


    /**
     * This is not onCleared, so the owner has to call it; disposing stops pending callbacks from
     * posting.
     */
    fun destroy() {
        if (serverInfoDisposable != null) {
            serverInfoDisposable!!.dispose()
        }
        if (loadImgDisposable != null) {
            loadImgDisposable!!.dispose()
        }
    }

    /**
     * JSON string read by getAccountAndLogin, so it needs to be set before that call to be used.
     */
    var referer: String? = null
}
