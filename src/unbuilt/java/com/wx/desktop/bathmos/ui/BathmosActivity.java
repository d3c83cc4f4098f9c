/*
 * Hosts the web-view screen and connects it to the shared BathmosViewUtil singleton. onCreate
 * injects the launch extras, inflates the layout and hands views and itself to the singleton,
 * registers receivers and an IPC listener, and may start a theme-file copy described by the
 * referer JSON. onResume checks the age of the stored OpenId code: a non-empty code older than
 * five minutes triggers a reload, otherwise it handles clickBy and the overlay pendant, then shows
 * any pending dialog. Photo-picker, permission and video-preview results come back through
 * onActivityResult, onRequestPermissionsResult and the registered launcher. onDestroy releases
 * receivers, OAPS holder state and shared handlers, then ends the process.
 */
package com.wx.desktop.bathmos.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import b.v.t;

import c.g.a.j.c.f_2;
import c.g.a.z;
import app.logging.util.log.AppLog;
import app.platform.account.AppHolder;
import app.platform.ipc.client.IpcManager;
import app.desktop.main.bathmos.receiver.ReceiverHolder;
import app.desktop.main.bathmos.view.AccountCheckObserver;
import app.desktop.main.bathmos.view.AccountStatusSource;
import app.desktop.main.bathmos.view.ActivityResultHandler;
import app.desktop.main.bathmos.view.BathmosIpcListener;
import app.desktop.main.bathmos.view.BathmosViewUtil;
import app.desktop.main.bathmos.view.HintDialogListener;
import app.desktop.main.bathmos.view.ResumeTask;
import app.desktop.main.bathmos.view.TopbarClickListener;
import app.desktop.main.bathmos.view.VideoPreviewSource;
import app.desktop.main.bathmos.web.WebDelegate;
import app.desktop.main.bathmos.web.WebReloadTask;
import app.desktop.main.common.config.Constant;
import app.desktop.main.common.layout.ViewInitializer;
import app.desktop.main.common.theme.ThemeCopyTask;
import app.desktop.main.common.theme.ThemeFileUtils;
import app.desktop.main.common.account.oauth.OpenIdUtils;
import app.desktop.main.common.account.oauth.UcAccountListener;
import app.desktop.main.common.account.oaps.OapsHolder;
import app.desktop.main.common.progress.ProgressTimer;
import app.desktop.main.common.track.EventPage;
import app.desktop.main.common.track.EventTracker;
import app.desktop.main.common.util.AccountEnvConfig;
import app.desktop.main.common.util.CommonUtils;
import app.desktop.main.common.util.FileUriHelper;
import app.desktop.main.common.util.PermissionUtils;
import app.desktop.main.core.pendant.PendantProvider;
import com.wx.desktop.core.app.IApp;
import app.desktop.main.core.service.ServiceProvider;
import app.desktop.main.core.thread.ThreadPool;
import com.wx.desktop.core.utils.PreferenceUtil;
import com.misadex.androidutils.StringUtils;
import app.desktop.main.core.web.BaseWebDelegate;
import app.desktop.main.core.web.WebController;
import app.desktop.main.core.web.fragment.WebFragment;
import app.desktop.main.core.dialog.HintDialog;
import app.desktop.main.widget.pendant.PendantHelper;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.arover.app.logger.LoggerManager;
import com.heytap.usercenter.accountsdk.AccountAgentClient;
import com.heytap.usercenter.accountsdk.AccountSDKConfig;
import com.heytap.usercenter.accountsdk.UCDispatcherManager;
import com.oplus.ipspace.ipc.IpcEventListener;
import com.wx.desktop.bathmos.R;
import com.wx.desktop.common.system.ProcessReceiver;
import com.wx.desktop.common.third_part.account.AccountLogoutReceiver;
import com.wx.desktop.common.third_part.pay.PayReceiver;
import com.wx.desktop.common.util.ThemeReceiver;
import com.wx.desktop.core.base.view.BaseFragmentActivity;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.web.fragment.WebviewContainer;
import com.wx.desktop.core.web.route.RouteKeys;

import io.reactivex.MaybeObserver;
import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.maybe.MaybeCreate;
import io.reactivex.internal.operators.maybe.MaybeObserveOn;
import io.reactivex.internal.operators.maybe.MaybeSubscribeOn;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

@Route(path = "/bathmos/index")
public class BathmosActivity extends BaseFragmentActivity {
    /**
     * Filled from the "clickBy" extra at creation and rewritten by onNewIntent. onResume passes it
     * to handleClickBy and then resets it to false, so each launch is handled once.
     */
    @Autowired(name = "clickBy")
    public boolean clickBy;
    /**
     * Set from extras at creation and recomputed from referer in onNewIntent; the shown code only
     * logs it.
     */
    @Autowired(name = "isLaunchByOtherApp")
    public boolean isLaunchByOtherApp;
    /**
     * Copied into Constant.referer in onCreate and onNewIntent; in onCreate it is also parsed as
     * JSON that may describe a theme file. onResume clears it to "" after handling a resume.
     */
    @Autowired(name = "referer")
    public String referer;
    public Disposable disposable;
    /**
     * Holds the subscription of the latest lockscreen check started by showVideoPreview. A newer
     * call disposes the older one, and onDestroy disposes the last one.
     */
    public Disposable videoPreviewDisposable;
    public AccountLogoutReceiver accountLogoutReceiver;
    public PayReceiver payReceiver;
    public ReceiverHolder receiverHolder;
    public ThemeReceiver themeReceiver;
    /**
     * True only between onResume and the following onPause.
     */
    public boolean resumed;
    /**
     * Registered at the end of onCreate; showVideoPreview launches VideoPreviewActivity through
     * it, and ActivityResultHandler receives the outcome.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Arguments of the most recent showVideoPreview call, kept on the activity after the preview
     * activity is launched.
     */
    public int previewMode;
    public int previewRoleId;
    public String previewTag;
    /**
     * Wall-clock milliseconds at which ResumeTask was last scheduled; used in onResume to allow at
     * most one run per 7 seconds. Starting at 0 lets the first resume always schedule it.
     */
    public long lastResumeTime = 0L;
    /**
     * At most one hint dialog is kept; showHintDialog dismisses the previous one before building a
     * new one.
     */
    public HintDialog hintDialog;
    public IpcEventListener ipcEventListener;
    /**
     * Survives activity recreation through the "PENDING_DLG_MSG" key, which is written in
     * onSaveInstanceState and read back in onCreate. checkPendingDialog shows it with finish set
     * to true.
     */
    public String pendingDialogMsg;

    public static final int defaultFlag;

    static {
        defaultFlag = 0;
    }


    /**
     * Publishes this activity as AppHolder.activity before the builder reads it as the SDK
     * context, so the two steps must stay in this order. After init, UcAccountListener is
     * registered with the dispatcher, with null as the first argument.
     */
    @Override
    public void initAccountSdk() {
        AppHolder.activity = this;
        AccountAgentClient.get().init(new AccountSDKConfig.Builder()
            .context(AppHolder.activity).env(AccountEnvConfig.env)
            .create());
        // Reads the environment back from the client's config, so the log shows the value actually
        // applied rather than the requested one.
        AppLog.w("AccountHelper", "AccountAgentClient.get().init ENV:----------------- " + AccountAgentClient.get().mClientConfig.env);

        UCDispatcherManager.getInstance().register(null, new UcAccountListener());
    }

    /**
     * Builds the single WebFragment and stores it, with its delegate, in the BathmosViewUtil
     * singleton. Later lifecycle methods reach the web view only through those singleton fields.
     */
    @Override
    public Fragment createFragment() {
        BathmosViewUtil viewUtil = BathmosViewUtil.getInstance();
        AppLog.i("BathmosViewUtil", "APP_LAUNCH initDelegate -------------- \u521d\u59cb\u5316 webview \u5f00\u59cb");
        String url = viewUtil.url;
        BathmosViewUtil instance = BathmosViewUtil.instance;
        Bundle bundle = new Bundle();
        // The URL comes from the singleton; the default title is empty, and the user agent and
        // cookies are passed as null.
        bundle.putString(RouteKeys.URL.name(), url);
        bundle.putString(RouteKeys.DEFAULT_TITLE.name(), "");
        bundle.putString(RouteKeys.USERAGENT.name(), null);
        bundle.putSerializable(RouteKeys.COOKIES.name(), null);
        WebFragment webFragment = new WebFragment();
        webFragment.setArguments(bundle);
        // The callback is static, so every WebFragment reports to the singleton instance. instance
        // is read after getInstance() has run, so it refers to the same object as viewUtil.
        WebFragment.callback = instance;
        viewUtil.webFragment = webFragment;
        // One WebDelegate serves as baseDelegate, as webDelegate and as the fragment's delegate.
        // onDestroy later clears baseDelegate's disposables, and onPause reads webDelegate.
        WebDelegate webDelegate = new WebDelegate(webFragment);
        viewUtil.baseDelegate = webDelegate;
        viewUtil.webDelegate = webDelegate;
        WebFragment fragment = viewUtil.webFragment;
        fragment.delegate = webDelegate;
        fragment.setTopbarLeftClickListener(new TopbarClickListener(viewUtil));
        WebviewContainer container = viewUtil.webFragment.webviewContainer;
        AppLog.i("BathmosViewUtil", "APP_LAUNCH initDelegate -------------- \u521d\u59cb\u5316 webview \u7ed3\u675f");
        return viewUtil.webFragment;
    }

    /**
     * Replaces any dialog that is still showing. The finish flag goes to HintDialogListener, which
     * handles the OK button.
     */
    public final void showHintDialog(boolean finish, String message) {
        if (hintDialog != null) {
            hintDialog.dismiss();
            hintDialog = null;
        }

        HintDialog.Builder builder = new HintDialog.Builder(this);
        // The title comes from R.string.hint; the button text is the platform's
        // android.R.string.ok.
        builder.title = (String) getText(R.string.hint);
        builder.message = message;
        String positiveText = context.getResources().getString(android.R.string.ok);
        HintDialogListener listener = new HintDialogListener(this, finish);
        builder.positiveText = positiveText;
        builder.positiveListener = listener;

        hintDialog = builder.build();
        hintDialog.show();
    }

    /**
     * Does nothing unless the singleton's checkPending flag is set. A saved message is shown
     * directly. Otherwise AccountStatusSource is queried and the result goes to
     * AccountCheckObserver, which receives this activity.
     */
    public void checkPendingDialog() {
        if (BathmosViewUtil.getInstance().checkPending) {
            if (!TextUtils.isEmpty(pendingDialogMsg)) {
                showHintDialog(true, pendingDialogMsg);

            } else {
                // Maybe subscribed on a background scheduler and observed on the main thread
                AccountStatusSource source = AccountStatusSource.INSTANCE;
                // Builds the subscribe-on and observe-on chain by hand. The observe-on wrapper
                // receives the subscribe-on wrapper as its disposable. The subscription task is
                // then scheduled on the scheduler read from Schedulers.b, and its handle is stored
                // in the wrapper's task, so disposing the chain cancels that task.
                MaybeCreate create = new MaybeCreate<>(source);
                Scheduler subscribeScheduler = Schedulers.b;
                Objects.requireNonNull(subscribeScheduler, "scheduler is null");
                Scheduler observeScheduler = AndroidSchedulers.mainThread();
                AccountCheckObserver observer = new AccountCheckObserver(this);
                try {
                    MaybeObserver observeOnObserver = new MaybeObserveOn.ObserveOnMaybeObserver<>(observer, observeScheduler);
                    try {
                        MaybeSubscribeOn.SubscribeOnMaybeObserver subscribeOnObserver = new MaybeSubscribeOn.SubscribeOnMaybeObserver<>(observeOnObserver);
                        observeOnObserver.onSubscribe(subscribeOnObserver);
                        subscribeOnObserver.task.replace(subscribeScheduler.scheduleDirect(new MaybeSubscribeOn.SubscribeTask<>(subscribeOnObserver, create)));
                    } catch (NullPointerException e) {
                        // A NullPointerException is rethrown unchanged. Any other throwable first
                        // goes to CommonUtils.throwIfFatal and is then wrapped as the cause of a
                        // new NullPointerException.
                        throw e;
                    } catch (Throwable e) {
                        CommonUtils.throwIfFatal(e);
                        NullPointerException npe = new NullPointerException("subscribeActual failed");
                        npe.initCause(e);
                        throw npe;
                    }
                } catch (NullPointerException e) {
                    // The outer handler applies the same rule to failures raised while the
                    // observe-on wrapper is built.
                    throw e;
                } catch (Throwable e) {
                    CommonUtils.throwIfFatal(e);
                    NullPointerException npe = new NullPointerException("subscribeActual failed");
                    npe.initCause(e);
                    throw npe;
                }
            }
        }
    }

    /**
     * Stores the preview arguments, cancels any earlier lockscreen check, and runs
     * VideoPreviewSource again. On success it launches VideoPreviewActivity with the file name,
     * the role id and the Boolean result.
     */
    public void showVideoPreview(String videoFileName, int roleId, int mode, String tag) {
        previewTag = tag;
        previewMode = mode;
        previewRoleId = roleId;
        AppLog.d("BathmosActivity", "showVideoPreview() called with: videoFileName = [" + videoFileName + "], roleId = [" + roleId + "]");
        if (videoPreviewDisposable != null) {
            videoPreviewDisposable.dispose();
        }
        VideoPreviewSource source = VideoPreviewSource.INSTANCE;
        new SingleCreate<>(source).j(Schedulers.b)
            .g(AndroidSchedulers.mainThread())
            .b(new SingleObserver() {
                @Override
                public void onError(Throwable e) {
                    // Errors are only logged; no preview activity is launched.
                    AppLog.e("BathmosActivity", "onError: showVideoPreview ", e);
                }

                @Override
                public void onSubscribe(Disposable subscription) {
                    // Replaces the stored handle, so the next call or onDestroy can cancel this
                    // subscription.
                    BathmosActivity.this.videoPreviewDisposable = subscription;
                }

                @Override
                public void onSuccess(Object result) {
                    // The result is cast to Boolean and unboxed for the extra, so a null result
                    // would throw at booleanValue().
                    Boolean lockscreenEnabled = (Boolean) result;
                    AppLog.i("BathmosActivity", "showVideoPreview onSuccess lockscreenEnabled = " + lockscreenEnabled);
                    Intent intent = new Intent(BathmosActivity.this, VideoPreviewActivity.class);
                    intent.putExtra("VIDEO_FILE_NAME", videoFileName);
                    intent.putExtra("ROLE_ID", roleId);
                    intent.putExtra("LOCKSCREEN_ENABLED", lockscreenEnabled.booleanValue());
                    // Launches with null options; the result reaches the ActivityResultHandler
                    // registered in onCreate.
                    activityResultLauncher.launch(intent, null);
                }
            });
    }

    /**
     * Handles three request codes. 1001 with RESULT_OK resolves the picked Uri to a file path.
     * 1002 retries the permission request once PermissionUtils.checkPermission passes. 1 marks
     * that the user visited the permission page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.i("BathmosActivity ", "requestCode -------- " + requestCode + ", resultCode : " + resultCode);
        // Without data nothing is posted, so the web page receives no photo result in that case.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                BathmosViewUtil viewUtil = BathmosViewUtil.getInstance();
                Context context = this.context;
                String path = null;
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    try {
                        if (DocumentsContract.isDocumentUri(context, uri)) {
                            String documentId = DocumentsContract.getDocumentId(uri);
                            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                                String selection = "_id=" + documentId.split(":")[1];
                                path = OpenIdUtils.getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                                path = OpenIdUtils.getDataColumn(context,
                                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                        Long.valueOf(documentId)), null);
                            }
                        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                            // Plain content URIs are queried directly through
                            // OpenIdUtils.getDataColumn, and file URIs use their own path.
                            path = OpenIdUtils.getDataColumn(context, uri, null);
                        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                            path = uri.getPath();
                        }
                    } catch (Exception e) {
                        // A failure is only printed, for example an id without ":" or a
                        // non-numeric downloads id. path stays null and is still posted below.
                        e.printStackTrace();
                    }
                }
                // The Handler is created lazily on the thread running this callback; onDestroy
                // sets it back to null.
                if (viewUtil.handler == null) {
                    viewUtil.handler = new Handler();
                }
                // The result is posted to the handler rather than run inline; the task gets the
                // web delegate and a path that may be null.
                viewUtil.handler.post(new BathmosViewUtil.PhotoResultTask(viewUtil.webDelegate, path));
            }
        } else if (requestCode == 1002 && PermissionUtils.checkPermission(this)) {
            PreferenceUtil.putBoolean("permission_request_refuse", false);
            PermissionUtils.requestPermission(this, 1001);
        } else if (requestCode == 1) {
            // onResume reads this flag and opens the pendant once overlay drawing is allowed.
            BathmosViewUtil.getInstance().goToPermissionPage = true;
        }
    }

    /**
     * Back presses go to the web fragment's handleBack; super is not called, so the activity does
     * not finish by itself here.
     */
    @Override
    public void onBackPressed() {
        BathmosViewUtil.getInstance().webFragment.handleBack("backPressed");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLog.i("BathmosActivity", "onConfigurationChanged: " + newConfig);
    }

    /**
     * The order matters. The app is initialised and the saved message restored before
     * super.onCreate. Autowiring runs before referer is read. The singleton receives the views
     * before setupViews and start.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getApplication() instanceof IApp) {
            ((IApp) getApplication()).init();
        }
        if (savedInstanceState != null) {
            pendingDialogMsg = savedInstanceState.getString("PENDING_DLG_MSG");
        }

        super.onCreate(savedInstanceState);
        AppLog.i("BathmosActivity", "BathmosActivity onCreate -------------- start");

        // ARouter's autowired service fills clickBy, isLaunchByOtherApp and referer from the
        // extras. If the service is absent, the fields keep their defaults.
        AutowiredService autowiredService = (AutowiredService) ARouter.getInstance().build("/arouter/service/autowired").navigation();
        if (autowiredService != null) {
            autowiredService.autowire(this);
        }

        setContentView(R.layout.activity_bathmos);

        // The holder keeps the process receiver so onDestroy can unregister it.
        ReceiverHolder holder = new ReceiverHolder();
        receiverHolder = holder;
        // A receiver is registered only while the holder has none.
        if (holder.processReceiver == null) {
            holder.processReceiver = new ProcessReceiver();
            registerReceiver(holder.processReceiver, new IntentFilter("com.ipspace.process"));
        }

        final BathmosViewUtil viewUtil = BathmosViewUtil.getInstance();

        // The singleton gets this activity and the application context before ViewInitializer and
        // setupViews use them; onDestroy resets activity to null.
        viewUtil.activity = this;
        viewUtil.appContext = getApplicationContext();

        ViewInitializer.init(this, viewUtil);

        viewUtil.frameCover = (RelativeLayout) findViewById(R.id.frame_cover);
        viewUtil.frameCover.setOnClickListener(null);
        viewUtil.failPage = (RelativeLayout) findViewById(R.id.fail_page);
        viewUtil.failMsg = (TextView) viewUtil.failPage.findViewById(R.id.tv_fail_msg);
        ProgressBar progressBar = viewUtil.progressBar = (ProgressBar) findViewById(R.id.load_progress_bar);
        // The timer drives the load progress bar from the start. onDestroy resets its static
        // progress and removes its handler's callbacks.
        viewUtil.progressTimer = new ProgressTimer(progressBar, 5L);
        viewUtil.progressTimer.start();
        viewUtil.topLayout = (LinearLayout) viewUtil.frameCover.findViewById(R.id.ll_top);
        viewUtil.bottomLayout = (LinearLayout) viewUtil.frameCover.findViewById(R.id.ll_bottom);
        viewUtil.setupViews();
        viewUtil.start();

        // Each receiver registered here is kept in a field, because onDestroy unregisters it by
        // that reference.
        ThemeReceiver receiver = new ThemeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.apply.videoring.result");
        registerReceiver(receiver, filter);
        themeReceiver = receiver;

        accountLogoutReceiver = AccountLogoutReceiver.register(this);
        PayReceiver pay = new PayReceiver();
        registerReceiver(pay, new IntentFilter("nearme.pay.response"));
        payReceiver = pay;

        // Constant.referer mirrors the field, so code reading the constant sees the launch
        // referer.
        Constant.referer = referer;
        AppLog.d("BathmosActivity", "bathmos referer : " + referer + " , clickBy: " + clickBy + ",isLaunchByOtherApp=" + isLaunchByOtherApp);

        // The referer may carry a theme file description to copy
        String themeConfig = Constant.referer;
        // The copy status ends at 1 when the referer is empty or handled. It ends at -1 when
        // parsing, the file lookup or the logging of the Uri path throws.
        PreferenceUtil.putInt("copy_theme_file_status", 0);
        AppLog.d("ipspace_log", "check Theme File==" + themeConfig);
        PreferenceUtil.putInt("copy_theme_file_status", 1);
        if (!StringUtils.isEmpty(themeConfig)) {
            try {
                JSONObject object = new JSONObject(themeConfig);
                // Only acts when the JSON has initiatorID and roleID, and initiatorID equals 1.
                // For example {"initiatorID":1,"roleID":7,...} targets role 7's directory followed
                // by "afirst.zip". fileSize and fileMD5 are then required, because getLong and
                // getString throw when they are missing. resSct is optional.
                if (object.has("initiatorID") && object.has("roleID") && object.getInt("initiatorID") == 1) {
                    String resSct = object.has("resSct") ? object.getString("resSct") : null;
                    AppLog.d("ipspace_log", "check Theme file");
                    PreferenceUtil.putInt("copy_theme_file_status", 1);
                    int roleId = object.getInt("roleID");
                    String roleDir = ThemeFileUtils.getRoleDir(roleId);
                    String zipPath = roleDir + "afirst.zip";
                    // The Uri is found by size and MD5. If it is null, uri.getPath() throws, and
                    // the catch below records -1.
                    Uri uri = FileUriHelper.getInstance().getThemeFileUri(this, object.getLong("fileSize"), object.getString("fileMD5"));
                    AppLog.d("ipspace_log", "themeUrl = " + uri.getPath());
                    // The copy runs on ThreadPool.executor, off the UI thread.
                    ThreadPool.executor.execute(new ThemeCopyTask(this, uri, zipPath, roleDir, roleId, resSct));
                }
            } catch (Exception e) {
                AppLog.e("ResUpdateManager", "checkThemeFile", e);
                PreferenceUtil.putInt("copy_theme_file_status", -1);
            }
        }

        // Removes the window background.
        getWindow().setBackgroundDrawable(null);
        ((IpcManager) getAppComponent().getIpcService()).configure(2, 5, null);

        // IPspace 事件监听
        ipcEventListener = new BathmosIpcListener(this);
        // The listener is registered under the key "BATHMOS_IPC_EVENT", and onDestroy unregisters
        // by the same key.
        ServiceProvider ipcService = getAppComponent().getIpcService();
        IpcEventListener listener = ipcEventListener;
        ((IpcManager) ipcService).registerEventListener("BATHMOS_IPC_EVENT", listener);

        // Registration happens during onCreate, before the activity is started, as the Activity
        // Result API requires; ActivityResultHandler receives every result of this launcher.
        activityResultLauncher = registerForActivityResult(new b.a.e.d.c_2(), new ActivityResultHandler(this));
    }

    /**
     * Tears down in this order: streams, the IPC listener, receivers, OAPS holder state, singleton
     * and timer state, and the context utility. The process is ended last.
     */
    @Override
    public void onDestroy() {
        AppLog.i("BathmosActivity ", "onDestroy -------- ");

        // Cancels any pending lockscreen check, then the other stored subscription.
        if (videoPreviewDisposable != null) {
            videoPreviewDisposable.dispose();
        }

        if (disposable != null) {
            disposable.dispose();
        }

        // An unregistration failure is only logged, so the rest of the teardown still runs.
        try {
            ((IpcManager) getAppComponent().getIpcService()).unregisterEventListener("BATHMOS_IPC_EVENT", null);
        } catch (Throwable e) {
            AppLog.e("BathmosActivity", "unregisterEventListener error", e);
        }

        // The process receiver is unregistered only when present. The other three are assumed
        // registered, since onCreate always registers them.
        ProcessReceiver processReceiver = receiverHolder.processReceiver;
        if (processReceiver != null) {
            unregisterReceiver(processReceiver);
        }
        unregisterReceiver(themeReceiver);
        unregisterReceiver(accountLogoutReceiver);
        unregisterReceiver(payReceiver);

        AppLog.d("ipspace_log", "oaps clear:");
        // OAPS teardown runs only when OapsHolder.client is set. A request is built from the
        // stored package name and sent to the client. Then the holder's listener is removed, the
        // client's receiver is unregistered, and every OapsHolder field is cleared.
        c.g.a.j.c.a client = OapsHolder.client;
        if (client != null) {
            String packageName = OapsHolder.packageName;
            client.a();
            new HashMap<>();
            f_2.a builder = new f_2.a();
            builder.a = packageName;
            builder.f = 2;
            client.b(new f_2(builder, null), t.h(client.a_4, null));
            AppLog.d("ipspace_log", "oaps clear:" + OapsHolder.packageName);
            c.g.a.j.c.a oapsClient = OapsHolder.client;
            c.g.a.j.c.g_2 oapsListener = OapsHolder.listener;
            z storage = oapsClient.b_4;
            // Both the storage object and its map are locked. The listener is removed only if its
            // hashCode is a key, so removing an absent listener does nothing.
            synchronized (storage) {
                synchronized (storage.b) {
                    int hashCode = oapsListener.hashCode();
                    if (storage.b.containsKey(hashCode)) {
                        c.g.a.o.a.a.a.a("oaps_sdk_storage", "unregister: listener: " + oapsListener.toString());
                        storage.b.remove(Integer.valueOf(hashCode));
                    }
                }
            }
            // If unregistering the BroadcastReceiver held in oapsClient.d is attempted, the field
            // is cleared whether it succeeds or throws; the throw is only reported.
            try {
                BroadcastReceiver oapsReceiver = oapsClient.d;
                if (oapsReceiver != null) {
                    oapsClient.a_4.unregisterReceiver(oapsReceiver);
                    oapsClient.d = null;
                }
            } catch (Throwable e) {
                c.g.a.o.a.a.a.c(e);
                oapsClient.d = null;
            }
            c.g.a.j.b.a request = t.h(oapsClient.a_4, null);
            oapsClient.a();
            t.o(oapsClient.a_4, t.m(null, null, 6, null, null, oapsClient.c_4), request);
            // Clearing these static fields stops a later activity from reusing a torn-down client
            // or listener.
            OapsHolder.session = null;
            OapsHolder.client = null;
            OapsHolder.listener = null;
            OapsHolder.config = null;
            OapsHolder.packageName = null;
        }

        // Detaches this activity from the singleton so nothing keeps using it after destruction.
        BathmosViewUtil viewUtil = BathmosViewUtil.getInstance();
        viewUtil.activity = null;
        AppLog.flush();
        BaseWebDelegate baseDelegate = viewUtil.baseDelegate;
        // The delegate's disposables are disposed and cleared under the lock of that same
        // collection.
        synchronized (baseDelegate.disposables) {
            baseDelegate.disposables.forEach(Disposable::dispose);
            baseDelegate.disposables.clear();
        }
        // Undoes the "app_is_top" true written in onResume.
        PreferenceUtil.putBoolean("app_is_top", false);
        // Resets the static progress and drops queued timer callbacks, so a later start begins
        // from zero.
        ProgressTimer.progress = 0;
        Handler timerHandler = ProgressTimer.handler;
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        viewUtil.progressTimer = null;
        viewUtil.handler = null;
        // Releases the WebController and removes delayed callbacks before dropping the delay
        // handler.
        WebController.getInstance().release();
        Handler delayHandler = viewUtil.delayHandler;
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            viewUtil.delayHandler = null;
        }

        ContextUtil.instance.release();

        // Ends the whole app process once every release above has run.
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }

    /**
     * Refreshes the launch state for an activity that is reused. onResume, which follows, consumes
     * clickBy.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean clickByTemp;
        // getExtras() may be null, and the NullPointerException is caught, so a missing bundle or
        // key yields false.
        try {
            clickByTemp = intent.getExtras().getBoolean("clickBy");
        } catch (Exception e) {
            e.printStackTrace();
            clickByTemp = false;
        }
        clickBy = clickByTemp;

        // referer and isLaunchByOtherApp are recomputed through OpenIdUtils rather than
        // autowiring, and the referer is mirrored into Constant.referer.
        referer = OpenIdUtils.getReferer("BathmosActivity_onNewIntent", intent);
        isLaunchByOtherApp = OpenIdUtils.isLaunchByOtherApp(referer, intent);
        Constant.referer = referer;
        AppLog.d("BathmosActivity", "onNewIntent -------- Constant.referer : " + Constant.referer+",isLaunchByOtherApp="+isLaunchByOtherApp);
    }

    /**
     * Clears resumed. If the delegate says the current URL should reload, a reload is queued on
     * the web view. Logs are flushed.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        WebDelegate wd = BathmosViewUtil.getInstance().webDelegate;
        if (wd != null && wd.shouldReload(wd.webFragment.getCurrentUrl())) {
            wd.webFragment.getWebView().post(new WebReloadTask(wd));
        }
        AppLog.flush();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppLog.d("BathmosActivity", "onRequestPermissionsResult requestCode: " + requestCode);
        // 用户打开权限弹窗，并且允许或不允许后的回调
        if (requestCode == 1001 && grantResults.length > 0 && permissions.length > 0) {
            // Only request 1001 with non-empty arrays reaches here, and only the first entry is
            // examined. vu.activity is this activity, assigned in onCreate.
            BathmosViewUtil vu = BathmosViewUtil.getInstance();
            int grantResult = grantResults[0];
            Activity activity = vu.activity;
            String permission = permissions[0];
            AppLog.d("BathmosViewUtil",
                    "requestTimes ----  grantResults[0] : " + grantResult + " , " + activity.shouldShowRequestPermissionRationale(permission));
            // A denial is recorded as a
            // lasting refusal only when no rationale would be shown any more.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // The refusal flag written here is the one cleared again after request 1002
                // succeeds.
                if (!vu.activity.shouldShowRequestPermissionRationale(permissions[0])) {
                    PreferenceUtil.putBoolean("permission_request_refuse", true);
                    AppLog.d("BathmosViewUtil", "requestTimes go toH5:");
                }
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On a grant, PermissionUtils.requestPermission is called again with the same code
                // 1001.
                PermissionUtils.requestPermission(vu.activity, 1001);
            }
        }
    }

    /**
     * Marks the app as on top, then checks the OpenId code. An expired code leads to a reload;
     * otherwise clickBy and the pendant are handled. Pending dialogs and ResumeTask scheduling run
     * on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean openIdLife = true;
        resumed = true;

        PreferenceUtil.putBoolean("app_is_top", true);
        // A code stays valid below 300000 ms. A code stored 6 minutes ago gives elapsed 360000, so
        // openIdLife is false, and the log prints 360000/1000/60 = 6.
        long elapsed = System.currentTimeMillis() - OpenIdUtils.openIdTime;
        if (elapsed < 300000L) {
            AppLog.i("OAuthReHelper", "checkOpenIdLife ------------ true: " + elapsed / 1000L / 60L);
        } else {
            AppLog.w("OAuthReHelper", "checkOpenIdLife ------------ false: " + elapsed / 1000L / 60L);
            openIdLife = false;
        }
        String code = OpenIdUtils.openIdCode;
        // The code itself is masked as "***" in the log.
        AppLog.i("BathmosActivity", "onResume ------------- openIdCode:" + (TextUtils.isEmpty(code) ? "" : "***") + " ,openIdLife: " + openIdLife);
        // Only a non-empty expired code forces a reload, after resetting the time to 0 and the
        // code to "". An empty code never reloads, whatever its age. The clickBy handling below is
        // skipped on this resume.
        if (!TextUtils.isEmpty(OpenIdUtils.openIdCode) && !openIdLife) {
            // 过期,重新获取openId
            OpenIdUtils.openIdTime = 0L;
            OpenIdUtils.openIdCode = "";
            BathmosViewUtil.getInstance().reload();
        } else {
            // The preference is only ever set to false here, never back to true.
            if (!CommonUtils.canOpenPendant(getApplication())) {
                PreferenceUtil.putBoolean("wallpaper_is_can_open_pendant", false);
            }
            BathmosViewUtil.getInstance().handleClickBy(clickBy);
            BathmosViewUtil viewUtil = BathmosViewUtil.getInstance();
            AppLog.d("BathmosViewUtil",
                    "doUseFunctionPermissions ---------------canDrawOverlays :  " + Settings.canDrawOverlays(viewUtil.activity)
                    + ",goToPermissionPage : " + viewUtil.goToPermissionPage);
            // The pendant opens only after the user returned from the permission page and overlay
            // drawing is now allowed. The flag is then cleared so this happens once, and the
            // "open_or_close_pendant_action" event with value "1" is sent.
            if (viewUtil.goToPermissionPage && Settings.canDrawOverlays(viewUtil.activity)) {
                PendantProvider provider = CommonUtils.pendantProvider;
                BathmosActivity activity = viewUtil.activity;
                ((PendantHelper) provider).openPendant(activity);
                viewUtil.goToPermissionPage = false;
                EventActionBaen baen = new EventActionBaen();
                baen.action = "open_or_close_pendant_action";
                baen.value = "1";
                CommonUtils.sendEvent(viewUtil.activity, baen);
            }
            // Resetting clickBy and referer stops the next resume from repeating the launch
            // handling.
            clickBy = false;
            referer = "";
            EventTracker.getInstance().track(EventPage.current());
        }

        // Runs on every resume, including the reload path.
        checkPendingDialog();

        LoggerManager loggerManager = AppLog.loggerManager;
        // ResumeTask is scheduled only when AppLog.loggerManager is null or its c_4 flag is false,
        // and at most once per 7 seconds. Resumes at 10000 and 15000 ms schedule once, since 5000
        // ≤ 7000; one at 18000 schedules again.
        if (loggerManager == null || !loggerManager.c_4) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastResumeTime > 7000L) {
                lastResumeTime = currentTime;
                Schedulers.a_4.scheduleDirect(new ResumeTask(this));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only a non-null message is saved; onCreate restores it before super.onCreate runs.
        if (pendingDialogMsg != null) {
            outState.putString("PENDING_DLG_MSG", pendingDialogMsg);
        }
    }
}
