/*
 * Wraps one content-provider API, reached through ContentResolver.call on a primary authority with
 * a second authority as fallback, to apply a video theme, cancel it, check permission, read the
 * active id and request a file path. Every request Bundle carries enterId and secret, which the
 * constructor reads from manifest meta-data when getInstance first builds the singleton. Every
 * reply is read through its integer "code", where 0 means success. The enable methods take one of
 * two routes. When a migrate-data provider is found, that provider resolves the file paths;
 * otherwise a permission query supplies a package name, the files become URIs granted to that
 * package, and applyTheme sends them. Apply and cancel results also update the stored phone-call
 * flag in SpUtils.
 */
package com.wx.desktop.common.util2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.core.content.FileProvider;

import common.core.log.util.LogUtil2;

import com.heytap.widget.desktop.diff.api.datahandle.IMigrateIpspaceDataProvider;
import com.wx.desktop.common.bean.OppoPermissionBean;
import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.core.app.exception.NoPermissionException;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.DateTimeUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;

public class OapsThemeHandler {

    /**
     * Created lazily by getInstance; stays null if the constructor throws, so the next getInstance
     * call tries again.
     */
    private static OapsThemeHandler instance;
    /**
     * Static, but set only by the constructor, so these are null until getInstance has succeeded
     * once; every provider request copies them into its Bundle.
     */
    private static String enterId;
    private static String secret;

    private OapsThemeHandler() {
        // Throws IllegalArgumentException when the meta-data cannot be read, and that exception
        // propagates out of getInstance.
        Pair<String, String> imeiNoPair = readMetaValues(
                ContextUtil.getContext(), new Pair<>("oaps_key", "oaps_secret"));
        enterId = imeiNoPair.first;
        secret = imeiNoPair.second;
    }

    /**
     * Switches to the second authority only when the first call throws. If that call throws too,
     * the error is logged and a Bundle with code -1 is returned instead of an exception.
     */
    private Bundle callProvider(Context context, String method, String arg, Bundle bundle) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            return contentResolver.call(Uri.parse("content://oaps_theme"), method, arg, bundle);
        } catch (Exception e) {
            try {
                return contentResolver.call(
                        Uri.parse("content://partner_theme.basic"), method, arg, bundle);
            } catch (Exception ex) {
                // Callers read getInt("code") from this Bundle, so -1 reaches them as an ordinary
                // failure code; for example, applyTheme clears the phone-call flag and reports -1
                // remotely.
                LogUtil2.error("OapsThemeHandler", "callMethodWithUris: ", ex);
                Bundle failed = new Bundle();
                failed.putInt("code", -1);
                return failed;
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls build a single instance and read the meta-data
     * once.
     */
    public static synchronized OapsThemeHandler getInstance() {
        if (instance == null) {
            instance = new OapsThemeHandler();
        }
        return instance;
    }

    private static Pair<String, String> readMetaValues(Context context,
            Pair<String, String> paras) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // The key entry is read as an int and then turned into text, so a missing or non-int
            // entry yields "0"; a missing secret falls back to an empty string.
            String secretId = String.valueOf(metaData.getInt(paras.first, 0));
            String secretKey = metaData.getString(paras.second, "");

            return new Pair<>(secretId, secretKey);
        } catch (Exception e) {
            LogUtil2.warn("OapsThemeHandler", "getMetaValue error = " + e.getMessage());
            // Any failure, such as a null metaData Bundle when the manifest declares none, is
            // reported as this one exception; the cause is only logged.
            throw new IllegalArgumentException("please set push k and s");
        }
    }

    public int applyTheme(Context context, String resID, String name, String uri,
            String previewUri, boolean isSilent) {
        // These keys form the provider's apply request; uri and previewUri must already be
        // readable by the provider, which enableCallShow and enableCallShowDirectly arrange before
        // calling here.
        Bundle params = new Bundle();
        params.putString("secret", secret);
        params.putString("enterId", enterId);
        params.putString("video_path", uri);
        params.putString("resName", name);
        params.putString("preview_path", previewUri);
        params.putBoolean("is_silent", isSilent);
        params.putString("resId", resID);
        // 日志中不输出 secret
        Bundle logParams = new Bundle(params);
        logParams.remove("secret");
        LogUtil2.debug("OapsThemeHandler", "theme apply param=" + logParams.toString());
        Bundle bundle = callProvider(context, "apply", "", params);
        // A reply without "code" reads as 0 through Bundle.getInt's default, so it counts as
        // success.
        int code = bundle.getInt("code");
        LogUtil2.debug("OapsThemeHandler", "theme apply code = " + code + "," + bundle.toString());
        // Codes 0 and 1 both mark the theme as present; any other value clears the flag, and only
        // negative codes, such as the -1 from a double provider failure, are reported remotely.
        if (code == 0 || code == 1) {
            SpUtils.setPhoneCallExists(true);
        } else {
            SpUtils.setPhoneCallExists(false);
            if (code < 0) {
                TrackHelper.getInstance().trackRemote("phone call apply fail = " + code);
            }
        }
        return code;
    }

    public boolean hasCallShowPermission(Context context) {
        // On API 30 (R) and above the provider is not asked, and true is returned at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        Bundle query = new Bundle();
        query.putString("secret", secret);
        query.putString("enterId", enterId);
        Bundle bundle = callProvider(context, "checkPermission", "", query);
        int code = bundle.getInt("code");
        boolean result = bundle.getBoolean("result");
        LogUtil2.debug("OapsThemeHandler", "theme checkPermission code=" + code + "==result=" + result);
        // True only when the call succeeded and the reply's result flag is false; a failed call
        // with code -1 yields false.
        return code == 0 && !result;
    }

    public OppoPermissionBean queryPermission(Context context) {
        Bundle query = new Bundle();
        query.putString("secret", secret);
        query.putString("enterId", enterId);
        // Sends the same request as hasCallShowPermission, but has no API-level shortcut and keeps
        // the whole reply in the bean.
        Bundle bundle = callProvider(context, "checkPermission", "", query);
        int code = bundle.getInt("code");
        OppoPermissionBean oppoPermissionBean = new OppoPermissionBean();
        oppoPermissionBean.code = code;
        // The result flag and the "pkg" package name are copied only on success; enableCallShow
        // later grants its file URIs to that package.
        if (code == 0) {
            oppoPermissionBean.result = bundle.getBoolean("result");
            oppoPermissionBean.packageName = bundle.getString("pkg");
        } else {
            oppoPermissionBean.result = false;
            TrackHelper.getInstance().trackRemote("phone call checkPermission fail = " + code);
        }
        LogUtil2.debug("OapsThemeHandler", "theme checkPermission code=" + code + "==" + bundle);
        return oppoPermissionBean;
    }

    /**
     * @return 取消成功返回 true
     */
    public boolean cancelCallShow(Context context) {
        Bundle query = new Bundle();
        query.putString("secret", secret);
        query.putString("enterId", enterId);
        // callProvider returns a code instead of throwing, so this catch handles failures raised
        // afterwards, such as while reading the reply.
        try {
            Bundle bundle = callProvider(context, "cancel", "", query);
            int code = bundle.getInt("code");
            LogUtil2.debug("OapsThemeHandler", "disableCallShow: bundleResult=" + bundle);
            // On success the flag is cleared even if the reply's result is false, and that result
            // is what the method returns.
            if (code == 0) {
                boolean result = bundle.getBoolean("result");
                LogUtil2.debug("OapsThemeHandler", "theme cancel success=" + code);
                SpUtils.setPhoneCallExists(false);
                return result;
            }
            LogUtil2.debug("OapsThemeHandler", "theme cancel fail=" + code);
            TrackHelper.getInstance().trackRemote("phone call cancel fail = " + code);
            return false;
        } catch (Exception e) {
            LogUtil2.error("OapsThemeHandler", "disableCallShow", e);
            TrackHelper.getInstance()
                    .trackRemote("phone call cancel fail getMessage = " + e.getMessage());
            return false;
        }
    }

    /**
     * Deferred: nothing is sent until subscription, and the cancel runs on whatever scheduler the
     * subscriber uses.
     */
    public Completable cancelCallShowCompletable(final Context context) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(@NonNull CompletableEmitter emitter) throws Exception {
                cancelCallShowAsync(context, emitter);
            }
        });
    }

    private void cancelCallShowAsync(Context context, CompletableEmitter emitter)
            throws Exception {
        try {
            // cancelCallShow reports failure by returning false instead of throwing, so the
            // Completable completes whether or not the cancel took effect; the returned boolean is
            // discarded.
            cancelCallShow(context);
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * Blocks on provider calls, hence the worker-thread marker. Throws NoPermissionException when
     * the permission query fails the bean's isOk check; otherwise it returns the code from
     * applyTheme.
     */
    @WorkerThread
    public int enableCallShow(Context context, String resId, String resName, String video_path,
            String preview_path, boolean is_silent)
            throws NoPermissionException {
        LogUtil2.debug("OapsThemeHandler",
                "enableCallShow() called with: context = [" + context + "], resId = [" + resId
                        + "], resName = ["
                        + resName + "], video_path = [" + video_path + "], preview_path = ["
                        + preview_path
                        + "], is_silent = [" + is_silent + "]");
        // The provider is looked up here and again inside enableCallShowDirectly; when it is
        // present, the permission query and URI granting are skipped.
        IMigrateIpspaceDataProvider provider = IMigrateIpspaceDataProvider.Finder.findProvider();
        if (provider != null) {
            return enableCallShowDirectly(context, resId, resName, video_path, preview_path,
                    is_silent);
        } else {
            OppoPermissionBean bean = queryPermission(context);
            if (!bean.isOk()) {
                LogUtil2.warn("OapsThemeHandler",
                        "enableCallShow: check permission return failed or no permission " + bean);
                throw new NoPermissionException("no permission");
            } else {
                String packageName = bean.packageName;
                // Turns local file paths into URI strings that the package named by the provider
                // can read; a blank preview path is sent as "" instead of being resolved.
                video_path = getUri(context, packageName, video_path);
                preview_path = !DateTimeUtils.isBlank(preview_path) ?
                        getUri(context, packageName, preview_path) : "";
                return applyTheme(context, resId, resName, video_path, preview_path, is_silent);
            }
        }
    }

    /**
     * Returns -1 without contacting the theme provider when no migrate-data provider is found, the
     * same value callProvider gives for a failed call.
     */
    @WorkerThread
    public int enableCallShowDirectly(Context context, String resId, String resName, String videoPath,
            String previewPath, boolean isSilent) {
        IMigrateIpspaceDataProvider provider = IMigrateIpspaceDataProvider.Finder.findProvider();
        if (provider != null) {
            // resolveUri maps each path to a Uri whose string form is passed on unchanged; a blank
            // preview path skips resolution and becomes "".
            String stringUri = provider.resolveUri(videoPath).toString();
            String previewUri = !DateTimeUtils.isBlank(previewPath) ?
                    provider.resolveUri(previewPath).toString() : "";
            int result = applyTheme(context, resId, resName, stringUri, previewUri, isSilent);
            return result;
        } else {
            LogUtil2.warn("OapsThemeHandler", "enableCallShowDirectly: no provider");
            return -1;
        }
    }

    /**
     * Same flow as enableCallShow, except the permission gate is bean.isSuccess() instead of
     * isOk().
     */
    @WorkerThread
    public int enableCallShowH5(Context context, String resId, String resName, String video_path,
            String preview_path, boolean is_silent)
            throws NoPermissionException {
        LogUtil2.debug("OapsThemeHandler",
                "enableCallShowH5() called with: context = [" + context + "], resId = [" + resId
                        + "], resName = ["
                        + resName + "], video_path = [" + video_path + "], preview_path = ["
                        + preview_path
                        + "], is_silent = [" + is_silent + "]");

        // As in enableCallShow, a found provider bypasses the permission check altogether.
        IMigrateIpspaceDataProvider provider = IMigrateIpspaceDataProvider.Finder.findProvider();

        if (provider != null) {
            return enableCallShowDirectly(context, resId, resName, video_path, preview_path,
                    is_silent);
        } else {
            OppoPermissionBean bean = queryPermission(context);
            if (!bean.isSuccess()) {
                LogUtil2.warn("OapsThemeHandler",
                        "enableCallShowH5: check permission return failed" + bean);
                throw new NoPermissionException("no permission");
            } else {
                String packageName = bean.packageName;
                video_path = getUri(context, packageName, video_path);
                preview_path = !DateTimeUtils.isBlank(preview_path) ?
                        getUri(context, packageName, preview_path) : "";
                return applyTheme(context, resId, resName, video_path, preview_path, is_silent);
            }
        }
    }

    /**
     * Wraps enableCallShow in a Single that always requests silent mode (is_silent true); both
     * path arguments are treated as local file paths.
     */
    public io.reactivex.Single<Integer> enableCallShowSingle(final Context context,
            final String themeId,
            final String themeName,
            final String themeLocalPath, final String previewLocalPath) {

        return io.reactivex.Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<Integer> emitter)
                    throws Exception {
                try {
                    // Goes through getInstance rather than this. NoPermissionException and any
                    // other exception go to onError, while any numeric result, including a
                    // negative failure code, goes to onSuccess.
                    int result = OapsThemeHandler.getInstance()
                            .enableCallShow(context, themeId, themeName, themeLocalPath,
                                    previewLocalPath, true);
                    LogUtil2.debug("OapsThemeHandler", "enableOpasCallshow: result=" + result);
                    emitter.onSuccess(result);
                } catch (Exception ex) {
                    //失败回调
                    emitter.onError(ex);
                }
            }
        });
    }

    /**
     * 获取主题地址
     *
     * @param fileSize 主题文件大小
     * @param fileMd5  文件的md5值
     */
    public Uri getThemeUri(Context context, long fileSize, String fileMd5, String dirName) {
        // fileSize and fileMd5 go to the provider's requestPermission call, and the path string it
        // returns, not a local file, becomes the Uri; a null or empty path means the request
        // failed.
        String path = requestPermission(context, fileSize, fileMd5);
        if (!TextUtils.isEmpty(path)) {
            try {
                Uri uri = Uri.parse(path);
                LogUtil2.debug("OapsThemeHandler", "theme get first path=" + path + "," + uri.getPath());
                return uri;
            } catch (Exception e) {
                LogUtil2.error("OapsThemeHandler", "getLuncherPermission: ", e);
                return null;
            }
        }
        return null;
    }

    public String getUri(Context context, String packageName, String filePath) {
        LogUtil2.debug("OapsThemeHandler",
                "getUri() called with: context = [" + context + "], packageName = [" + packageName
                        + "], filePath = ["
                        + filePath + "]");
        // A missing file is only logged; the URI is still built and granted, so callers get no
        // error for a wrong path.
        File file = new File(filePath);
        if (!file.exists()) {
            LogUtil2.warn("OapsThemeHandler", "getUri: ERROR file not found, path=" + filePath);
        }

        Uri uri;
        IMigrateIpspaceDataProvider provider = IMigrateIpspaceDataProvider.Finder.findProvider();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && provider == null) {
            uri = FileProvider
                    .getUriForFile(context, "com.oplus.ipspace.fileprovider",
                            file);
        } else {
            LogUtil2.info("OapsThemeHandler", "getUri: 主题商店或SDK_INT< 24");
            uri = Uri.fromFile(file);
        }
        // Read and write access are granted in two separate calls to the package the permission
        // query returned.
        context.grantUriPermission(packageName, uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.grantUriPermission(packageName, uri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        String stringUri = uri.toString();
        return stringUri;
    }

    /**
     * Returns the provider's "result" string on code 0, or null on any other code, after logging
     * the failure and reporting it remotely.
     */
    public String getUsingId(Context context) {
        Bundle params = new Bundle();
        params.putString("secret", secret);
        params.putString("enterId", enterId);
        Bundle bundle = callProvider(context, "getUsingId", "", params);
        int code = bundle.getInt("code");
        if (code == 0) {
            return bundle.getString("result");
        } else {
            LogUtil2.debug("OapsThemeHandler", "theme getUsingId fail=" + code);
            TrackHelper.getInstance().trackRemote("phone call getUsingId fail = " + code);
            return null;
        }
    }

    /**
     * Asks the provider for a destination path for a file of the given size and md5. Returns
     * "path" on code 0, and null on any other code or on an exception while building or reading
     * the request.
     */
    public String requestPermission(Context context, long size, String md5) {
        try {
            Bundle params = new Bundle();
            params.putString("secret", secret);
            params.putString("enterId", enterId);
            params.putLong("file_size", size);
            params.putString("file_md5", md5);
            Bundle bundle = callProvider(context, "requestPermission", "", params);
            int code = bundle.getInt("code");
            if (code == 0) {
                String path = bundle.getString("path");
                LogUtil2.debug("OapsThemeHandler", "copy theme path=" + path);
                return path;
            } else {
                LogUtil2.debug("OapsThemeHandler", "theme request permission fail=" + code);
                TrackHelper.getInstance().trackRemote("theme request permission fail = " + code);
                return null;
            }
        } catch (Exception e) {
            LogUtil2.error("OapsThemeHandler", "requestPermission: ", e);
            return null;
        }
    }
}
