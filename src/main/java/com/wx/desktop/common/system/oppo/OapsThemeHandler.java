/*
 * Sets, queries and cancels a call-show video through a content provider's call interface. A
 * lazily created singleton reads a key and a secret from the app manifest metadata, and each
 * request bundle carries them as "enterId" and "secret". Every request goes through
 * callMethodWithUris, which tries two authorities in turn and returns a bundle whose int "code" is
 * 0 on success. To enable a video, paths are resolved through an IMigrateIpspaceDataProvider when
 * one is found; otherwise permission is checked first and the paths are turned into granted
 * content URIs. Both routes then go through apply, which records in SpUtils whether a call-show is
 * set.
 */
package com.wx.desktop.common.system.oppo;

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

import androidx.core.content.FileProvider;

import com.arover.app.logger.Alog;
import com.misadex.androidutils.StringUtils;
import com.heytap.widget.desktop.diff.api.datahandle.IMigrateIpspaceDataProvider;
import com.wx.desktop.common.bean.OppoPermissionBean;
import com.wx.desktop.common.track.TrackHelper;
import com.wx.desktop.common.util.SpUtils;
import com.wx.desktop.core.app.exception.NoPermissionException;
import com.wx.desktop.core.util.ContextUtil;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.File;

public class OapsThemeHandler {

    private static final String TAG = "OapsThemeHandler";
    /**
     * Metadata names: the key entry is read as an int, the secret entry as a string.
     */
    private static final String OAPS_KEY = "oaps_key";
    private static final String OAPS_SECRET = "oaps_secret";
    /**
     * Guarded by the synchronized getInstance, so only one instance is built even when threads
     * race.
     */
    private static OapsThemeHandler instance;
    /**
     * Primary authority; the one below is the fallback used when a call to this one throws.
     */
    private static final String OAPS_THEME_URI = "content://oaps_theme";
    private static final String OAPS_THEME_BASIC_URI = "content://partner_theme.basic";
    /**
     * These static fields are filled only by the constructor, so they stay null until getInstance
     * has run once.
     */
    private static String SECRET;
    private static String KEY;

    private OapsThemeHandler() {
        // If the metadata can't be read, getMetaValue throws, getInstance propagates the
        // exception, and instance stays null, so the next call tries again.
        Pair<String, String> pair = getMetaValue(ContextUtil.getContext(), new Pair<>(OAPS_KEY, OAPS_SECRET));
        KEY = pair.first;
        SECRET = pair.second;
    }

    public static synchronized OapsThemeHandler getInstance() {
        if (instance == null) {
            instance = new OapsThemeHandler();
        }
        return instance;
    }

    private static Pair<String, String> getMetaValue(Context context, Pair<String, String> keyAndSec) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // The key is stored as an int and turned into text, e.g. 1234 becomes "1234"; a
            // missing key gives "0" and a missing secret gives "". Null metadata throws inside the
            // try and is turned into an IllegalArgumentException.
            String pushSender = String.valueOf(metaData.getInt(keyAndSec.first, 0));
            String pushAppId = metaData.getString(keyAndSec.second, "");
            return new Pair<>(pushSender, pushAppId);
        } catch (Exception e) {
            Alog.e(TAG, "getMetaValue error = " + e.getMessage());
            throw new IllegalArgumentException("please set push k and s");
        }
    }

    public Single<Integer> enableOpasCallshow(Context context,
                                 String resId, String resName, String videoPath, String previewPath) {
        // The work runs when the Single is subscribed, always with isSilent set to true; a
        // NoPermissionException or any other exception is passed to onError.
        return Single.create(emitter -> {
            try{
                int code = OapsThemeHandler.getInstance().enableCallShow(context, resId,resName,videoPath, previewPath,true);
                Alog.d(TAG, "enableOpasCallshow: result=" + code);
                emitter.onSuccess(code);
            }catch (Exception e){
                emitter.onError(e);
            }
        });
    }

    public int enableCallShow(Context context, String resId, String resName, String videoPath, String previewPath, boolean isSilent)
            throws NoPermissionException {
        Alog.d(TAG, "enableCallShow() called " +
                "with: context = [" + context + "], resId = [" + resId + "], resName = [" + resName + "], video_path = [" + videoPath + "],"
                + " preview_path = [" + previewPath + "], is_silent = [" + isSilent + "]");
        // Whether a data provider exists decides the route: with one, no permission check is made
        // and paths are resolved by the provider.
        IMigrateIpspaceDataProvider dataProvider = IMigrateIpspaceDataProvider.Finder.findProvider();
        if (dataProvider != null) {
            return enableCallShowDirectly(context, resId, resName, videoPath, previewPath, isSilent);
        } else {
            OppoPermissionBean mBean = checkPermission(context);
            // This method gates on isOk(), while enableCallShowH5 uses isSuccess(); otherwise the
            // two methods behave the same.
            if (mBean.isOk()) {
                String pkg = mBean.packageName;
                // The package name returned by checkPermission receives the URI grants. An empty
                // previewPath sends "" as the preview instead of building a URI.
                String uri = getUri(context, pkg, videoPath);
                String previewUri = StringUtils.isEmpty(previewPath) ? "" : getUri(context, pkg, previewPath);
                return apply(context, resId, resName, uri, previewUri, isSilent);
            } else {
                Alog.e(TAG, "enableCallShow: check permission return failed or no permission " + mBean);
                // When permission is refused, or the permission query itself failed, the caller
                // gets a NoPermissionException rather than a result code.
                throw new NoPermissionException("no permission");
            }
        }
    }

    public int enableCallShowH5(Context context, String resId,
                                  String resName, String videoPath,
                                  String previewPath, boolean isSilent) throws NoPermissionException {
        Alog.d(TAG, "enableCallShowH5() called " +
                "with: context = [" + context + "], resId = [" + resId + "], resName = [" + resName + "], video_path = [" + videoPath + "], " +
                "preview_path = [" + previewPath + "], is_silent = [" + isSilent + "]");
        IMigrateIpspaceDataProvider dataProvider = IMigrateIpspaceDataProvider.Finder.findProvider();
        if (dataProvider != null) {
            return enableCallShowDirectly(context, resId, resName, videoPath, previewPath, isSilent);
        } else {
            OppoPermissionBean mBean = checkPermission(context);
            if (mBean.isSuccess()) {
                String pkg = mBean.packageName;
                String uri = getUri(context, pkg, videoPath);
                String previewUri = StringUtils.isEmpty(previewPath) ? "" : getUri(context, pkg, previewPath);
                return apply(context, resId, resName, uri, previewUri, isSilent);
            } else {
                Alog.e(TAG, "enableCallShowH5: check permission return failed" + mBean);
                throw new NoPermissionException("no permission");
            }
        }
    }


    public int enableCallShowDirectly(Context context, String resId,
                                      String resName, String videoPath,
                                      String previewPath, boolean isSilent) {
        // Looks the provider up again, so this method can be called on its own; without a provider
        // it returns -1, the same code callMethodWithUris uses for failure.
        IMigrateIpspaceDataProvider dataProvider = IMigrateIpspaceDataProvider.Finder.findProvider();
        if (dataProvider == null) {
            Alog.e(TAG, "enableCallShowDirectly: no provider");
            return -1;
        }
        Uri uri = dataProvider.resolveUri(videoPath);
        // The preview is resolved only when a preview path is given; otherwise "" is sent.
        String previewUri = StringUtils.isEmpty(previewPath) ? "" : dataProvider.resolveUri(previewPath).toString();
        return apply(context, resId, resName, uri.toString(), previewUri, isSilent);
    }

    public String getUri(Context context, String pkg, String videoPath) {
        Alog.d(TAG, "getUri() called with: " +
                "context = [" + context + "], packageName = [" + pkg + "]," +
                " filePath = [" + videoPath + "]");
        File videoFile = new File(videoPath);
        // A missing file is only logged; a URI is still built and granted for it.
        if(!videoFile.exists()){
            Alog.e(TAG, "getUri: ERROR file not found, path=" + videoPath);
        }
        Uri uri;
        // From enableCallShow this method is reached only when no provider exists, so it takes the
        // FileProvider branch. FileProvider.getUriForFile throws IllegalArgumentException for a
        // file outside the paths configured for that authority.
        if (IMigrateIpspaceDataProvider.Finder.findProvider() == null) {
            uri = FileProvider.getUriForFile(context,
                    "com.oplus.ipspace.fileprovider", videoFile);
        } else {
            Alog.i(TAG, "getUri: 主题商店或SDK_INT< 24");
            uri = Uri.fromFile(videoFile);
        }
        // Grants read and write access so the target package can open the content URI.
        context.grantUriPermission(pkg, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.grantUriPermission(pkg, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return uri.toString();
    }

    public int apply(Context context,String resId, String resName, String video_path, String preview_path, boolean is_silent) {
        Bundle bundle = new Bundle();
        bundle.putString("secret", SECRET);
        bundle.putString("enterId", KEY);
        bundle.putString("video_path", video_path);
        bundle.putString("resName", resName);
        bundle.putString("preview_path", preview_path);
        bundle.putBoolean("is_silent", is_silent);
        bundle.putString("resId", resId);
        Alog.d(TAG, "theme apply param=" + bundle.toString());
        // Bundle.getInt returns 0 when "code" is absent, so a reply without a code reads as
        // success.
        Bundle result = callMethodWithUris(context, "apply", "", bundle);
        int code = result.getInt("code");
        Alog.d(TAG, "theme apply code = " + code + "," + result.toString());
        // Codes 0 and 1 mark a call-show as set, and any other code clears the flag. Negative
        // codes are also tracked, e.g. -1 from a failed provider call clears the flag and is
        // reported, while 2 clears it without a report.
        if (code == 0 || code == 1) {
            SpUtils.setPhoneCallIsExits(true);
        } else {
            SpUtils.setPhoneCallIsExits(false);
            if (code < 0) {
                TrackHelper.getInstance().trackBathmosErrorIpc("phone call apply fail = " + code);
            }
        }
        return code;
    }

    /**
     * Tries the oaps_theme authority first and falls back to partner_theme.basic on any exception.
     * If both throw, it returns a bundle holding "msg" and a "code" of -1.
     */
    public Bundle callMethodWithUris(Context context, String method, String arg, Bundle extras) {
        ContentResolver resolver = context.getContentResolver();
        try {
            // The arg parameter is passed through to the provider unchanged; every caller in this
            // class passes "".
            return resolver.call(Uri.parse(OAPS_THEME_URI), method, arg, extras);
        } catch (Exception e) {
            try {
                return resolver.call(Uri.parse(OAPS_THEME_BASIC_URI), method, arg, extras);
            } catch (Exception e2) {
                Alog.e(TAG, "callMethodWithUris: ", e2);
                Bundle ret = new Bundle();
                ret.putString("msg", e2.getMessage());
                ret.putInt("code", -1);
                return ret;
            }
        }
    }

    /**
     * Returns the "result" string when the code is 0; otherwise it tracks the code and returns
     * null.
     */
    public String getUsingId(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("secret", SECRET);
        bundle.putString("enterId", KEY);
        Bundle result = callMethodWithUris(context, "getUsingId", "", bundle);
        int code = result.getInt("code");
        if (code == 0) {
            return result.getString("result");
        } else {
            Alog.d(TAG, "theme getUsingId fail=" + code);
            TrackHelper.getInstance().trackBathmosErrorIpc("phone call getUsingId fail = " + code);
            return null;
        }
    }

    public Completable disableCallShowRx(Context context) {
        // Completes even when disableCallShow returns false, because that method catches its own
        // exceptions; onError is reached only if something escapes it.
        return Completable.create(emitter ->{
            try{
                disableCallShow(context);
                emitter.onComplete();
            }catch (Exception e){
                emitter.onError(e);
            }
        });
    }
    public boolean disableCallShow(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("secret", SECRET);
        bundle.putString("enterId", KEY);
        try {
            Bundle bundleResult = callMethodWithUris(context, "cancel", "", bundle);
            int code = bundleResult.getInt("code");
            Alog.d(TAG, "disableCallShow: bundleResult=" + bundleResult);
            // On code 0 the call-show flag is cleared whatever the provider's "result" boolean
            // says, and that boolean is returned to the caller.
            if (code == 0) {
                boolean result = bundleResult.getBoolean("result");
                Alog.d(TAG, "theme cancel success=" + code);
                SpUtils.setPhoneCallIsExits(false);
                return result;
            } else {
                Alog.d(TAG, "theme cancel fail=" + code);
                TrackHelper.getInstance().trackBathmosErrorIpc("phone call cancel fail = " + code);
                return false;
            }
        } catch (Exception e) {
            // Any exception during the cancel is logged and tracked, and the method returns false.
            Alog.e(TAG, "disableCallShow", e);
            TrackHelper.getInstance().trackBathmosErrorIpc("phone call cancel fail getMessage = " + e.getMessage());
            return false;
        }
    }

    /**
     * 获取是否开启来电秀权限
     */
    public OppoPermissionBean checkPermission(Context context) {
        // On code 0 the bean gets the provider's result and "pkg"; on any other code result is
        // false, the package name is not set, and the code is tracked.
        Bundle bundle = new Bundle();
        bundle.putString("secret", SECRET);
        bundle.putString("enterId", KEY);
        Bundle bundleResult = callMethodWithUris(context, "checkPermission", "", bundle);
        int code = bundleResult.getInt("code");
        OppoPermissionBean mBean = new OppoPermissionBean();
        mBean.code = code;
        if (code == 0) {
            boolean result = bundleResult.getBoolean("result");
            mBean.result = result;
            mBean.packageName = bundleResult.getString("pkg");
        } else {
            mBean.result = false;
            TrackHelper.getInstance().trackBathmosErrorIpc("phone call checkPermission fail = " + code);
        }
        Alog.d(TAG, "theme checkPermission code=" + code + "==" + bundleResult);
        return mBean;
    }

    /**
     * 获取是否开启来电秀权限
     */
    public boolean checkIsOpenPermission(Context context) {
        // On API 30 and above this returns true without querying the provider.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        Bundle bundle = new Bundle();
        bundle.putString("secret", SECRET);
        bundle.putString("enterId", KEY);
        Bundle bundleResult = callMethodWithUris(context, "checkPermission", "", bundle);
        int code = bundleResult.getInt("code");
        boolean result = bundleResult.getBoolean("result");
        Alog.d(TAG, "theme checkPermission code=" + code + "==result=" + result);
        // Returns true only when the query succeeds and the provider reports result false, e.g.
        // code 0 with result true gives false, and code -1 gives false.
        return code == 0 && !result;
    }

    public Uri getLuncherPermission(Context context, long mSize, String md5, String mName) {

        // Returns null when no path comes back, or when the path is empty or can't be parsed.
        String firstPath = requestPermission(context, mSize, md5);
        Uri videoUri = null;
        if (!TextUtils.isEmpty(firstPath)) {
            try {
                videoUri = Uri.parse(firstPath);
                Alog.d(TAG, "theme get first path=" + firstPath + "," + videoUri.getPath());
            } catch (Exception e) {
                Alog.e(TAG, "getLuncherPermission: ", e);
            }
        }
        return videoUri;
    }

    /**
     * Sends the file size and MD5 with the credentials; on code 0 it returns the "path" string,
     * which is null if the reply has none. Any other code or an exception gives null.
     */
    public String requestPermission(Context context, long mSize, String md5) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("secret", SECRET);
            bundle.putString("enterId", KEY);
            bundle.putLong("file_size", mSize);
            bundle.putString("file_md5", md5);
            Bundle bundleResult = callMethodWithUris(context, "requestPermission", "", bundle);
            int code = bundleResult.getInt("code");
            if (code == 0) {
                String path=  bundleResult.getString("path");
                Alog.d(TAG, "copy theme path=" + path);
                return path;
            } else {
                Alog.d(TAG, "theme request permission fail=" + code);
                TrackHelper.getInstance().trackBathmosErrorIpc("theme request permission fail = " + code);
            }
        } catch (Exception e) {
            Alog.e(TAG, "requestPermission: ", e);
        }
        return null;
    }

    public String getSecret() {
        // A null secret means the singleton constructor has not run; it is logged and null is
        // still returned.
        if(SECRET == null) {
            Alog.e(TAG, "getSecret: null");
        }
        return SECRET;
    }

    public String getKey() {
        return KEY;
    }

}
