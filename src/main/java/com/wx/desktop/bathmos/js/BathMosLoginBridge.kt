/*
 * Lets a web page check and drive the user's login through the account actor over IPC, answering
 * each request by calling the JavaScript function whose name it passed in. Most exposed methods
 * first check isJsEnabled and do nothing when it is false, so no callback ever fires. The
 * asynchronous ones run the IPC request on the io scheduler, deliver the result on the Android
 * main thread and hand each subscription to addDisposable. The session referer held by
 * SplashViewModel is sent with some requests and added to the checkLogin result. Failures in
 * login, reqServerInfo and getUserLoginInfo go to handleLoginError, which may sign in again and
 * then answer through getServerInfo.
 */
package com.wx.desktop.bathmos.js

import android.text.TextUtils
import android.webkit.JavascriptInterface
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.wx.desktop.bathmos.observer.JsCaller
import com.wx.desktop.bathmos.userinfo.UserInfoService
import com.wx.desktop.bathmos.vm.SplashViewModel
import com.wx.desktop.bathmos.web.WebPlusHost
import com.wx.desktop.common.statistic.TrackHelper
import com.wx.desktop.common.statistic.TrackParamUtil
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.common.util2.UserApp
import com.wx.desktop.core.app.AppProvider
import com.wx.desktop.core.httpapi.response.UserInfoResponse
import com.wx.desktop.core.ipc.IpcActors
import com.wx.desktop.core.ipc.IpcApiException
import com.wx.desktop.core.ipc.ProviderCodeRange
import com.wx.desktop.core.ipc.api.AccountApiActor
import com.wx.desktop.core.threadPool.ThreadPools
import com.wx.desktop.core.utils.ContextUtil
import common.core.log.util.LogUtil2
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import org.json.JSONObject

/**
 * JS bridge for login-related APIs.
 */
class BathMosLoginBridge(
    app: AppProvider,
    jsApi: JsCaller,
    fragment: WebPlusHost,
    private val sessionViewModel: SplashViewModel
) : BathMosWebInterface(app, jsApi, fragment) {

    /**
     * Asks the account actor for an OAuth code with an empty payload, using its cached action. On
     * success the session referer is added into the response's data object. On failure a reply
     * marking the user as not logged in is built here, so the JS callback gets an answer in both
     * cases.
     */
    @JavascriptInterface
    fun checkLogin(cbJsMethod: String) {
        if (!isJsEnabled) {
            return
        }
        val startTime = System.currentTimeMillis()
        LogUtil2.info(TAG, "Bath_Time run: checkLogin referer")
        app.getIpcClient().requestReactive(IpcActors.ACTOR_ID_ACCOUNT_API, AccountApiActor.ACTION_GET_OAUTH_CODE_WITCH_CACHE, "")
                .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSubscribe(d: Disposable) {
                    // Hands the subscription to the base class so it is kept with the bridge's
                    // other requests.
                    addDisposable(d)
                }

                override fun onSuccess(json: String) {
                    LogUtil2.info(TAG, "reqServerInfo onSuccess: callback=$cbJsMethod,json=$json")
                    val referer = sessionViewModel.referer
                    // injectReferer returns the actor's JSON unchanged when the referer cannot be
                    // added, so JS still gets the login result.
                    jsApi.callJS(cbJsMethod, injectReferer(json, referer))

                    LogUtil2.info(TAG, "Bath_Time  run: checkLogin referer " + (System.currentTimeMillis() - startTime))
                }


                // The reply built here has the shape {"code":0,"msg":<error
                // message>,"success":false,"data":{"isLogin":false,"referer":{…}}}, and the
                // referer key is present only when the referer parses.
                override fun onError(e: Throwable) {
                    LogUtil2.error(TAG, "checkLogin :---------- onFail json : " + e.message)

                    try {
                        val referer = sessionViewModel.referer
                        val dataObj = JSONObject()
                        dataObj.put("isLogin", false)
                        if (!TextUtils.isEmpty(referer)) {
                            // The referer is added only when it is JSON object text; otherwise it
                            // is left out and cbJsMethod is still called.
                            try {
                                dataObj.put("referer", JSONObject(referer))
                            } catch (refererE: Exception) {
                                LogUtil2.error(TAG, "checkLogin :---------- referer jsonE : " + refererE.message)
                            }
                        }
                        val finalJson = JSONObject()
                        finalJson.put("code", 0)
                        finalJson.put("msg", e.message)
                        finalJson.put("success", false)
                        finalJson.put("data", dataObj)
                        val json = finalJson.toString()
                        jsApi.callJS(cbJsMethod, json)
                    } catch (jsonE: Exception) {
                        LogUtil2.error(TAG, "isLogin :---------- onFail jsonE : " + jsonE.message)
                    }
                }
            })
    }

    /**
     * Synchronous: JS receives the stored login flag directly as the return value, or an empty
     * string when JS is disabled.
     */
    @JavascriptInterface
    fun getIsUserLogin(): String {
        if (!isJsEnabled) {
            return ""
        }
        return SpUtils.getIsUserLogin()
    }

    @JavascriptInterface
    fun getServerInfo(cbJsMethod: String) {
        if (!isJsEnabled) {
            return
        }
        val startTime = System.currentTimeMillis()
        LogUtil2.info(TAG, "Bath_Time getServerInfo referer :" + sessionViewModel.referer)
        ThreadPools.getMainThreadExecutor().execute {
            // Each call registers one observer tied to the fragment's lifecycle, removed once it
            // has answered JS. Empty results are skipped, so JS is not answered until a non-empty
            // value arrives.
            val serverInfo = sessionViewModel.getServerInfo()
            serverInfo.observe(
                    fragment.fragment(),
                    object : Observer<String?> {
                        override fun onChanged(result: String?) {
                            LogUtil2.info(TAG, "Bath_Time getServerInfo result is null=" + result + " ,time=" + (System.currentTimeMillis() - startTime))
                            // Null and empty values are both ignored. The observer is removed
                            // before the callback runs, so a later value cannot answer the same
                            // request twice.
                            if (!result.isNullOrEmpty()) {
                                serverInfo.removeObserver(this)
                                jsApi.callJS(cbJsMethod, result)
                            }
                        }
                    }
            )
        }
    }

    /**
     * Answers with the user's profile as JSON. Failures are handled by fetchUserLoginInfo through
     * handleLoginError.
     */
    @JavascriptInterface
    fun getUserLoginInfo(cbJsMethod: String) {
        if (!isJsEnabled) {
            return
        }
        LogUtil2.info(TAG, "getUserLoginInfo() called with: cbJsMethod = [$cbJsMethod]")
        fetchUserLoginInfo(cbJsMethod)
    }

    /**
     * Requests an OAuth code, passing the session referer, or an empty string when it is null. A
     * success JSON goes to JS unchanged. On error, JS is answered only if handleLoginError takes
     * the sign-in path.
     */
    @JavascriptInterface
    fun login(cbJsMethod: String) {
        if (!isJsEnabled) {
            return
        }
        val startTime = System.currentTimeMillis()
        LogUtil2.info(TAG, "Bath_Time login referer")
        val referer = sessionViewModel.referer
        app.getIpcClient().requestReactive(IpcActors.ACTOR_ID_ACCOUNT_API, AccountApiActor.ACTION_GET_OAUTH_CODE, referer ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onSuccess(json: String) {
                    LogUtil2.info(TAG, "Login onSuccess: callback=" + cbJsMethod + ",json=" + json)
                    jsApi.callJS(cbJsMethod, json)

                    LogUtil2.info(TAG, "Bath_Time login referer " + (System.currentTimeMillis() - startTime))
                }

                override fun onError(e: Throwable) {
                    handleLoginError(cbJsMethod, e)
                }
            })
    }

    /**
     * Asks for a profile auth code without a popup and treats the returned string as the openId.
     * An empty openId or any error answers JS with an empty string. Otherwise the user info is
     * fetched and sent.
     */
    @JavascriptInterface
    fun reLoadUserInfo(cbJsMethod: String) {
        if (!isJsEnabled) {
            return
        }
        LogUtil2.info(TAG, "reLoadUserInfo ---------------------- ")
        ContextUtil.getApp().getIpcClient().requestReactive(IpcActors.ACTOR_ID_ACCOUNT_API, AccountApiActor.ACTION_GET_PROFILE_AUTHCODE_NO_POPUP, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {

                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onSuccess(openId: String) {
                    LogUtil2.info(TAG, "reLoadUserInfo onSuccess: ACTION_GET_OPLUS_PROFILE_NO_POPUP cbJsMethod" + cbJsMethod + ",openId=" + openId)
                    if (TextUtils.isEmpty(openId)) {
                        jsApi.callJS(cbJsMethod, "")
                    } else {
                        requestAndShowUserInfo(openId, cbJsMethod)
                    }
                }

                override fun onError(e: Throwable) {
                    LogUtil2.errorWithThrowable(TAG, "reLoadUserInfo onError: ", e)
                    jsApi.callJS(cbJsMethod, "")
                }
            })
    }

    @JavascriptInterface
    fun loginAccount(cbJsMethod: String) {
        // no-op

    }

    /**
     * Sends the referer with the account-and-login action and passes the actor's JSON to JS
     * unchanged. Errors follow the same handleLoginError path as login.
     */
    @JavascriptInterface
    fun reqServerInfo(cbJsMethod: String) {
        if (!isJsEnabled) {
            return
        }
        val startTime = System.currentTimeMillis()
        LogUtil2.info(TAG, "Bath_Time reqServerInfo referer")
        val referer = sessionViewModel.referer
        app.getIpcClient().requestReactive(IpcActors.ACTOR_ID_ACCOUNT_API, AccountApiActor.ACTION_GET_ACCOUNT_AND_LOGIN, referer ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onSuccess(json: String) {
                    jsApi.callJS(cbJsMethod, json)
                    LogUtil2.info(TAG, "Bath_Time reqServerInfo referer " + (System.currentTimeMillis() - startTime))
                }

                override fun onError(e: Throwable) {
                    handleLoginError(cbJsMethod, e)
                    LogUtil2.error(TAG, "reqServerInfo :---------- onFail jsonE : " + e.message)
                }
            })
    }

    /**
     * Stores the page's string as given, without parsing it.
     */
    @JavascriptInterface
    fun setUserAppInfo(info: String) {
        if (!isJsEnabled) {
            return
        }
        LogUtil2.info(TAG, "setUserAppInfo: $info")
        SpUtils.setUserAppInfo(info)
    }

    /**
     * Parses json, requires a "data" object, and puts the referer into it as a parsed JSON object.
     * For example, json {"success":true,"data":{"isLogin":true}} with referer {"a":1} gives
     * {"success":true,"data":{"isLogin":true,"referer":{"a":1}}}. If json is not an object, has no
     * data object, or the referer is null or not object text, the exception is logged and the
     * original json is returned.
     */
    private fun injectReferer(json: String, referer: String?): String {
        val newJson = try {
            val fullObj = JSONObject(json)
            val dataObj = fullObj.getJSONObject("data")
            dataObj.put("referer", JSONObject(referer))
            fullObj.toString()
        } catch (jsonE: Exception) {
            LogUtil2.errorWithThrowable(TAG, "checkLogin", jsonE)
            null
        }
        val result = newJson ?: json
        LogUtil2.info(TAG, "checkLogin :---------- onSuccess json : $result")
        return result
    }

    /**
     * Builds a log message from the error. Only an IpcApiException whose code passes
     * ProviderCodeRange.isAboveThreshold is decoded. A decoded 2020002 starts reqSignInAccount and
     * returns. A decoded 80086 picks its own suffix, and any other code picks the generic one.
     * Apart from the sign-in path, this method only logs and never calls cbJsMethod.
     */
    private fun handleLoginError(cbJsMethod: String, e: Throwable) {
        val eMsg = e.message
        var tipMsg = "登录失败 : 30007|$eMsg , h5加载完成"
        if (e is IpcApiException
            && ProviderCodeRange.isAboveThreshold(e.code)) {
            val codeTmp = ProviderCodeRange.decode(e.code)
            val msgTip = "登录失败 : $codeTmp|$eMsg , h5加载完成"
            if (codeTmp == 2020002) {
                // account needs signing in again, then the server info is requested anew
                reqSignInAccount(cbJsMethod)
                return
            } else {
                tipMsg = msgTip + if (codeTmp == 80086) {
                        " ，MSP网络异常"
                    } else {
                        " ，其它异常情况，不处理直接进入小窝"
                    }
            }
            LogUtil2.error(TAG, "Login 登录失败 $tipMsg")
        }
        LogUtil2.error(TAG, "Login 登录失败 = $tipMsg")
    }

    /**
     * Asks the account actor for the sign-in account. The success payload is not read; it only
     * triggers getServerInfo, which answers the original callback once the view model has a
     * non-empty server info. On failure an error event is tracked through IPC and JS gets no
     * reply.
     */
    private fun reqSignInAccount(cbJsMethod: String) {
        LogUtil2.info(TAG, "reqSignInAccount :---------- cbJsMethod : $cbJsMethod")

        ContextUtil.getApp().getIpcClient().requestReactive(
                IpcActors.ACTOR_ID_ACCOUNT_API,
                AccountApiActor.ACTION_GET_SIGN_IN_ACCOUNT, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onSuccess(json: String) {
                    LogUtil2.info(TAG, "reqSignInAccount :---------- onSuccess json")
                    // getServerInfo checks isJsEnabled again and observes on the main thread
                    // itself, so it can be called from here.
                    getServerInfo(cbJsMethod)
                }

                override fun onError(e: Throwable) {
                    val msg = e.message
                    LogUtil2.error(TAG, "reqSignInAccount :---------- onFail json : $msg")
                    TrackHelper.getInstance().trackWithIpc(
                            TrackParamUtil.trackErrorEvent(
                                    "bathmos_error", "刷新token失败:$msg"
                            )
                    )
                }
            })
    }

    /**
     * Fetches the profile for the given openId and the account id stored by UserApp. The whole
     * response is serialized with Gson for JS, and any failure answers with an empty string.
     */
    private fun requestAndShowUserInfo(openId: String, cbJsMethod: String) {
        UserInfoService().fetchUserInfo(
                ContextUtil.getContext(), UserApp.getZmAccountId(), openId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<UserInfoResponse> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onSuccess(userInfoResponse: UserInfoResponse) {
                    val userInfoStr = Gson().toJson(userInfoResponse)
                    LogUtil2.info(TAG, "requestAndShowUserInfo-success : $userInfoStr")
                    jsApi.callJS(cbJsMethod, userInfoStr)
                }

                override fun onError(e: Throwable) {
                    LogUtil2.logThrowable(TAG, "requestAndShowUserInfo ----------onFail ", e)
                    jsApi.callJS(cbJsMethod, "")
                }
            })
    }

    /**
     * Chains two requests: the profile auth code from the actor becomes the openId for
     * UserInfoService.fetchUserInfo through flatMap. An error in either step reaches the same
     * onError, which passes it to handleLoginError.
     */
    private fun fetchUserLoginInfo(cbJsMethod: String) {
        val userInfoService = UserInfoService()
        ContextUtil.getApp().getIpcClient().requestReactive(
                IpcActors.ACTOR_ID_ACCOUNT_API, AccountApiActor.ACTION_GET_PROFILE_AUTHCODE, "")
            .flatMap { openId ->
                userInfoService.fetchUserInfo(
                        ContextUtil.getContext(), UserApp.getZmAccountId(), openId
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<UserInfoResponse> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onSuccess(userInfoResponse: UserInfoResponse) {
                    val userInfoStrNew = Gson().toJson(userInfoResponse)
                    LogUtil2.info(TAG, "getUserLoginInfo ----------getUserInfo -> userInfoStrNew : $userInfoStrNew")
                    // callJS is posted through the thread pool's main-thread executor instead of
                    // being called directly in onSuccess.
                    ThreadPools.getMainThreadExecutor().execute {
                        jsApi.callJS(cbJsMethod, userInfoStrNew)
                    }
                }

                override fun onError(e: Throwable) {
                    LogUtil2.logThrowable(TAG, "getUserLoginInfo ----------onFail ", e)
                    handleLoginError(cbJsMethod, e)
                }
            })
    }

    /**
     * Shared log tag for every message this bridge writes.
     */
    companion object {
        private const val TAG = "bath_mos"
    }
}
