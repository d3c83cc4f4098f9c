/*
 * Opens game-center pages and runs queries through the Oaps protocol layer. Each start method asks
 * Oaps.support whether host "gc" with a fixed path is handled, then fills an Oaps.Builder with the
 * target fields, an optional go-back flag, the caller package and an extra map, and fires
 * build().request(); an unsupported path reports code -9 to the callback via respondFailure
 * instead. isGameBooked makes the same check but sends a raw parameter map and returns the
 * response. The startOaps overloads decode a complete protocol key into a map and send it,
 * optionally with a binary payload and a host callback registered through a content provider
 * first.
 */
package com.fenrenia.oaps.api;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenrenia.oaps.CompatibilityUtil;
import com.fenrenia.oaps.ExceptionUtil;
import com.fenrenia.oaps.Md5Util;
import com.fenrenia.oaps.api.callback.Callback;
import com.fenrenia.oaps.api.host.callback.IHostCallback;
import com.fenrenia.oaps.wrapper.BaseRespWrapper;
import com.fenrenia.oaps.wrapper.BaseWrapper;
import com.fenrenia.oaps.wrapper.ResourceWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏中心oaps跳转协议
 *
 */
public class GCOaps {

    /**
     *  启动应用详情页
     * @param context Context
     * @param id 资源id
     * @param back isGoBack 是否带返回参数(true: 带返回参数; false: 不带返回参数)
     * @param basePkg 主app的包名
     * @param callback 跳转结果回调
     * @param ctlParam 跳转附带参数
     */
    public static void startAppDetail(Context context, long id, boolean back, String basePkg,
                                      Callback callback, Map<String, Object> ctlParam) {
        // Support is checked before any builder exists, so an unhandled path sends nothing and
        // only answers the callback with code -9.
        if (Oaps.support(context, "gc", "/dt")) {
            Oaps.Builder builder = Oaps.newBuilder();
            // The target is chosen by numeric version id here; the overload below targets a
            // package name on the same path instead.
            builder.setContext(context).setScheme("oaps").setHost("gc").setCallback(callback).setPath("/dt")
                    .setVerId(id);
            // The go-back flag is only ever set, never cleared, so false simply leaves it off the
            // builder.
            if (back) {
                builder.setGoBack();
            }

            // TextUtils.isEmpty treats both null and "" as empty, so either one leaves the caller
            // package unset.
            if (! TextUtils.isEmpty(basePkg)) {
                builder.setBasePkg(basePkg);
            }

            // A null or empty map adds no ext entry at all rather than an empty one.
            if ((ctlParam != null) && (!ctlParam.isEmpty())) {
                builder.setExt(ctlParam);
            }
            // Nothing is sent until this line; since the method returns void, the outcome comes
            // back only through the callback given to setCallback.
            builder.build().request();
        } else {
            // In the unsupported case the callback is answered at once, on the calling thread,
            // before this method returns.
            respondFailure(callback);
        }
    }

    /**
     * 启动应用详情页
     * @param context Context
     * @param pkg 应用版本包名
     * @param back isGoBack 是否带返回参数(true: 带返回参数; false: 不带返回参数)
     * @param basePkg 主app的包名
     * @param callback 跳转结果回调
     * @param ctlParam 跳转附带参数
     */
    public static void startAppDetail(Context context, String pkg, boolean back, String basePkg,
                                      Callback callback, Map<String, Object> ctlParam) {
        if (Oaps.support(context, "gc", "/dt")) {
            Oaps.Builder builder = Oaps.newBuilder();
            // Same flow as the id overload, but the target is the package name and no id is set.
            builder.setContext(context).setScheme("oaps").setHost("gc").setCallback(callback).setPath("/dt")
                    .setPkgName(pkg);
            if(back) {
                builder.setGoBack();
            }
            if (! TextUtils.isEmpty(basePkg)) {
                builder.setBasePkg(basePkg);
            }
            if(ctlParam != null && !ctlParam.isEmpty()) {
                builder.setExt(ctlParam);
            }
            builder.build().request();
        } else {
            respondFailure(callback);
        }
    }

    /**
     * app详情页下载的oaps，请求自动下载
     * @param context Context
     * @param id 应用版本id
     * @param back isGoBack 是否带返回参数(true: 带返回参数; false: 不带返回参数)
     * @param basePkg 主app的包名
     * @param callback 跳转结果回调
     * @param ctlParam 跳转附带参数
     */
    public static void startAppDetailForDownload(Context context, long id, boolean back, String basePkg,
                                      Callback callback, Map<String, Object> ctlParam) {
        // Path /dtd is checked for support on its own, so a side that accepts /dt may still reject
        // this request and produce code -9.
        if (Oaps.support(context, "gc", "/dtd")) {
            Oaps.Builder builder = Oaps.newBuilder();
            // setAutoDown is the only addition over the plain detail request; the rest is built
            // the same way.
            builder.setContext(context).setScheme("oaps").setHost("gc").setCallback(callback).setPath("/dtd")
                    .setVerId(id).setAutoDown();
            if (back) {
                builder.setGoBack();
            }
            if (! TextUtils.isEmpty(basePkg)) {
                builder.setBasePkg(basePkg);
            }
            if ((ctlParam != null) && (!ctlParam.isEmpty())) {
                builder.setExt(ctlParam);
            }
            builder.build().request();
        } else {
            respondFailure(callback);
        }
    }

    /**
     * app详情页下载oaps，请求自动下载
     * @param context Context
     * @param pkg 应用版本包名
     * @param back isGoBack 是否带返回参数(true: 带返回参数; false: 不带返回参数)
     * @param basePkg 主app的包名
     * @param callback 跳转结果回调
     * @param ctlParam 跳转附带参数
     */
    public static void startAppDetailForDownload(Context context, String pkg, boolean back, String basePkg,
                                      Callback callback, Map<String, Object> ctlParam) {
        if (Oaps.support(context, "gc", "/dtd")) {
            Oaps.Builder builder = Oaps.newBuilder();
            // Package-name variant of the /dtd request; like the id variant it always adds
            // setAutoDown.
            builder.setContext(context).setScheme("oaps").setHost("gc").setCallback(callback).setPath("/dtd")
                    .setPkgName(pkg).setAutoDown();
            if (back) {
                builder.setGoBack();
            }
            if (! TextUtils.isEmpty(basePkg)) {
                builder.setBasePkg(basePkg);
            }
            if ((ctlParam != null) && (!ctlParam.isEmpty())) {
                builder.setExt(ctlParam);
            }
            builder.build().request();
        } else {
            respondFailure(callback);
        }
    }

    /**
     *  Ke币商品兑换页面
     * @param context Context
     * @param back isGoBack 是否带返回参数(true: 带返回参数; false: 不带返回参数)
     * @param basePkg 主app的包名
     * @param callback 跳转结果回调
     * @param ctlParam 跳转附带参数
     */
    public static void startKeCoinList(Context context, boolean back, String basePkg, Callback
            callback, Map<String, Object> ctlParam) {
        if (Oaps.support(context, "gc", "/coin/ticket")) {
            Oaps.Builder builder = Oaps.newBuilder();
            // No id or package is set, so the path alone selects the page.
            builder.setContext(context).setCallback(callback).setScheme("oaps").setHost("gc").
                    setPath("/coin/ticket");
            if (back) {
                builder.setGoBack();
            }
            if (! TextUtils.isEmpty(basePkg)) {
                builder.setBasePkg(basePkg);
            }
            if ((ctlParam != null) && (!ctlParam.isEmpty())) {
                builder.setExt(ctlParam);
            }
            builder.build().request();
        } else {
            respondFailure(callback);
        }
    }

    /**
     *  游戏中心福利频道入口
     * @param context Context
     * @param basePkg 主app的包名
     * @param callback 跳转结果回调
     * @param ctlParam 跳转附带参数
     */
    public static void startWelfare(Context context, String basePkg, Callback callback, Map<String, Object> ctlParam) {
        // Support for /home is needed but not sufficient here, because a second check on the
        // version follows.
        if (Oaps.support(context, "gc", "/home")) {
            // CompatibilityUtil.isCompatible with 7000 gates this entry; failing it answers -9
            // just like an unsupported path and returns before a builder is made.
            if (!CompatibilityUtil.isCompatible(context, 7000)) {
                respondFailure(callback);
                return;
            }
            Oaps.Builder builder = Oaps.newBuilder();
            // Module "41" is what separates this request from startHome and startForum, which use
            // the same /home path with modules "11" and "32".
            builder.setContext(context).setCallback(callback).setScheme("oaps").
                    setHost("gc").setPath("/home").setModule("41");

            // This entry takes no back parameter, so setGoBack is never called on the builder.
            if (! TextUtils.isEmpty(basePkg)) {
                builder.setBasePkg(basePkg);
            }
            if ((ctlParam != null) && (!ctlParam.isEmpty())) {
                builder.setExt(ctlParam);
            }
            builder.build().request();
        } else {
            respondFailure(callback);
        }
    }

    /**
     *游戏中心全部礼包入口
     * @param context Context
     * @param back isGoBack 是否带返回参数(true: 带返回参数; false: 不带返回参数)
     * @param basePkg 主app的包名
     * @param callback 跳转结果回调
     * @param ctlParam 跳转附带参数
     */
    public static void startAllGiftsList(Context context, boolean back, String basePkg, Callback
            callback, Map<String, Object> ctlParam) {
        if (Oaps.support(context, "gc", "/gifts")) {
            Oaps.Builder builder = Oaps.newBuilder();
            // setGiftTag(0) goes only with the all-gifts list; the per-game list on /gifts/game
            // sets no gift tag.
            builder.setContext(context).setCallback(callback).setScheme("oaps").setHost("gc").
                    setPath("/gifts").setGiftTag(0);
            if (back) {
                builder.setGoBack();
            }
            if (! TextUtils.isEmpty(basePkg)) {
                builder.setBasePkg(basePkg);
            }
            if ((ctlParam != null) && (!ctlParam.isEmpty())) {
                builder.setExt(ctlParam);
            }
            builder.build().request();
        } else {
            respondFailure(callback);
        }
    }

    /**
     * 游戏中心单个游戏礼包入口
     * @param context Context
     * @param id 应用的id
     * @param pkg 应用包名
     * @param back isGoBack 是否带返回参数(true: 带返回参数; false: 不带返回参数)
     * @param basePkg 主app的包名
     * @param callback 跳转结果回调
     * @param ctlParam 跳转附带参数
     */
    public static void startSingleGiftList(Context context, long id, String pkg, boolean back, String basePkg, Callback
            callback, Map<String, Object> ctlParam) {
        if (Oaps.support(context, "gc", "/gifts/game")) {
            Oaps.Builder builder = Oaps.newBuilder();
            // Both package name and id are sent, unlike the detail methods, which set one or the
            // other.
            builder.setContext(context).setCallback(callback).setScheme("oaps").setHost("gc").
                    setPath("/gifts/game").setPkgName(pkg).setVerId(id);
            if (back) {
                builder.setGoBack();
            }
            if (! TextUtils.isEmpty(basePkg)) {
                builder.setBasePkg(basePkg);
            }
            if ((ctlParam != null) && (!ctlParam.isEmpty())) {
                builder.setExt(ctlParam);
            }
            builder.build().request();
        } else {
            respondFailure(callback);
        }
    }

    /**
     *游戏中心全部活动入口
     * @param context Context
     * @param back isGoBack 是否带返回参数(true: 带返回参数; false: 不带返回参数)
     * @param basePkg 主app的包名
     * @param callback 跳转结果回调
     * @param ctlParam 跳转附带参数
     */
    public static void startActivityList(Context context, boolean back, String basePkg, Callback
            callback, Map<String, Object> ctlParam) {
        if (Oaps.support(context, "gc", "/acts")) {
            Oaps.Builder builder = Oaps.newBuilder();
            // Like the coin and VIP entries, only the path selects the page; no id or package is
            // sent.
            builder.setContext(context).setCallback(callback).setScheme("oaps").setHost("gc").
                    setPath("/acts");
            if (back) {
                builder.setGoBack();
            }
            if (! TextUtils.isEmpty(basePkg)) {
                builder.setBasePkg(basePkg);
            }
            if ((ctlParam != null) && (!ctlParam.isEmpty())) {
                builder.setExt(ctlParam);
            }
            builder.build().request();
        } else {
            respondFailure(callback);
        }
    }

    /**
     * 游戏中心单个游戏活动入口
     * @param context Context
     * @param id 应用id
     * @param pkg 应用包名
     * @param back isGoBack 是否带返回参数(true: 带返回参数; false: 不带返回参数)
     * @param basePkg 主app的包名
     * @param callback 跳转结果回调
     * @param ctlParam 跳转附带参数
     */
    public static void startSingleActivityList(Context context, long id, String pkg, boolean back, String
            basePkg, Callback callback, Map<String, Object> ctlParam) {
        if (Oaps.support(context, "gc", "/acts/game")) {
            Oaps.Builder builder = Oaps.newBuilder();
            // Mirrors startSingleGiftList on path /acts/game, sending both package name and id.
            builder.setContext(context).setCallback(callback).setScheme("oaps").setHost("gc").
                    setPath("/acts/game").setPkgName(pkg).setVerId(id);
            if (back) {
                builder.setGoBack();
            }
            if (! TextUtils.isEmpty(basePkg)) {
                builder.setBasePkg(basePkg);
            }
            if ((ctlParam != null) && (!ctlParam.isEmpty())) {
                builder.setExt(ctlParam);
            }
            builder.build().request();
        } else {
            respondFailure(callback);
        }
    }

    /**
     * 游戏中心游戏频道入口
     * @param context Context
     * @param basePkg 主app的包名
     * @param callback 跳转结果回调
     * @param ctlParam 跳转附带参数
     */
    public static void startHome(Context context, String basePkg, Callback callback, Map<String, Object> ctlParam) {
        // Same /home path as startWelfare and startForum but without their 7000 compatibility
        // check, so Oaps.support alone gates this entry.
        if (Oaps.support(context, "gc", "/home")) {
            Oaps.Builder builder = Oaps.newBuilder();
            // Module "11" is the only field that sets this request apart from the other /home
            // entries.
            builder.setContext(context).setCallback(callback).setScheme("oaps").
                    setHost("gc").setPath("/home").setModule("11");

            if (! TextUtils.isEmpty(basePkg)) {
                builder.setBasePkg(basePkg);
            }
            if ((ctlParam != null) && (!ctlParam.isEmpty())) {
                builder.setExt(ctlParam);
            }
            builder.build().request();
        } else {
            respondFailure(callback);
        }
    }

    /**
     *游戏中心论坛频道入口
     * @param context Context
     * @param basePkg 主app的包名
     * @param callback 跳转结果回调
     * @param ctlParam 跳转附带参数
     */
    public static void startForum(Context context, String basePkg, Callback callback, Map<String, Object> ctlParam) {
        if (Oaps.support(context, "gc", "/home")) {
            // As in startWelfare, an incompatible version answers -9 and returns before anything
            // is built.
            if (!CompatibilityUtil.isCompatible(context, 7000)) {
                respondFailure(callback);
                return;
            }
            Oaps.Builder builder = Oaps.newBuilder();
            // Module "32" on /home; this and the welfare entry are the two /home requests behind
            // the extra compatibility check.
            builder.setContext(context).setCallback(callback).setScheme("oaps").
                    setHost("gc").setPath("/home").setModule("32");

            if (! TextUtils.isEmpty(basePkg)) {
                builder.setBasePkg(basePkg);
            }
            if ((ctlParam != null) && (!ctlParam.isEmpty())) {
                builder.setExt(ctlParam);
            }
            builder.build().request();
        } else {
            respondFailure(callback);
        }
    }

    /**
     * 游戏中心话题板块详情
     * @param context Context
     * @param id 板块id
     * @param back isGoBack 是否带返回参数(true: 带返回参数; false: 不带返回参数)
     * @param basePkg 主app的包名
     * @param callback 跳转结果回调
     * @param ctlParam 跳转附带参数
     */
    public static void startTopicBoardDetail(Context context, long id, boolean back, String basePkg, Callback
            callback, Map<String, Object> ctlParam) {
        // Topic and game boards share path /forum/board/dt and one support check; only setType, 1
        // here and 0 in startGameBoardDetail, tells them apart.
        if (Oaps.support(context, "gc", "/forum/board/dt")) {
            Oaps.Builder builder = Oaps.newBuilder();
            builder.setContext(context).setCallback(callback).setScheme("oaps").setHost("gc").
                    setPath("/forum/board/dt").setVerId(id).setType(1);
            if (back) {
                builder.setGoBack();
            }
            if (! TextUtils.isEmpty(basePkg)) {
                builder.setBasePkg(basePkg);
            }
            if ((ctlParam != null) && (!ctlParam.isEmpty())) {
                builder.setExt(ctlParam);
            }
            builder.build().request();
        } else {
            respondFailure(callback);
        }
    }

    /**
     *游戏中心游戏板块详情
     * @param context Context
     * @param id 板块id
     * @param back isGoBack 是否带返回参数(true: 带返回参数; false: 不带返回参数)
     * @param basePkg 主app的包名
     * @param callback 跳转结果回调
     * @param ctlParam 跳转附带参数
     */
    public static void startGameBoardDetail(Context context, long id, boolean back, String basePkg, Callback
            callback, Map<String, Object> ctlParam) {
        if (Oaps.support(context, "gc", "/forum/board/dt")) {
            Oaps.Builder builder = Oaps.newBuilder();
            // With id 5 and back true, the request carries path /forum/board/dt, id 5, type 0 and
            // the go-back flag.
            builder.setContext(context).setCallback(callback).setScheme("oaps").setHost("gc").
                    setPath("/forum/board/dt").setVerId(id).setType(0);
            if (back) {
                builder.setGoBack();
            }
            if (! TextUtils.isEmpty(basePkg)) {
                builder.setBasePkg(basePkg);
            }
            if ((ctlParam != null) && (!ctlParam.isEmpty())) {
                builder.setExt(ctlParam);
            }
            builder.build().request();
        } else {
            respondFailure(callback);
        }
    }

    /**
     *VIP入口
     * @param context Context
     * @param back isGoBack 是否带返回参数(true: 带返回参数; false: 不带返回参数)
     * @param basePkg 主app的包名
     * @param callback 跳转结果回调
     * @param ctlParam 跳转附带参数
     */
    public static void startVipMain(Context context, boolean back, String basePkg, Callback callback, Map<String,
            Object> ctlParam) {
        if (Oaps.support(context, "gc", "/vip")) {
            Oaps.Builder builder = Oaps.newBuilder();
            // With back false, a null basePkg and a null map, the request holds only the context,
            // the callback, scheme, host and path /vip.
            builder.setContext(context).setCallback(callback).setScheme("oaps").setHost("gc").
                    setPath("/vip");
            if (back) {
                builder.setGoBack();
            }
            if (! TextUtils.isEmpty(basePkg)) {
                builder.setBasePkg(basePkg);
            }
            if ((ctlParam != null) && (!ctlParam.isEmpty())) {
                builder.setExt(ctlParam);
            }
            builder.build().request();
        } else {
            respondFailure(callback);
        }
    }

    /**
     * 是否预约了该游戏
     * @param context Context
     * @param basePkg 主app的包名
     * @param id 应用版本id
     * @param ctlParam 附带参数
     * @return 查询结果（在主线程调用时返回null）
     */
    public static Callback.Response isGameBooked(Context context, String basePkg, long id, Map<String, Object> ctlParam) {
        // Calls from the main looper's thread are refused with a short toast and a null return, so
        // callers must handle null as well as a response.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Toast.makeText(context, "不可在主线程中调用", Toast.LENGTH_SHORT).show();
            return null;
        }

        // The response is created up front so the unsupported branch can return it with only code
        // -9 set and no data.
        Callback.Response response = new Callback.Response();
        if (Oaps.support(context, "gc", "/order/ib")) {

            // No Builder is used here; a plain map is filled through BaseWrapper and
            // ResourceWrapper and sent as it is.
            Map<String, Object> params = new HashMap<String, Object>();
            BaseWrapper.wrapper(params).setScheme("oaps").setHost("gc").setPath("/order/ib");
            // The id is set through ResourceWrapper.setId, not setVerId as in the start methods.
            ResourceWrapper.wrapper(params).setId(id);

            if (!TextUtils.isEmpty(basePkg)) { BaseWrapper.wrapper(params).setBasePkg(basePkg); }

            // putAll copies ctlParam straight into the request map, so any key it shares with the
            // fields set above replaces them; the start methods pass the map through setExt
            // instead.
            if ((ctlParam != null) && (!ctlParam.isEmpty())) { params.putAll(ctlParam); }

            // This request overload takes no callback and returns the result map, from which both
            // code and data are read through BaseRespWrapper.
            Map<String, Object> result = Oaps.request(context, params);
            response.setCode(BaseRespWrapper.wrapper(result).getCode());
            response.setData(BaseRespWrapper.wrapper(result).getData());
        } else {
            // The code is the same -9 that respondFailure sends, so an unsupported path looks
            // alike here and in the start methods.
            response.setCode(-9);
        }
        return response;
    }

    /**
     * oaps跳转
     * @param context Context
     * @param oapsKey oaps协议键值
     * @param basePkg 主app的包名
     * @param callback 跳转结果回调
     */
    public static void startOaps(Context context, String oapsKey, String basePkg, final Callback callback) {
        // Support is checked against the whole key string rather than a host and path pair.
        if (Oaps.support(context, oapsKey)) {
            // The decoded map is sent as the request; only the caller package may be added to it.
            Map<String , Object> map = Oaps.decode(oapsKey);

            if (! TextUtils.isEmpty(basePkg)) {
                BaseWrapper.wrapper(map).setBasePkg(basePkg);
            }
            // Here the callback goes to Oaps.request itself; only an unsupported key gets the
            // immediate -9 answer.
            Oaps.request(context, map, callback);
        } else {
            respondFailure(callback);
        }
    }

    /**
     *  oaps跳转
     * @param context Context
     * @param oapsKey oaps协议键值
     * @param basePkg 主app的包名
     * @param dto 跳转参数二进制包
     * @param callback 跳转结果回调
     */
    public static void startOaps(Context context, String oapsKey, String basePkg, byte[] dto, final Callback callback) {
        if (Oaps.support(context, oapsKey)) {
            Map<String, Object> map = Oaps.decode(oapsKey);

            if (! TextUtils.isEmpty(basePkg)) {
                BaseWrapper.wrapper(map).setBasePkg(basePkg);
            }
            // The values object is sent even when empty; it gains the byd entry only when dto has
            // at least one byte, so null and an empty array are treated alike.
            ContentValues value = new ContentValues();
            if (null != dto && dto.length > 0) {
                value.put("byd", dto);
                // The MD5 of the same bytes goes into the map, so the digest in the map and the
                // payload in the values come from one array.
                BaseRespWrapper.wrapper(map).setDataMd5(Md5Util.md5(dto));
            }
            Oaps.request(context, map, callback, value);

        } else {
            respondFailure(callback);
        }
    }

    /**
     * Like the callback overload, but first registers hostCallback with this app's own provider,
     * then sends the request with the key stored as "ckey".
     */
    public static void startOaps(Context context, String oapsKey, String basePkg, Callback callback,
                           IHostCallback hostCallback) {
        if (Oaps.support(context, oapsKey)) {
            Map<String, Object> map = Oaps.decode(oapsKey);

            if (! TextUtils.isEmpty(basePkg)) {
                BaseWrapper.wrapper(map).setBasePkg(basePkg);
            }
            ContentValues value = new ContentValues();
            // The same oapsKey is written as ckey both here and in the registration extras below,
            // so the request and the registered callback share one key.
            value.put("ckey", oapsKey);
            // Declared outside the try so the finally block can close it on every exit path.
            ContentProviderClient client = null;
            try {
                // register the host callback with this app's own oaps provider
                Bundle extras = new Bundle();
                extras.putSerializable("cb", hostCallback);
                extras.putString("ckey", oapsKey);
                String pkgName = context.getPackageName();
                Uri uri = Uri.parse("content://oaps_" + pkgName);
                // The authority is "oaps_" followed by this app's own package name, so the calling
                // app itself must declare that provider.
                client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
                client.call("add", null, extras);
            } catch (Throwable e) {
                // Only an IllegalArgumentException whose stack trace contains the unknown-URI
                // message for an oaps_ authority aborts: a toast is shown and the method returns
                // with no request sent and no response to the callback. Every other throwable is
                // swallowed, and the request below still goes out.
                if (e instanceof IllegalArgumentException) {
                    String stackTrace = ExceptionUtil.getStackTraceString(e);
                    if (stackTrace != null) {
                        if (stackTrace.contains("java.lang.IllegalArgumentException: "
                                + "Unknown URI content://oaps_")) {
                            Toast.makeText(context, "provider未注册", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            } finally {
                // The acquire call may throw before client is assigned, so the reference can still
                // be null here.
                if (client != null) {
                    client.close();
                }
            }

            // Reached both after a successful registration and after any swallowed failure; the
            // key travels as ckey in the values.
            Oaps.request(context, map, callback, value);

        } else {
            respondFailure(callback);
        }
    }

    /**
     * Combines the payload and host-callback overloads: the values carry ckey and, for a non-empty
     * dto, byd as well, with the MD5 of the bytes added to the map.
     */
    public static void startOaps(Context context, String oapsKey, String basePkg, byte[] dto, Callback callback,
                           IHostCallback hostCallback) {
        if (Oaps.support(context, oapsKey)) {
            Map<String, Object> map = Oaps.decode(oapsKey);

            if (! TextUtils.isEmpty(basePkg)) {
                BaseWrapper.wrapper(map).setBasePkg(basePkg);
            }
            ContentValues value = new ContentValues();
            value.put("ckey", oapsKey);
            if (dto != null && dto.length > 0) {
                value.put("byd", dto);
                BaseRespWrapper.wrapper(map).setDataMd5(Md5Util.md5(dto));
            }
            ContentProviderClient client = null;
            try {
                // register the host callback with this app's own oaps provider
                Bundle extras = new Bundle();
                extras.putSerializable("cb", hostCallback);
                extras.putString("ckey", oapsKey);
                String pkgName = context.getPackageName();
                Uri uri = Uri.parse("content://oaps_" + pkgName);
                client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
                client.call("add", null, extras);

            } catch (Throwable e) {
                // Same rule as the overload above: the matching unknown-URI error returns after a
                // toast, and anything else falls through to the request.
                if (e instanceof IllegalArgumentException) {
                    String stackTrace = ExceptionUtil.getStackTraceString(e);
                    if (stackTrace != null) {
                        if (stackTrace.contains("java.lang.IllegalArgumentException: "
                                + "Unknown URI content://oaps_")) {
                            Toast.makeText(context, "provider未注册", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            } finally {
                if (client != null) {
                    client.close();
                }
            }

            Oaps.request(context, map, callback, value);

        } else {
            respondFailure(callback);
        }
    }

    /**
     * oaps协议不被支持时，返回的错误
     * @param callback 跳转结果回调
     */
    private static void respondFailure(Callback callback) {
        // Every response built here has code -9 and no data, and it is delivered synchronously on
        // the caller's thread.
        Callback.Response response = new Callback.Response();
        response.setCode(-9);
        // callback is used without a null check, so a null callback throws here.
        callback.onResponse(response);
    }
}
