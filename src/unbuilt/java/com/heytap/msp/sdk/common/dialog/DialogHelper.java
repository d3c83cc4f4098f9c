/*
 * Guides the user through downloading and installing a missing companion APK, driving a chain of
 * dialogs, network calls and background tasks for one Request. showDownloadDialog is the entry
 * point: it resolves the download directory and shows a tips dialog. Confirming posts a request
 * for download info; the parsed result feeds exeInstall, which either verifies an existing msp.apk
 * or starts downloadApp, then launches the system installer. Worker threads and OkHttp callbacks
 * only post Messages to mHandler, so UI and callback notifications run on the handler's looper.
 * Progress is shared process-wide through BaseSdkAgent's guide status byte: -1 means idle and any
 * higher value blocks a second guide.
 */
package com.heytap.msp.sdk.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.TypeReference;
import com.heytap.msp.bean.Request;
import com.heytap.msp.bean.ServerResponseObject;
import com.heytap.msp.sdk.R;
import com.heytap.msp.sdk.base.BaseSdkAgent;
import com.heytap.msp.sdk.base.common.executor.impl.ThreadExecutor;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.JsonUtil;
import com.heytap.msp.sdk.base.common.util.NetStateUtils;
import com.heytap.msp.sdk.base.common.util.SafeToast;
import com.heytap.msp.sdk.bean.UpgradeBean;
import com.heytap.msp.sdk.common.statics.StatHelper;
import com.heytap.msp.sdk.common.utils.ActivityLifeCallBack;
import com.heytap.msp.sdk.common.utils.ApiUtil;
import com.heytap.msp.sdk.common.utils.DownloadManager;
import com.heytap.msp.sdk.common.utils.Md5Helper;
import com.heytap.msp.sdk.common.utils.OkHttpUtil;
import com.heytap.msp.sdk.common.utils.SdkUtil;
import com.heytap.msp.sdk.common.view.RingTypeProgressBar;
import com.heytap.msp.sdk.core.BizAgentImpl;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DialogHelper {
    /**
     * Message.what codes posted by network, download and verify callbacks and dispatched in
     * MyHandler.handleMessage; each code selects one switch branch.
     */
    private static final int GET_INFO_SUCCESS = 0;
    private static final int GET_INFO_FAIL = 1;
    private static final int DOWNLOADING = 2;
    private static final int DOWNLOAD_SUCCESS = 3;
    private static final int DOWNLOAD_FAIL = 4;
    private static final int DOWNLOAD_CANCEL = 5;
    private static final int DOWNLOAD_NO_NETWORK_CONNECTED = 6;
    private static final int APP_APK_VERIFY_SUCCESS = 7;
    private static final int APP_APK_VERIFY_FAIL = 8;
    private static final int IS_CALL_INSTALL_FROM_GET_INFO = 9;

    /**
     * Passed to exeInstall as fromId. When verification fails, a call after the info request
     * deletes the file and downloads again silently; a call after a finished download shows the
     * verify-fail dialog instead.
     */
    private static final byte CALL_INSTALL_FROM_GET_INFO = 0;
    private static final byte CALL_INSTALL_FROM_DOWN_SUC = 1;

    private static final String TAG = "DialogHelper";

    /**
     * Weak, so a helper outliving its activity never pins it; getActivity returns null once it is
     * collected, and every dialog path checks that first.
     */
    private WeakReference<Activity> mRefActivity;
    private Context mContext;

    private CommonDialog installTipDialog;
    private CommonDialog loadFailDialog;
    // 下载进度条提示框
    private Dialog downloadDialog;
    // 校验失败
    private CommonDialog verifyFailDialog;

    /**
     * Set only when the info response is parsed in GET_INFO_SUCCESS; exeInstall, the verify-fail
     * dialog and the progress cancel button all read its url and md5, so they depend on that step
     * having run.
     */
    private ServerResponseObject<UpgradeBean> upgradeResponse;
    /**
     * Set by showDownloadDialog and passed to every notifyInnerCallback and to dispatchToReceiver,
     * so all results go to the most recent request.
     */
    private Request request;

    // 存储 msp.apk 下载到本地后的路径
    private String mMspApkDownPath;
    /**
     * Base directory for the download folder: first the cache dir, then replaced on Android N and
     * above by a path from the FileProvider's paths XML when one is found.
     */
    private String mAppPath;
    private BizAgentImpl mBizImpl;
    private String mServiceId;

    /**
     * Meta-data key and XML tag and attribute names read from the FileProvider paths resource in
     * scanProviderPaths.
     */
    private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";
    private static final String TAG_ROOT_PATH = "root-path";
    private static final String TAG_FILES_PATH = "files-path";
    private static final String TAG_CACHE_PATH = "cache-path";
    private static final String TAG_EXTERNAL = "external-path";
    private static final String TAG_EXTERNAL_FILES = "external-files-path";
    private static final String TAG_EXTERNAL_CACHE = "external-cache-path";
    private static final String TAG_EXTERNAL_MEDIA = "external-media-path";
    private static final String ATTR_NAME = "name";
    private static final String ATTR_PATH = "path";

    /**
     * Base used for a root-path entry, so its path attribute resolves from the filesystem root.
     */
    private static final File DEVICE_ROOT = new File("/");

    /**
     * Maps each paths-XML tag to the absolute directory built for it; a second entry with the same
     * tag overwrites the first.
     */
    private ConcurrentHashMap<String, String> mPathsMap = new ConcurrentHashMap<>();

    /**
     * The handler keeps a weak reference to the activity that is in the foreground when this
     * helper is built. Once that activity is collected, handleMessage drops only progress updates;
     * every other message still ends the guide and notifies the request's callback. Handler() with
     * no looper binds to the Looper of the constructing thread.
     */
    private Handler mHandler = new MyHandler(ActivityLifeCallBack.getInstance().getActivity());

    /**
     * Views of the progress dialog, bound once when showProgressDialog first inflates the layout
     * and updated by DOWNLOADING messages.
     */
    private TextView mTvProgress;
    private TextView mTvCancel;
    private RingTypeProgressBar mRingTypeProgressBar;

    private int downLoadType = 0;

    /**
     * Keeps only the application context for long-lived work such as starting the installer and
     * reading resources, while the activity is held weakly for dialogs.
     */
    public DialogHelper(Context ctx, Activity act, BizAgentImpl mBizImpl, String realServiceId) {
        this.mRefActivity = new WeakReference<>(act);
        this.mContext = ctx.getApplicationContext();
        this.mBizImpl = mBizImpl;
        this.mServiceId = realServiceId;
        this.downLoadType = SdkUtil.mustDownloadDestVersionApp(mContext) ? 1 : 0;
    }

    /**
     * Launches the system package installer on a verified APK, then ends the guide by resetting
     * the status to -1. Whether the install itself succeeds is not observed here.
     */
    private void installExistApk(String appApkFilePath) {
        MspLog.d(TAG, "install exist apk");
        File file = new File(appApkFilePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            int providerType = BaseSdkAgent.getInstance().getProviderType();
            String authority = null;
            // Provider type 2 selects the ".MspFileProvider" authority and 3 selects
            // ".fileProvider"; any other type can't build a URI, so the guide reports 20504 and
            // returns without launching anything.
            if (providerType == 2) {
                authority = mContext.getPackageName() + ".MspFileProvider";
            } else {
                if (providerType == 3) {
                    authority = mContext.getPackageName() + ".fileProvider";
                } else {
                    BaseSdkAgent.setAppDownGuideStatus((byte) -1);
                    BaseSdkAgent.getInstance().notifyInnerCallback(request, com.heytap.msp.bean.Response.create(20504, "App install fail",
                            com.heytap.msp.bean.Response.class));
                    finish(5, "安装失败 ==provider异常");
                    return;
                }
            }

            // The authority must match a provider declared in the host manifest whose paths cover
            // the APK directory; checkApkDownPath chose that directory from the same provider's
            // paths.
            uri = FileProvider.getUriForFile(mContext, authority, file);
            MspLog.d(TAG, "FileProvider:" + uri.getAuthority());
        } else {
            // Before N the installer reads the file directly, so the APK and its parent folders
            // are made world-readable and executable.
            String appApkDir = "/msp_apk";
            String[] dirArr = appApkDir.split("/");
            if (dirArr != null && dirArr.length >= 2) {
                file.setReadable(true, false);
                file.setExecutable(true, false);
                File parentDir = file;
                // "/msp_apk".split("/") gives ["", "msp_apk"], length 2, so the loop runs once.
                // For …/cache/msp_apk/msp.apk that opens up only the msp_apk folder above the
                // file.
                for (int i = 0; i < dirArr.length - 1; i++) { // 第一个字符串为空
                    parentDir.getParentFile().setReadable(true, false);
                    parentDir.getParentFile().setExecutable(true, false);
                    parentDir = parentDir.getParentFile();
                }
            }

            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");

        // FLAG_ACTIVITY_NEW_TASK is set above because this is the application context, not an
        // activity.
        mContext.startActivity(intent);

        // The request is forwarded to the receiver before the guide status is reset to -1.
        if (mBizImpl != null) {
            mBizImpl.dispatchToReceiver(request);
        }

        finish(5, "安装启动");
        BaseSdkAgent.setAppDownGuideStatus((byte) -1);
    }

    /**
     * Reads the paths XML of the provider with this authority and records one directory per
     * recognised tag in mPathsMap. Any failure, including the missing-provider and
     * missing-meta-data cases thrown below, is logged and swallowed, so entries already parsed
     * remain and later lookups fall back.
     */
    private void scanProviderPaths(String authority) {
        if (TextUtils.isEmpty(authority)) {
            return;
        }

        try {
            ProviderInfo info = mContext.getPackageManager()
                    .resolveContentProvider(authority,
                            PackageManager.GET_META_DATA);
            // Both throws exit to the catch below; they only stop parsing and leave a log line.
            if (info == null) {
                throw new IllegalArgumentException(
                        "Couldn't find meta-data for provider with authority "
                                + authority);
            }

            XmlResourceParser in = info
                    .loadXmlMetaData(mContext.getPackageManager(),
                            META_DATA_FILE_PROVIDER_PATHS);
            if (in == null) {
                throw new IllegalArgumentException(
                        "Missing android.support.FILE_PROVIDER_PATHS meta-data");
            }

            int type;
            // Walks every element of the document; only start tags are examined, and unknown tags
            // leave target null and are skipped.
            while ((type = in.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    final String tag = in.getName();
                    final String name = in.getAttributeValue(null, ATTR_NAME);
                    final String path = in.getAttributeValue(null, ATTR_PATH);

                    File target = null;
                    if (TAG_ROOT_PATH.equals(tag)) {
                        target = DEVICE_ROOT;
                    } else if (TAG_FILES_PATH.equals(tag)) {
                        target = mContext.getFilesDir();
                    } else if (TAG_CACHE_PATH.equals(tag)) {
                        target = mContext.getCacheDir();
                    } else if (TAG_EXTERNAL.equals(tag)) {
                        target = Environment.getExternalStorageDirectory();
                    } else if (TAG_EXTERNAL_FILES.equals(tag)) {
                        // Only the first of the external dirs, the primary storage, is used; an
                        // empty array leaves the tag unrecorded.
                        File[] externalFilesDirs = ContextCompat.getExternalFilesDirs(mContext, null);
                        if (externalFilesDirs.length > 0) {
                            target = externalFilesDirs[0];
                        }
                    } else if (TAG_EXTERNAL_CACHE.equals(tag)) {
                        File[] externalCacheDirs = ContextCompat.getExternalCacheDirs(mContext);
                        if (externalCacheDirs.length > 0) {
                            target = externalCacheDirs[0];
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && TAG_EXTERNAL_MEDIA.equals(tag)) {
                        File[] externalMediaDirs = mContext.getExternalMediaDirs();
                        if (externalMediaDirs.length > 0) {
                            target = externalMediaDirs[0];
                        }
                    }
                    if (target != null) {
                        // The path attribute is appended to the base, e.g. cache-path with path
                        // "apk" gives <cacheDir>/apk.
                        target = buildPath(target, path);
                        mPathsMap.put(tag, target.getPath());
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only logged; checkApkDownPath then keeps the cache dir when no usable
            // entry was stored.
            MspLog.e(TAG, "scanProviderPaths: " + e.getMessage());
        }
    }

    /**
     * Appends each non-null segment as a child path; a null segment is skipped, so an entry
     * without a path attribute maps to the base directory itself.
     */
    private static File buildPath(File base, String... segments) {
        File cur = base;
        for (String segment : segments) {
            if (segment != null) {
                cur = new File(cur, segment);
            }
        }
        return cur;
    }

    private void dismissInstallTipDialog() {
        // Dismisses only while showing and while the activity is alive and not finishing, avoiding
        // a dismiss on a window that is going away.
        if (installTipDialog != null && installTipDialog.isShowing() && checkActivity()) {
            installTipDialog.dismiss();
        }
    }

    private void dismissLoadFailDialog() {
        if (loadFailDialog != null && loadFailDialog.isShowing() && checkActivity()) {
            loadFailDialog.dismiss();
        }
    }

    private Activity getActivity() {
        if (mRefActivity == null) {
            return null;
        }
        Activity act = mRefActivity.get();
        return act;
    }

    /**
     * True only when the weakly held activity still exists and is not finishing; dialog show and
     * dismiss calls are gated on it.
     */
    private boolean checkActivity() {
        Activity context = getActivity();
        if (context != null && !context.isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * On Android N and above, swaps mAppPath for a directory exposed by the host's FileProvider,
     * so the downloaded APK can later be shared through getUriForFile. A null authority makes
     * scanProviderPaths return at once and mAppPath stays unchanged.
     */
    private void checkApkDownPath() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = null;
            int providerType = BaseSdkAgent.getInstance().getProviderType();
            if (providerType == 2) {
                authority = mContext.getPackageName() + ".MspFileProvider";
            } else {
                if (providerType == 3) {
                    authority = mContext.getPackageName() + ".fileProvider";
                }
            }

            scanProviderPaths(authority);
            String mspApkDownPath = getMspApkDownPath();
            if (mspApkDownPath != null) {
                mAppPath = mspApkDownPath;
            }
        }
    }

    /**
     * Picks one recorded directory in fixed preference: cache, files, external-files,
     * external-cache, external-media. Returns null when none was recorded, and the caller then
     * keeps its default.
     */
    private String getMspApkDownPath() {
        String key;
        String path = null;

        if (mPathsMap.containsKey(TAG_CACHE_PATH)) {
            // cache
            key = TAG_CACHE_PATH;
            path = mPathsMap.get(key);
        } else if (mPathsMap.containsKey(TAG_FILES_PATH)) {
            // files
            key = TAG_FILES_PATH;
            path = mPathsMap.get(key);
        } else if (mPathsMap.containsKey(TAG_EXTERNAL_FILES)) {
            // external-files
            key = TAG_EXTERNAL_FILES;
            path = mPathsMap.get(key);
        } else if (mPathsMap.containsKey(TAG_EXTERNAL_CACHE)) {
            // external-cache
            key = TAG_EXTERNAL_CACHE;
            path = mPathsMap.get(key);
        } else if (mPathsMap.containsKey(TAG_EXTERNAL_MEDIA)) {
            // external-media
            key = TAG_EXTERNAL_MEDIA;
            path = mPathsMap.get(key);
        }
        // The external-path entry is a last resort and is never chosen on Android Q or later.
        if (path == null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && mPathsMap.containsKey(TAG_EXTERNAL)) {
                key = TAG_EXTERNAL;
                path = mPathsMap.get(key);
            }
        }
        return path;
    }

    /**
     * Builds the load-failure dialog; confirm and the back key both only dismiss it. With no live
     * activity nothing is built and showLoadFailDialog shows nothing.
     */
    private void createLoadFailDialog() {
        if (getActivity() == null) {
            return;
        }
        String message = getActivity().getResources().getString(R.string.tx_load_fail);
        String confirm = getActivity().getResources().getString(R.string.tx_know);
        MspLog.d(TAG, "show load app fail tips dialog");
        loadFailDialog = new CommonDialog(getActivity(), message, null, confirm, true, new OnCallback() {
            @Override
            public void confirm() {
                dismissLoadFailDialog();
            }

            @Override
            public void cancel() {
            }
        });
        // Consumes only the back key, returning true so the default cancel is not also run.
        loadFailDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    dismissLoadFailDialog();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Builds the dialog asking to install the app; its confirm starts the info request, and its
     * cancel, or back, ends the guide with DOWNLOAD_CANCEL. The dialog is built only once, but the
     * key listener is set again on each call.
     */
    private void createTipsDialog() {
        if (getActivity() == null) {
            finish(0, "no foreground3");
            return;
        }
        String title = getActivity().getResources().getString(R.string.tx_no_app_tip);
        String content = getActivity().getResources().getString(R.string.tx_mobile_service);
        String installStr = getActivity().getResources().getString(R.string.tx_install);
        MspLog.d(TAG, "show download app apk tips dialog");

        if (installTipDialog == null) {
            installTipDialog = new CommonDialog(getActivity(), title, content, installStr, false, new OnCallback() {
                @Override
                public void confirm() {
                    MspLog.d(TAG, "confirm download app apk");
                    // Without a network nothing is requested: the tip dialog is swapped for the
                    // load-failure dialog, the status is reset, and the caller gets 20504 "no
                    // network".
                    if (NetStateUtils.isNetworkConnected(mContext)) {
                        final String url = ApiUtil.getDownloadAppUrl();
                        // When OkHttpUtil reports this url already queued, the click records a
                        // stat and returns, so no second info request is sent.
                        if (OkHttpUtil.isUrlInCallQueue(url)) {
                            finish(1, "版本信息请求中");
                            MspLog.w(TAG, "downloadInfo, url is UrlInCallQueue");
                            return;
                        }
                        // Status 1 marks the info request in flight; every failure path below
                        // resets it to -1.
                        BaseSdkAgent.setAppDownGuideStatus((byte) 1);
                        final long start = System.currentTimeMillis();
                        // The callbacks run off the main thread, so they only post messages; the
                        // response object itself travels in message.obj to be read in the handler.
                        OkHttpUtil.doPostAsync(mContext, url, JsonUtil.beanToJson(SdkUtil.getCommonRequestInfo(mContext, false)), new Callback() {

                            @Override
                            public void onFailure(Call call, final IOException e) {
                                MspLog.e(TAG, "get app apk download information failure: " + e.getMessage());
                                // A transport failure resets the status and lets GET_INFO_FAIL
                                // notify 20504.
                                BaseSdkAgent.setAppDownGuideStatus((byte) -1);
                                Message message = Message.obtain(mHandler);
                                message.what = GET_INFO_FAIL;
                                mHandler.sendMessage(message);

                                finish(2, "获取版本信息出错");

                                StatHelper.onNet(mContext, ApiUtil.getDownloadAppUrl(), String.valueOf(-1), System.currentTimeMillis() - start, false);
                            }

                            @Override
                            public void onResponse(Call call, final Response response) {
                                // A null response counts as failure with code -1, which is also
                                // the value reported to StatHelper.
                                boolean isSucc = false;
                                int code = -1;
                                if (response != null) {
                                    isSucc = response.isSuccessful();
                                    code = response.code();
                                }

                                if (isSucc) {
                                    MspLog.d(TAG, "get app apk download information success!");
                                    Message message = Message.obtain(mHandler);
                                    message.what = GET_INFO_SUCCESS;
                                    // The body is not read here; GET_INFO_SUCCESS reads and parses
                                    // it on the handler thread.
                                    message.obj = response;
                                    mHandler.sendMessage(message);
                                } else {
                                    MspLog.e(TAG, "get app apk download onResponse failure: code=" + code);
                                    if (response != null) {
                                        // Closed only on failure, since no later step reads an
                                        // unsuccessful response.
                                        response.close();
                                    }
                                    BaseSdkAgent.setAppDownGuideStatus((byte) -1);
                                    Message message = Message.obtain(mHandler);
                                    message.what = GET_INFO_FAIL;
                                    mHandler.sendMessage(message);
                                    finish(2, "获取版本信息失败1");
                                }
                                StatHelper.onNet(mContext, ApiUtil.getDownloadAppUrl(), String.valueOf(code), System.currentTimeMillis() - start, isSucc);
                            }
                        });

                    } else {
                        // The stat and the DOWNLOAD_NO_NETWORK_CONNECTED message are both sent;
                        // the handler turns the message into the 20504 callback.
                        finish(1, "手动点击确认但网络异常");
                        MspLog.e(TAG, "network anomaly");
                        dismissInstallTipDialog();
                        showLoadFailDialog();
                        BaseSdkAgent.setAppDownGuideStatus((byte) -1);
                        Message message = Message.obtain(mHandler);
                        message.what = DOWNLOAD_NO_NETWORK_CONNECTED;
                        mHandler.sendMessage(message);
                    }
                }

                @Override
                public void cancel() {
                    // Cancel reports DOWNLOAD_CANCEL, which the handler maps to 20505, and resets
                    // the status after posting.
                    MspLog.d(TAG, "cancel the download app apk dialog");
                    finish(1, "手动取消升级弹窗");
                    Message message = Message.obtain(mHandler);
                    message.what = DOWNLOAD_CANCEL;
                    mHandler.sendMessage(message);
                    BaseSdkAgent.setAppDownGuideStatus((byte) -1);
                }
            });
        }

        installTipDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Back does the same as cancel, but also dismisses the dialog itself.
                if (i == KeyEvent.KEYCODE_BACK) {
                    dismissInstallTipDialog();
                    BaseSdkAgent.setAppDownGuideStatus((byte) -1);
                    Message message = Message.obtain(mHandler);
                    message.what = DOWNLOAD_CANCEL;
                    mHandler.sendMessage(message);

                    finish(1, "手动取消升级弹窗");
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Builds the dialog shown when a freshly downloaded APK fails verification; confirm retries
     * the download and cancel ends the guide with DOWNLOAD_CANCEL.
     */
    private void createVerifyFailDialog() {
        if (getActivity() == null) {
            return;
        }
        String title = getActivity().getResources().getString(R.string.tx_verify_fail);
        String sureStr = getActivity().getResources().getString(R.string.tx_sure);
        MspLog.d(TAG, "show app apk verify fail dialog");

        verifyFailDialog = new CommonDialog(getActivity(), title, null, sureStr, false, new OnCallback() {
            @Override
            public void confirm() {
                // Reads upgradeResponse, which is always set by this point because this dialog is
                // reached only after a parsed info response and a download.
                String url = upgradeResponse.getData().getUrl();
                String md5 = upgradeResponse.getData().getMd5();
                downloadApp(url, md5);
            }

            @Override
            public void cancel() {
                dismissVerifyFailDialog();
                Message message = Message.obtain(mHandler);
                message.what = DOWNLOAD_CANCEL;
                mHandler.sendMessage(message);

                finish(4, "验证apk弹窗取消");
            }
        });
        verifyFailDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    dismissVerifyFailDialog();
                    Message message = Message.obtain(mHandler);
                    message.what = DOWNLOAD_CANCEL;
                    mHandler.sendMessage(message);

                    finish(4, "验证apk弹窗取消");
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Outside touches are ignored, so the user must choose retry or cancel.
        verifyFailDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Resets the guide status to -1 even when the dialog is not showing, since every caller ends
     * the guide.
     */
    private void dismissVerifyFailDialog() {
        BaseSdkAgent.setAppDownGuideStatus((byte) -1);
        if (verifyFailDialog != null && verifyFailDialog.isShowing() && checkActivity()) {
            verifyFailDialog.dismiss();
        }
    }

    private void dismissProgressDialog() {
        if (downloadDialog != null && downloadDialog.isShowing() && checkActivity()) {
            downloadDialog.dismiss();
        }
    }

    /**
     * Starts the APK download on a background thread after clearing stale files. Progress, success
     * and failure come back as messages. Any exception while scheduling ends the guide with status
     * -1.
     */
    private void downloadApp(final String url, final String md5) {
        try {
            dismissInstallTipDialog();

            // A download already queued for this url is not started twice; only a stat is
            // recorded.
            if (DownloadManager.get().isUrlInCallQueue(url)) {
                MspLog.w(TAG, "downloadApp, url is UrlInCallQueue");
                finish(3, "下载中");
                return;
            }
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Deletes any msp.apk left directly in the cache dir, separate from the
                    // msp_apk download folder.
                    String path = mContext.getCacheDir().getPath();
                    File f = new File(path, "msp.apk");
                    if (f.exists()) {
                        f.delete();
                    }
                    // When the folder holds no file named after the expected md5, every file in it
                    // is deleted before downloading; with an empty md5 the folder is left
                    // untouched.
                    if (!TextUtils.isEmpty(md5)) {
                        if (!new File(mMspApkDownPath, md5).exists()) {
                            String fileDir = mMspApkDownPath;
                            if (!fileDir.endsWith(File.separator)) {
                                fileDir += File.separator;
                            }
                            File downloadDir = new File(fileDir);
                            if (downloadDir.exists() && downloadDir.isDirectory()) {
                                File[] fs = downloadDir.listFiles();
                                for (File ff : fs) {
                                    ff.delete();
                                }
                            }
                        }
                    }

                    final long start = System.currentTimeMillis();
                    // The file is saved as msp.apk in mMspApkDownPath, the same name and folder
                    // exeInstall checks, so the two must stay in step.
                    DownloadManager.get().download(mContext, url, mMspApkDownPath, md5, "msp.apk", new DownloadManager.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess() {
                            Message message = Message.obtain(mHandler);
                            message.what = DOWNLOAD_SUCCESS;
                            mHandler.sendMessage(message);
                            MspLog.d(TAG, "download MSP APK success");
                        }

                        @Override
                        public void onDownloading(int progress) {
                            Message message = Message.obtain(mHandler);
                            message.what = DOWNLOADING;
                            message.obj = progress;
                            mHandler.sendMessage(message);
                        }

                        @Override
                        public void onDownloadFailed(int errorCode, String msg) {
                            Message message = Message.obtain(mHandler);
                            message.what = DOWNLOAD_FAIL;
                            message.obj = errorCode;
                            mHandler.sendMessage(message);
                            MspLog.e(TAG, msg);

                            BaseSdkAgent.setAppDownGuideStatus((byte) -1);
                            finish(3, "下载失败 cost = " + String.valueOf(System.currentTimeMillis() - start) + " ==msg=" + msg);
                        }
                    });
                }
            };

            // The status becomes 2 before the task is queued, so a quick failure in the runnable
            // can still reset it.
            BaseSdkAgent.setAppDownGuideStatus((byte) 2);
            ThreadExecutor.getInstance().execute(runnable);
        } catch (Exception e) {
            // Only exceptions raised while scheduling are caught here; failures inside the
            // runnable arrive through onDownloadFailed.
            MspLog.e(TAG, "downloadApp: " + e.getMessage());

            finish(3, "下载异常");
            BaseSdkAgent.setAppDownGuideStatus((byte) -1);
        }
    }

    /**
     * Inflates the progress dialog once and reuses it; it is not cancelable, so leaving goes
     * through the cancel text view.
     */
    private void showProgressDialog() {
        if (!checkActivity()) {
            return;
        }
        if (downloadDialog == null && getActivity() != null) {
            downloadDialog = new Dialog(getActivity(), R.style.custom_dialog);
            downloadDialog.setCancelable(false);
            View contentView = View.inflate(getActivity(), R.layout.dialog_download, null);

            downloadDialog.setContentView(contentView);

            mTvProgress = contentView.findViewById(R.id.tv_progress);
            mRingTypeProgressBar = contentView.findViewById(R.id.download_progress);
            mTvCancel = contentView.findViewById(R.id.tv_cancel);

            mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    {
                        // Without upgrade data there is no url to cancel, so the dialog is just
                        // dismissed; otherwise the download is cancelled by url. Either way
                        // DOWNLOAD_CANCEL reports 20505.
                        if (upgradeResponse == null || upgradeResponse.getData() == null) {
                            dismissProgressDialog();
                        } else {
                            String url = upgradeResponse.getData().getUrl();
                            DownloadManager.get().cancel(url);
                        }
                        Message message = Message.obtain(mHandler);
                        message.what = DOWNLOAD_CANCEL;
                        mHandler.sendMessage(message);
                    }
                }
            });
        }

        // Called on every DOWNLOADING message, so show() runs only while the dialog is hidden.
        if (downloadDialog != null && !downloadDialog.isShowing()) {
            downloadDialog.show();
        }
    }

    /**
     * With no live activity the guide is ended at once with status -1, because no dialog can be
     * shown.
     */
    private void showTipsDialog() {
        if (!checkActivity()) {
            BaseSdkAgent.setAppDownGuideStatus((byte) -1);
            finish(0, "no foreground2");
            return;
        }
        if (installTipDialog == null) {
            createTipsDialog();
        }

        if (installTipDialog != null && !installTipDialog.isShowing()) {
            installTipDialog.show();
        }
    }

    /**
     * Called after a downloaded APK fails verification. If the activity is gone, or the dialog
     * can't be built, the status is reset so a later guide is not blocked.
     */
    private void showVerifyFailDialog() {
        if (!checkActivity()) {
            BaseSdkAgent.setAppDownGuideStatus((byte) -1);
            finish(4, "验证apk弹窗检查activity失败");
            return;
        }
        if (verifyFailDialog == null) {
            createVerifyFailDialog();
        }
        if (verifyFailDialog != null && !verifyFailDialog.isShowing()) {
            verifyFailDialog.show();
        } else {
            if (verifyFailDialog == null) {
                BaseSdkAgent.setAppDownGuideStatus((byte) -1);
            }
        }
    }

    /**
     * Shown only while the activity is alive; unlike the other show methods it never changes the
     * guide status.
     */
    private void showLoadFailDialog() {
        if (!checkActivity()) {
            return;
        }
        if (loadFailDialog == null) {
            createLoadFailDialog();
        }

        if (loadFailDialog != null && !loadFailDialog.isShowing()) {
            loadFailDialog.show();
        }
    }

    /**
     * Decides between installing and downloading. An existing msp.apk is checked against the md5
     * on a background thread; a missing file goes straight to downloadApp. Must run after
     * upgradeResponse is set, since it reads the url and md5 from it.
     */
    private void exeInstall(final byte fromId) {
        final String md5 = upgradeResponse.getData().getMd5();
        final File file = new File(mMspApkDownPath, "msp.apk");
        MspLog.d(TAG, "verify apk start:" + System.currentTimeMillis());
        final String url = upgradeResponse.getData().getUrl();
        if (file.exists()) {
            MspLog.d(TAG, "MSP APK exists");
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Message message;
                    // On success the absolute path travels in message.obj to
                    // APP_APK_VERIFY_SUCCESS, which launches the installer.
                    if (Md5Helper.verifyApkRightful(mContext, file, md5)) {
                        MspLog.d(TAG, "verify apk end:" + System.currentTimeMillis());
                        MspLog.d(TAG, "app apk verify successfully");
                        message = Message.obtain(mHandler);
                        message.what = APP_APK_VERIFY_SUCCESS;
                        message.obj = file.getAbsolutePath();
                    } else {
                        // A stale file found right after the info request is deleted, and the
                        // handler is asked to download again without telling the user.
                        if (fromId == CALL_INSTALL_FROM_GET_INFO) {
                            if (file.exists() && file.isFile()) {
                                file.delete();
                            }
                            message = Message.obtain(mHandler);
                            message.what = IS_CALL_INSTALL_FROM_GET_INFO;
                            Bundle bundle = new Bundle();
                            bundle.putString("URL", url);
                            bundle.putString("MD5", md5);
                            message.setData(bundle);
                        } else {
                            // A file that fails right after its own download is deleted, and the
                            // verify-fail dialog lets the user retry.
                            MspLog.d(TAG, "app apk verify failed");
                            if (file.exists() && file.isFile()) {
                                file.delete();
                            }
                            message = Message.obtain(mHandler);
                            message.what = APP_APK_VERIFY_FAIL;
                        }
                    }
                    // The single send covers all three outcomes, so each branch above must assign
                    // message.
                    mHandler.sendMessage(message);
                }
            };
            ThreadExecutor.getInstance().execute(runnable);
        } else {
            MspLog.d(TAG, "app apk no exists need download");
            downloadApp(url, md5);
        }
    }

    // start the download app guide
    public <T extends com.heytap.msp.bean.Response> void showDownloadDialog(Request request) {
        // Entry point of the guide. It stores the request, then reports 20509 if another guide is
        // running, or 20505 if there is no live activity, or else resolves the download directory
        // and shows the tips dialog.
        this.request = request;
        MspLog.d(TAG, "sAppDownGuideStatus: " + BaseSdkAgent.sAppDownGuideStatus);
        String msg;
        // The status is process-wide in BaseSdkAgent, so a second helper sees a guide started by
        // another and refuses.
        if (BaseSdkAgent.sAppDownGuideStatus > -1) {
            BaseSdkAgent.getInstance().notifyInnerCallback(request, com.heytap.msp.bean.Response.create(20509, "App downloading",
                    com.heytap.msp.bean.Response.class));
            msg = "安装流程进行中";
        } else if (checkActivity()) {
            if (mContext != null) {
                // Download folder = chosen base + "/msp_apk", e.g. a cache-path entry "apk" gives
                // <cacheDir>/apk/msp_apk; with no provider entry it is <cacheDir>/msp_apk.
                mAppPath = mContext.getCacheDir().getPath();
                checkApkDownPath();
                mMspApkDownPath = mAppPath + "/msp_apk";
                MspLog.d(TAG, "mMspApkDownPath: " + mMspApkDownPath);
                showTipsDialog();
                // Status 0 is set only when the tips dialog exists; showTipsDialog has already
                // reset it when the activity was gone.
                if (installTipDialog != null) {
                    BaseSdkAgent.setAppDownGuideStatus((byte) 0);
                }
            } else {
                finish(0, "context is null");
                MspLog.e(TAG, "Activity Context is NULL");
            }

            // Returns early so the shared finish call below runs only for the busy and no-activity
            // cases.
            return;
        } else {
            BaseSdkAgent.getInstance().notifyInnerCallback(request, com.heytap.msp.bean.Response.create(20505, "has no foreground activity",
                    com.heytap.msp.bean.Response.class));
            msg = "no foreground1";
        }
        finish(0, msg);
    }

    /**
     * Only records a download statistic with the type and message; it changes no state and
     * dismisses nothing.
     */
    private void finish(int type, String msg) {
        StatHelper.onDownload(mContext, type, msg);
    }

    /**
     * Runs every UI step and every callback to the caller of the guide, on the looper of the
     * thread that built the helper.
     */
    private class MyHandler extends Handler {
        private final WeakReference<Activity> mActivity;

        public MyHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            // Its own weak activity reference is separate from mRefActivity; progress is skipped
            // once it is gone because the DOWNLOADING branch reads resources through that
            // activity.
            if (mActivity.get() == null && message.what == DOWNLOADING) {
                return;
            }
            boolean isSuccess = false;
            switch (message.what) {
                case GET_INFO_FAIL:
                    BaseSdkAgent.getInstance().notifyInnerCallback(request, com.heytap.msp.bean.Response.create(20504, "App install fail",
                            com.heytap.msp.bean.Response.class));
                    break;
                case GET_INFO_SUCCESS:
                    try {
                        // The OkHttp response posted by onResponse is read here; an unreadable
                        // body throws and is handled by the catch below as a failure.
                        Response httpResponse = (Response) message.obj;
                        if (httpResponse != null) {
                            ResponseBody body = httpResponse.body();
                            if (body != null) {
                                String responseStr = body.string();
                                if (!TextUtils.isEmpty(responseStr)) {
                                    // The JSON is parsed into the shared upgradeResponse, which
                                    // later steps read for the url and md5.
                                    upgradeResponse = JsonUtil.json2Bean(responseStr, new TypeReference<ServerResponseObject<UpgradeBean>>() {
                                    });

                                    MspLog.d(TAG, "download info response:" + upgradeResponse.toString());
                                    // Success reports 20512 and then goes straight to exeInstall;
                                    // the status stays as set by the info request until later
                                    // steps change it.
                                    if (upgradeResponse.isSuccess()) {
                                        BaseSdkAgent.getInstance().notifyInnerCallback(request, com.heytap.msp.bean.Response.create(20512, "Parse download info success",
                                                com.heytap.msp.bean.Response.class));
                                        exeInstall(CALL_INSTALL_FROM_GET_INFO);
                                        isSuccess = true;
                                    } else {
                                        MspLog.e(TAG, "get info suc, but upgradeResponse is failed.");
                                    }
                                } else {
                                    MspLog.e(TAG, "get info suc, response body is empty.");
                                }
                            }
                        }

                        // Covers a null response or body, an empty body string, and a server reply
                        // that is not successful; all end with 20504 and status -1.
                        if (!isSuccess) {
                            finish(2, "获取版本信息失败2");
                            BaseSdkAgent.getInstance().notifyInnerCallback(request, com.heytap.msp.bean.Response.create(20504, "App install fail",
                                    com.heytap.msp.bean.Response.class));
                            BaseSdkAgent.setAppDownGuideStatus((byte) -1);
                        }
                    } catch (Exception e) {
                        // Also catches failures thrown from exeInstall, such as getData()
                        // returning null.
                        BaseSdkAgent.setAppDownGuideStatus((byte) -1);
                        MspLog.e(TAG, e.getMessage());
                        BaseSdkAgent.getInstance().notifyInnerCallback(request, com.heytap.msp.bean.Response.create(20504, "App install fail",
                                com.heytap.msp.bean.Response.class));
                        finish(5, "安装异常2 == " + e.getMessage());
                    }
                    break;
                case DOWNLOADING:
                    // The first progress message creates and shows the progress dialog; later ones
                    // just update it.
                    showProgressDialog();

                    int progress = (int) message.obj;
                    if (mRingTypeProgressBar != null) {
                        mRingTypeProgressBar.setProgress(progress);
                    }

                    String progress_str = mActivity.get().getResources().getString(R.string.tx_download_progress_tips);
                    if (mTvProgress != null) {
                        // For progress 42 the argument is "42%", formatted into the resource
                        // string with ".." appended.
                        mTvProgress.setText(String.format(progress_str + "..", progress + "%"));
                    }
                    break;
                case DOWNLOAD_SUCCESS:
                    // The progress dialog is closed before verification starts; exeInstall then
                    // verifies the new file with fromId CALL_INSTALL_FROM_DOWN_SUC.
                    dismissProgressDialog();

                    try {
                        exeInstall(CALL_INSTALL_FROM_DOWN_SUC);
                    } catch (Exception e) {
                        MspLog.e(TAG, e.getMessage());
                        BaseSdkAgent.getInstance().notifyInnerCallback(request, com.heytap.msp.bean.Response.create(20504, "App install fail",
                                com.heytap.msp.bean.Response.class));
                        finish(5, "安装异常1 = " + e.getMessage());
                        BaseSdkAgent.setAppDownGuideStatus((byte) -1);
                    }
                    break;
                case DOWNLOAD_FAIL:
                    dismissProgressDialog();

                    int errorCode = (int) message.obj;
                    MspLog.e(TAG, "down errorCode : " + errorCode);
                    String text;
                    // Error code 1 shows the storage-space text, 2 the cancelled text, 4 the
                    // bad-url text, and any other code the generic failure text; all then report
                    // 20504.
                    if (errorCode == 1) {
                        text = mContext.getResources().getString(R.string.tx_insuff_storage_space);
                        String hintStr = mContext.getResources().getString(R.string.tx_mobile_out_memory);
                    } else if (errorCode == 2) {
                        text = mContext.getResources().getString(R.string.tx_download_cancel);
                        String hintStr = mContext.getResources().getString(R.string.tx_manual_cancel);
                    } else if (errorCode == 4) {
                        text = mContext.getResources().getString(R.string.tx_download_url_error);
                    } else {
                        text = mContext.getResources().getString(R.string.tx_download_fail);
                    }

                    SafeToast.setText(mContext, text);
                    BaseSdkAgent.getInstance().notifyInnerCallback(request, com.heytap.msp.bean.Response.create(20504, "App install fail",
                            com.heytap.msp.bean.Response.class));
                    break;
                // Every cancel path ends here, reporting 20505 to the request's callback.
                case DOWNLOAD_CANCEL:
                    BaseSdkAgent.getInstance().notifyInnerCallback(request, com.heytap.msp.bean.Response.create(20505, "App install fail",
                            com.heytap.msp.bean.Response.class));
                    break;
                case DOWNLOAD_NO_NETWORK_CONNECTED:
                    BaseSdkAgent.getInstance().notifyInnerCallback(request, com.heytap.msp.bean.Response.create(20504, "no network",
                            com.heytap.msp.bean.Response.class));
                    break;
                // Retries the download after a stale file failed verification, with the url and
                // md5 carried in the Bundle.
                case IS_CALL_INSTALL_FROM_GET_INFO:
                    Bundle data = message.getData();
                    String url = data.getString("URL");
                    String md5 = data.getString("MD5");
                    downloadApp(url, md5);
                    break;
                case APP_APK_VERIFY_SUCCESS:
                    String appApkFilePath = (String) message.obj;
                    // The path arrives in message.obj from the verify runnable in exeInstall.
                    installExistApk(appApkFilePath);
                    break;
                case APP_APK_VERIFY_FAIL:
                    // Reached only after a fresh download failed verification.
                    showVerifyFailDialog();
                    break;
            }
        }
    }
}
