/*
 * Exposes account and login operations to a web page through JavascriptInterface methods; the ones
 * with a body return early unless checkUrl() passes, and most then answer by calling a named
 * JavaScript callback through jsApi.callJS. Most of them subscribe to an AccountProvider Rx
 * source, hand the Disposable to addDisposable and deliver results on the Android main thread.
 * getServerInfo instead waits on the session view model's accountAndLogin LiveData. The referer
 * comes from sessionViewModel, falling back to the default launcher referer, and is passed into
 * the account requests. Failures go through onLoginError, which refreshes the token and reruns
 * getServerInfo with the same callback for the token-invalid SDK code, and otherwise only logs.
 */
package com.wx.desktop.bathmos.js

import android.text.TextUtils
import android.webkit.JavascriptInterface
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.arover.app.logger.Alog
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.wx.desktop.api.account.AccountProvider
import com.wx.desktop.bathmos.observer.IBathJsApi
import com.wx.desktop.bathmos.vm.SessionViewModel
import com.wx.desktop.bathmos.web.IJsFragment
import com.wx.desktop.common.track.TrackHelper
import com.wx.desktop.common.track.TrackParamUtil
import com.wx.desktop.common.util.IntentDataUtil
import com.wx.desktop.common.util.SpUtils
import com.wx.desktop.core.app.IApp
import com.wx.desktop.core.httpapi.response.UserInfoResponse
import com.wx.desktop.core.ipc.AppErrCodes
import com.wx.desktop.core.ipc.IpcApiException
import com.wx.desktop.core.threadPool.ExecutorFactory
import io.reactivex.CompletableObserver
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

private const val TAG = "UserWebInterface"

/**
 * 类描述 : 登录账户相关的js交互事件
 */
class UserWebInterface(
    app: IApp,
    jsApi: IBathJsApi,
    fragment: IJsFragment,
    private val sessionViewModel: SessionViewModel
) : BathMosWebInterface(app, jsApi, fragment) {
    /**
     * Exposed as a no-op: calling it from the page does nothing and never invokes cbJsMethod.
     */
    @JavascriptInterface
    @Deprecated(
        message = "please use JavascriptInterface login",
    )
    fun loginAccount(cbJsMethod: String) {}

    // 检查是否登录
    @JavascriptInterface
    @Deprecated(
        message = "已弃用，暂时保留备用",
        replaceWith = ReplaceWith("getServerInfo()")
    )
    /**
     * Requests an auth-code JSON on the io scheduler and answers cbJsMethod on the main thread. On
     * success the session referer is merged into the result's data object.
     */
    fun checkLogin(cbJsMethod: String) {
        if (!checkUrl()) {
            return
        }
        // The start time is used only to log how long the round trip took in onSuccess.
        val serverTime = System.currentTimeMillis()
        Alog.i(TAG, "Bath_Time run: checkLogin referer")
        var referer: String? = sessionViewModel.referer
        // A referer stored in the session takes precedence; the launcher icon default is used only
        // when the session holds none.
        if (referer == null) {
            referer = IntentDataUtil.getDefaultLauncherIconReferer()
        }
        AccountProvider.get().getAuthCodeJson(referer!!, false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onError(e: Throwable) {
                    Alog.e(TAG, "checkLogin :---------- onFail json : " + e.message)
                    var makeupFailedRet: String?
                    try {
                        // This re-reads sessionViewModel.referer rather than using the local
                        // fallback, so when the session has no referer the default one is not
                        // echoed back to the page.
                        val referer
                                = sessionViewModel.referer
                        // The failure payload looks like {"code":0,"msg":<error
                        // message>,"success":false,"data":{"isLogin":false,"referer":{...}}}.
                        val dataJsonObject = JSONObject()
                        dataJsonObject.put("isLogin", false)
                        // The referer must be JSON object text. If parsing throws, control jumps
                        // to the catch block and cbJsMethod is not called at all.
                        if (!TextUtils.isEmpty(referer)) {
                            dataJsonObject.put("referer", JSONObject(referer))
                        }

                        val jsonObject = JSONObject()
                        jsonObject.put("code", 0)
                        jsonObject.put("msg", e.message)
                        jsonObject.put("success", false)
                        jsonObject.put("data", dataJsonObject)
                        makeupFailedRet = jsonObject.toString()
                        jsApi.callJS(cbJsMethod, makeupFailedRet)
                    } catch (jsonE: Exception) {
                        Alog.e(TAG, "isLogin :---------- onFail jsonE : " + jsonE.message)
                    }
                }

                // Registers the subscription with the base class's disposable tracking; every Rx
                // call in this class does the same.
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onSuccess(json: String) {
                    Alog.i(TAG, "reqServerInfo onSuccess: callback=$cbJsMethod,json=$json")

                    val newQueryJson = addReferer(json, sessionViewModel.referer)
                    jsApi.callJS(cbJsMethod, newQueryJson)
                    Alog.i(TAG, "Bath_Time  run: checkLogin referer ${System.currentTimeMillis() - serverTime}")
                }
            })
    }

    /**
     * Parses json, stores the referer (parsed as a JSON object) under data.referer and returns the
     * re-serialised text. For example, {"data":{"isLogin":true}} with referer {"a":1} gives
     * {"data":{"isLogin":true,"referer":{"a":1}}}. If the input is not an object, has no data
     * object, or the referer is null or not valid JSON, the exception is logged and the original
     * json is returned unchanged.
     */
    private fun addReferer(json: String, referer: String?) : String {
        val result = try {
            val jsonObject = JSONObject(json)
            val dataJsonObject = jsonObject.getJSONObject("data")
            dataJsonObject.put("referer", JSONObject(referer!!))
            jsonObject.toString()
        }  catch (e : Exception) {
            Alog.e(TAG, "checkLogin", e)
            null
        }

        // A null result means the merge failed, so the caller still receives the unmodified server
        // JSON.
        var newQueryJson = result
        if (newQueryJson == null) {
            newQueryJson = json
        }
        Alog.i(TAG, "checkLogin :---------- onSuccess json : $newQueryJson")
        return newQueryJson
    }

    // 登录
    @JavascriptInterface
    @Deprecated(
        message = "已弃用，暂时保留备用",
        replaceWith = ReplaceWith("reqServerInfo()")
    )
    /**
     * Runs the same getAccountAndLogin request as reqServerInfo, but explicitly subscribes on the
     * io scheduler. The success JSON is passed to the page unchanged.
     */
    fun login(cbJsMethod: String) {
        if (!checkUrl()) {
            return
        }
        val serverTime = System.currentTimeMillis()
        Alog.i(TAG, "Bath_Time login referer")
        var referer: String? = sessionViewModel.referer
        if (referer == null) referer = IntentDataUtil.getDefaultLauncherIconReferer()
        AccountProvider.get().getAccountAndLogin(referer!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onSuccess(json: String) {
                    Alog.i(TAG, "Login onSuccess: callback=$cbJsMethod,json=$json")
                    jsApi.callJS(cbJsMethod, json)
                    Alog.i(TAG, "Bath_Time login referer ${System.currentTimeMillis() - serverTime}")
                }

                override fun onError(e: Throwable) {
                    // Errors are only reported to the page indirectly, through the token-refresh
                    // path in onLoginError.
                    onLoginError(cbJsMethod, e)
                }
            })
    }

    /**
     * Starts no request itself; it answers with the first non-empty value that
     * sessionViewModel.accountAndLogin publishes while the fragment's lifecycle allows delivery.
     */
    @JavascriptInterface
    fun getServerInfo(cbJsMethod: String) {
        if (!checkUrl()) {
            return
        }
        val serverTime = System.currentTimeMillis()
        Alog.i(TAG, "Bath_Time AUTH getServerInfo getAccountAndLogin referer :" + sessionViewModel.referer)
        // Posted to the main executor because LiveData.observe must be called on the main thread,
        // and JavascriptInterface calls arrive on another thread.
        ExecutorFactory.main().execute {
            // Each call adds an observer bound to the fragment's lifecycle. It removes itself
            // once the first non-empty value has been delivered to this callback.
            val liveData = sessionViewModel.accountAndLogin
            // If the LiveData already holds a value, the new observer receives it as soon as the
            // fragment is at least started, so a cached result answers immediately.
            liveData.observe(fragment.fragment() as LifecycleOwner, object : Observer<String?> {
                override fun onChanged(s: String?) {
                    Alog.i(TAG, "Bath_Time AUTH getAccountWithCacheAndLogin" +
                            " result is null=${s} ,time=${System.currentTimeMillis() - serverTime}")
                    // Null or empty values leave the observer attached, so it keeps waiting for a
                    // later non-empty value.
                    if(!TextUtils.isEmpty(s))  {
                        liveData.removeObserver(this)
                        jsApi.callJS(cbJsMethod, s!!)
                    }
                }
            })
        }
    }

    /**
     * 请求账号登录信息，成功后将结果通过回调函数传递给前端，失败时交由 onLoginError 处理。
     *
     * @param cbJsMethod 用于接收结果的JavaScript回调函数名称。
     */
    @JavascriptInterface
    fun reqServerInfo(cbJsMethod: String) {
        // Same URL guard as the other exposed methods; a failed check returns without ever calling
        // cbJsMethod.
        if (!checkUrl()) {
            return
        }

        val serverTime = System.currentTimeMillis()
        // Gives the same referer choice as login: the session value first, then the launcher
        // default.
        val referer = sessionViewModel.referer ?: IntentDataUtil.getDefaultLauncherIconReferer()

        Alog.i(TAG, "Bath_Time AUTH reqServerInfo getAccountAndLogin referer=${referer}")
        // There is no subscribeOn here, so the subscription starts on the calling bridge thread
        // unless getAccountAndLogin switches threads itself.
        AccountProvider.get().getAccountAndLogin(referer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onSuccess(json: String) {
                    jsApi.callJS(cbJsMethod, json)
                    Alog.i(TAG, "Bath_Time AUTH reqServerInfo getAccountAndLogin " +
                            " ${System.currentTimeMillis() - serverTime}")
                }

                override fun onError(e: Throwable) {
                    onLoginError(cbJsMethod, e)
                    Alog.e(TAG, "AUTH reqServerInfo getAccountAndLogin onFail jsonE : $e")
                }
            })
    }

    // 获取是否已登录
    @JavascriptInterface
    fun getIsUserLogin(): String {
        // When the URL check fails this returns an empty string instead of the flag. Otherwise it
        // synchronously returns the login flag stored by SpUtils.
        if (!checkUrl()) {
            return ""
        }
        return SpUtils.getIsUserLogin()
    }

    // 保存用户应用信息
    @JavascriptInterface
    fun setUserAppInfo(info: String) {
        if (!checkUrl()) {
            return
        }
        Alog.i(TAG, "setUserAppInfo: $info")
        // The page's string is stored exactly as given, with no parsing or validation.
        SpUtils.setUserAppInfo(info)
    }

    @JavascriptInterface
    fun reLoadUserInfo(cbJsMethod: String) {
        if (!checkUrl()) {
            return
        }
        Alog.i(TAG, "reLoadUserInfo")
        // Uses the same profile request as requestUserInfo, but on error the page receives an
        // empty string instead of going through onLoginError.
        AccountProvider.get().getProfile(bundleOf("showPopup" to true))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<UserInfoResponse> {
                override fun onError(e: Throwable) {
                    Alog.e(TAG, "getProfile onError: ", e)
                    jsApi.callJS(cbJsMethod, "")
                }
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }
                override fun onSuccess(response: UserInfoResponse) {
                    Alog.i(TAG, "getProfile onSuccess cbJsMethod=${cbJsMethod},response=$response")
                    // Gson serialises the response's fields into the JSON text handed to the page.
                    val json = Gson().toJson(response)
                    jsApi.callJS(cbJsMethod, json)
                }
            })
    }

    // 获取用户信息
    @JavascriptInterface
    fun getUserLoginInfo(cbJsMethod: String) {
        if (!checkUrl()) {
            return
        }
        Alog.i(TAG, "getUserLoginInfo() called with: cbJsMethod = [$cbJsMethod]")
        requestUserInfo(cbJsMethod)
    }


    /**
     * Fetches the profile with showPopup set to true and passes the Gson JSON to cbJsMethod.
     * Failures go through onLoginError, so a token-invalid SDK error triggers a token refresh.
     */
    private fun requestUserInfo(cbJsMethod: String) {

        AccountProvider.get().getProfile(bundleOf("showPopup" to true))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<UserInfoResponse> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onSuccess(userInfoResponse: UserInfoResponse) {
                    val userInfoStr = Gson().toJson(userInfoResponse)
                    // 输出结果
                    Alog.i(TAG, "getUserLoginInfo ----------getUserInfo -> userInfoStrNew : $userInfoStr")
                    // h5交互
                    jsApi.callJS(cbJsMethod, userInfoStr)
                }

                override fun onError(e: Throwable) {
                    Alog.i(TAG, "getUserLoginInfo ----------onFail ", e)
                    onLoginError(cbJsMethod, e)
                }
            })
    }

    /**
     * The log line starts with 30007 for errors that are not SDK errors, and with the extracted
     * SDK code when AppErrCodes marks an IpcApiException code as a third-party SDK error.
     * cbJsMethod is not invoked here.
     */
    private fun onLoginError(cbJsMethod: String, e: Throwable) {
        // 获取错误信息
        val errorMessage = e.message
        var logTag = "登录失败 : 30007|$errorMessage" +
                " , h5加载完成"
        if (e is IpcApiException && AppErrCodes.ThirdSdk.isSdkErr(e.code)) {
            val sdkCode = AppErrCodes.ThirdSdk.getSdkCode(e.code)
            logTag = "登录失败 : $sdkCode|$errorMessage" +
                    " , h5加载完成"
            // A token-invalid code skips the failure log and hands the callback to
            // refreshAccountToken, which answers the page later through getServerInfo.
            if (sdkCode == OPLUS_ERROR_CODE_TOKEN_INVALID) {
                ModuleSharedComponents.logger.i(TAG,
                    "Login 授权失败 : $OPLUS_ERROR_CODE_TOKEN_INVALID token 失效，重新刷新"
                )
                refreshAccountToken(cbJsMethod)
                return
            }
            // NETWORK_ERR and every other SDK code differ only in the suffix added to the log
            // line.
            logTag += when (sdkCode) {
                NETWORK_ERR -> {
                    " ，MSP网络异常"
                }

                else -> {
                    " ，其它异常情况，不处理直接进入小窗"
                }
            }
        }
        Alog.e(TAG, "Login 登录失败 = $logTag")
    }

    /**
     * Refreshes the account token on the io scheduler. On completion it calls getServerInfo with
     * the same callback, which waits on the session LiveData rather than reissuing the login
     * request.
     */
    private fun refreshAccountToken(cbJsMethod: String) {
        Alog.i(TAG, "refreshToken :---------- cbJsMethod : $cbJsMethod")
        AccountProvider.get().refreshToken()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }
                override fun onComplete() {
                    Alog.i(TAG, "refreshToken onSuccess")
                    getServerInfo(cbJsMethod)
                }
                // A refresh failure is logged and sent as a bathmos_error tracking event over IPC;
                // the page callback is never called on this path.
                override fun onError(e: Throwable) {
                    Alog.e(TAG, "refreshToken onError  $e")
                    TrackHelper.getInstance()
                        .trackWithIpc(
                            TrackParamUtil.trackErrorEvent(
                                "bathmos_error",
                                "刷新token失败:$e"
                            )
                        )
                }
            })
    }

    /**
     * Compared against the value returned by AppErrCodes.ThirdSdk.getSdkCode, not against the raw
     * IpcApiException code.
     */
    companion object {
        // 异常流程
        private const val OPLUS_ERROR_CODE_TOKEN_INVALID = 2020002
        private const val NETWORK_ERR = 80086
    }
}
