/*
 * Prepares the splash screen state: account and login data, the migration status and the
 * background image, each sent out through LiveData. getServerInfo sends an IPC account request and
 * always posts a JSON string, a fallback object if the request fails. loadBackground picks a
 * remote image URL from the web config and loads it with Glide, falling back to a bundled asset
 * through loadLocalBitmap. checkAndStartMigrate must be called on the main thread because it sets
 * LiveData values directly. dispose cancels the tracked Rx subscriptions.
 */
package com.wx.desktop.bathmos.vm

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.wx.desktop.core.ipc.api.AccountApiActor
import common.core.log.util.LogUtil2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.heytap.widget.desktop.diff.api.datahandle.IMigrateIpspaceDataProvider
import com.wx.desktop.common.config.UserConfigProvider
import com.wx.desktop.common.util2.ReferUtil
import com.wx.desktop.core.assets.AssetConfig
import com.wx.desktop.core.ipc.IpcActors
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.DateUtil
import com.wx.desktop.core.utils.FileUtils
import com.wx.desktop.core.utils.PreferenceUtil
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

private const val TAG = "SessionViewModel"

class SplashViewModel : ViewModel() {
    /**
     * Subscription of the account request. getServerInfo reuses the current LiveData only while
     * this is still not disposed.
     */
    private var serverInfoDisposable: Disposable? = null

    /**
     * Subscription of the asset decode. loadLocalBitmap will not start a second decode while this
     * one is active.
     */
    private var loadDisposable: Disposable? = null

    /**
     * A new instance is made for each fresh request, so observers of an earlier call's LiveData
     * never get later results.
     */
    private var serverInfoLiveData: MutableLiveData<String>? = null

    val progressLiveData = MutableLiveData<ProgressBean>()

    val flagLiveData = MutableLiveData<Boolean>()

    val migrationStateLiveData = MutableLiveData(MigrationState.NOT_INIT)

    /**
     * Preference key that holds the last remote background URL Glide loaded.
     */
    val loadedImgKey = "LOADED_IMG_URL"

    /**
     * JSON object text. When it is not empty, getServerInfo parses it and attaches it to the
     * account data.
     */
    var referer: String? = null
    val ctaPassLiveData = MutableLiveData<Boolean>()
    /**
     * Receives both bundled asset drawables and remote Glide drawables.
     */
    val backgroundLiveData = MutableLiveData<Drawable>()

    fun dispose() {
        serverInfoDisposable?.dispose()
        loadDisposable?.dispose()
    }

    @SuppressLint("CheckResult")
    private fun loadLocalBitmap(context: Context, isDayTime: Boolean) {
        LogUtil2.info(TAG, "start loadLocalBitmap isDay $isDayTime")
        // The asset is chosen by time of day, for example backgroundImageAlt at night.
        val imgPath = if (isDayTime) {
            AssetConfig.webRootPath + AssetConfig.backgroundImage
        } else {
            AssetConfig.webRootPath + AssetConfig.backgroundImageAlt
        }

        // load from local
        loadDisposable?.run {
            // Returns early while an earlier decode is still running. A finished or never-started
            // load lets a new one begin.
            if (!isDisposed) {
                return
            }
        }

        // The asset is decoded on the io scheduler and the result is handled on the main thread.
        loadDisposable = Single.create<BitmapDrawable> { emitter ->
            try {
                val bitmap = FileUtils.readAssetsBitmap(imgPath)
                // A missing asset becomes an error, so only the error log runs and
                // backgroundLiveData keeps its old value.
                if (bitmap == null) {
                    emitter.onError(NullPointerException("bitmap is null"))
                } else {
                    val drawable = BitmapDrawable(context.resources, bitmap)
                    emitter.onSuccess(drawable)
                }
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ drawable ->
                LogUtil2.info(TAG, "result is success")
                backgroundLiveData.postValue(drawable)
            }, { error ->
                LogUtil2.error(TAG, "result is fail, error is $error")
            })

    }

    fun checkAndStartMigrate() {
        val finder = IMigrateIpspaceDataProvider
        // With no provider, migration is marked as finished at once and nothing is observed.
        if (finder.findProvider() == null) {
            migrationStateLiveData.value = MigrationState.MIGRATED_OR_NOT_ALLOWED
            return
        }
        LogUtil2.info(TAG, "checkAndStartMigrate")
        migrationStateLiveData.value = MigrationState.MIGRATING
        val start = System.currentTimeMillis()
        // From here observers see MIGRATING until the provider's Completable ends. They are not
        // told whether it succeeded or failed.
        finder.findProvider()!!.also { migrateProvider ->
            migrateProvider.observeMigrateResult()
                .observeOn(Schedulers.io())
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onError(e: Throwable) {
                        LogUtil2.error(TAG, "checkAndStartMigrate onError: ", e)
                        // postValue is needed here because these callbacks run on the io
                        // scheduler.
                        migrationStateLiveData.postValue(MigrationState.MIGRATED_OR_NOT_ALLOWED)
                    }

                    override fun onComplete() {
                        LogUtil2.info(TAG, "checkAndStartMigrate cost=${System.currentTimeMillis() - start}")
                        migrationStateLiveData.postValue(MigrationState.MIGRATED_OR_NOT_ALLOWED)
                    }
                })
        }
    }

    /**
     * Returns a LiveData that gets exactly one JSON string per request: the server reply with a
     * "referer" added on success, or a fallback object with isLogin false on failure.
     */
    fun getServerInfo() : MutableLiveData<String> {
        // A repeat call while the request is still pending gets the same LiveData instead of
        // sending a second IPC call.
        if (serverInfoDisposable != null && !serverInfoDisposable!!.isDisposed && serverInfoLiveData != null) {
            LogUtil2.info(TAG, "getServerInfo() not isDisposed")
            return serverInfoLiveData as MutableLiveData<String>
        }

        LogUtil2.info(TAG, "getServerInfo")

        // Snapshot of the field, so both callbacks use the referer as it was when the request
        // started.
        val referer = referer

        serverInfoLiveData = MutableLiveData()
        // An unset referer is sent as an empty string.
        serverInfoDisposable = ContextUtil.getApp().getIpcClient().requestReactive(IpcActors.ACTOR_ID_ACCOUNT_API, AccountApiActor.ACTION_GET_ACCOUNT_WITH_CACHE_AND_LOGIN, referer ?: "")
            // Parsed in the chain, so invalid JSON takes the failure path below.
            .map { JSONObject(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
            try {
                    // If "data" or "isLogin" is missing, the exception is caught and the reply is
                    // still posted unchanged by the finally block.
                    val dataObj = result.getJSONObject("data")
                    val isLogin = dataObj.getBoolean("isLogin")
                    LogUtil2.info(TAG,
                        "getServerInfo :---------- onSuccess isLogin : $isLogin referer : $referer "
                    )
                    // Example: with referer null or empty, the default intent data is attached.
                    // Otherwise the caller's JSON is parsed and attached.
                    if (!TextUtils.isEmpty(referer)) {
                        dataObj.put("referer", JSONObject(referer!!))
                    } else {
                        dataObj.put("referer", JSONObject(ReferUtil.createDefaultIntentData()!!))
                    }
                } catch (e: Exception) {
                    LogUtil2.error(TAG, "getServerInfo", e)
                } finally {
                    // Posts in every case, even if "referer" could not be added.
                    serverInfoLiveData!!.postValue(result.toString())
                }
        }, {
            LogUtil2.error(TAG, "getServerInfo :---------- onFail:$it")

                // Fallback reply: code 0, success false, msg from the error, data holding isLogin
                // false and the referer when one is set.
                val defaultJson = JSONObject()
                try {
                    val defaultDataObj = JSONObject()
                    defaultDataObj.put("isLogin", false)
                    if (!TextUtils.isEmpty(referer)) {
                        defaultDataObj.put("referer", JSONObject(referer!!))
                    }
                    defaultJson.put("code", 0)
                    defaultJson.put("msg", it.message)
                    defaultJson.put("success", false)
                    defaultJson.put("data",  defaultDataObj)
                } catch (jsonE: Exception) {
                    LogUtil2.error(TAG, "getServerInfo :---------- onFail jsonE :${jsonE.message}")
                } finally {
                    // If building the object failed, whatever fields were added so far are posted,
                    // possibly "{}".
                    serverInfoLiveData!!.postValue(defaultJson.toString())
                }
        })
        return serverInfoLiveData as MutableLiveData<String>
    }

    /**
     * Resolves the background URL from the campaign list, then from the plain day or night config,
     * and finally from the bundled asset. A URL that differs from the last one loaded shows the
     * asset first.
     */
    @SuppressLint("CheckResult", "SimpleDateFormat")
    fun loadBackground(context: Context) {
        val webConfig = UserConfigProvider.getInstance().webConfig
        val isDayTime = DateUtil.isDaytime(webConfig)

        var url: String? = null

        val configList = webConfig.webBackImg
        if (configList != null && configList.isNotEmpty()) {
            // The first entry whose window contains the current time wins.
            for (config in configList) {
                try {
                    val startDate = DateUtil.parseToMillis("yyyy-MM-dd HH:mm", config.startTime)
                    // Example: an entry ending at 18:00 stops matching after 17:59:57 because 3000
                    // ms are taken off.
                    val endDate = DateUtil.parseToMillis("yyyy-MM-dd HH:mm", config.endTime) - 3000
                    val currentTimeMillis = System.currentTimeMillis()
                    if (startDate <= currentTimeMillis && currentTimeMillis <= endDate) {
                        //符合条件
                        url = if (isDayTime) {
                            config.dayImg
                        } else {
                            config.nightImg
                        }
                        break
                    }
                } catch (t: Throwable) {
                    LogUtil2.error(TAG, t)
                }
            }
        }

        // No matching campaign, or an empty image in it, falls back to the config's own day or
        // night image.
        if (TextUtils.isEmpty(url)) {
            url = if (isDayTime) {
                webConfig.dyaImg
            } else {
                webConfig.nightImg
            }
        }

        LogUtil2.info(TAG, "start load $url")

        // can't find the url, load the local background
        if (TextUtils.isEmpty(url)) {
            loadLocalBitmap(context, isDayTime)
            return
        }

        val loadedUrl = PreferenceUtil.getString(loadedImgKey, null)
        // if the new url is changed, load immediately
        var isFallback = false
        // A new or never-loaded URL shows the asset at once. Glide then only caches the remote
        // image and records the URL, so the remote image is shown on a later call.
        if (!TextUtils.equals(url, loadedUrl)) {
            loadLocalBitmap(context, isDayTime)
            isFallback = true
        }

        Glide.with(context).load(url).addListener(object : RequestListener<Drawable?> {
            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable?>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                LogUtil2.info(TAG, "onResourceReady ${resource}")
                // When isFallback is false, the asset was never shown, so the remote image is
                // posted directly.
                if (!isFallback) {
                    backgroundLiveData.postValue(resource!!)
                }
                // Recording the URL makes the next call with the same URL skip the asset fallback.
                PreferenceUtil.putString(loadedImgKey, url)
                // Returning true tells Glide the listener handled the result, so the target is not
                // notified.
                return true
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable?>?,
                isFirstResource: Boolean
            ): Boolean {
                // When isFallback is true, the asset was already requested, so it is not requested
                // a second time.
                if (!isFallback) {
                    loadLocalBitmap(context, isDayTime)
                }
                LogUtil2.error(TAG, "onLoadFailed ${e?.message}")
                return true
            }

        }).submit()
    }
}
