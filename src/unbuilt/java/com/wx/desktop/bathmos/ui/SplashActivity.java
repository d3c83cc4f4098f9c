/*
 * Launch screen that decides when to hand over to the main screen. initialize wires the views,
 * reads the caller's referrer, then either shows the user policy dialog or goes straight to
 * checkUpdate, depending on the stored policy flag. checkUpdate tests the network, then either
 * reuses a WebVersion the app already holds or asks the app to fetch one. Results come back
 * through handleWebVersion, which posts message 0 to the handler. The handler then re-shows the
 * policy, stores the H5 address and launches main, or shows failure text. The handler field is
 * nulled in onDestroy, so code that posts to it copies it to a local first and skips sending when
 * it is null.
 */
package com.wx.desktop.bathmos.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.desktop.app.common.router.helper.LaunchHelper;
import lib.desktop.app.common.task.VersionUpgradeTask;
import lib.desktop.app.common.track.EventFactory;
import lib.desktop.app.common.track.EventTracker;
import lib.desktop.app.common.util.DeviceUtils;
import lib.desktop.app.common.util.LocalDataManager;
import lib.desktop.app.common.util.ServerSetting;
import lib.desktop.app.common.util.SpUtils;
import lib.desktop.app.core.app.AppManager;
import com.wx.desktop.core.app.IApp;
import lib.desktop.app.core.callback.BooleanCallback;
import com.wx.desktop.core.utils.PreferenceUtil;
import lib.desktop.app.core.thread.AppExecutors;
import lib.desktop.app.feature.splash.PolicyAgreeListener;
import lib.desktop.app.feature.splash.PolicyCancelListener;
import lib.desktop.app.feature.splash.ReferrerReportTask;
import lib.desktop.app.feature.splash.SplashUpdateListener;
import lib.desktop.app.feature.splash.dialog.UserPolicyDialog;
import lib.logging.core.api.Logger;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.wx.desktop.bathmos.R;
import com.wx.desktop.core.base.view.BaseActivity;
import com.wx.desktop.core.deviceapi.NetworkMonitor;
import com.wx.desktop.core.httpapi.model.WebVersion;
import com.wx.desktop.core.utils.ContextUtil;

import java.lang.reflect.Field;

import ren.yale.android.cachewebviewlib.AssetsLoader;

@Route(path = "/app/splash")
public class SplashActivity extends BaseActivity {

    /**
     * Zero; used as the default when reading the stored version code in checkUpdate.
     */
    public static final int STATUS_OK = 0;
    /**
     * ARouter injects this from the "referer" extra. initialize and onNewIntent overwrite it
     * through LaunchHelper, and it is cleared to "" after main is launched.
     */
    @Autowired(name = "referer")
    public String referer;
    public WebVersion webVersion;
    public FrameLayout splashFrame;
    public LinearLayout networkMsgLayout;
    public TextView failMsgView;
    public TextView hintView;
    public Context appContext;
    /**
     * Set by LaunchHelper from the referer and the intent, and passed on to gotoMain.
     */
    public boolean launchByOtherApp;

    /**
     * Message codes: 0 carries a WebVersion in obj; 1 is a load failure whose obj fills the
     * load_fail_msg format; 2 retries checkUpdate; 3 means no network.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    webVersion = (WebVersion) msg.obj;
                    Logger.info(SplashActivity.class.getSimpleName(), "CHECK_UPDATE -------------- end resUrl : " + webVersion.resUrl +
                            ", protoVersion :" + webVersion.version + " ,SpUtils.getProtoVersion() : " + SpUtils.getProtoVersion());

                    // Suppose the stored proto version is "1" and the server sends "2".
                    // check_plocy is set to false and checkPolicy runs instead of launching. An
                    // empty stored value skips this branch.
                    if (!TextUtils.isEmpty(SpUtils.getProtoVersion()) && !SpUtils.getProtoVersion().equals(webVersion.version)) {
                        PreferenceUtil.putBoolean("check_plocy", false);
                        checkPolicy();

                    } else if (!TextUtils.isEmpty(webVersion.resUrl)) {
                        // When the SkipServerH5Address preference is true, the existing H5_ADDRESS
                        // is kept rather than replaced by the server URL.
                        if (PreferenceUtil.getBoolean("SkipServerH5Address", false)) {
                            Log.i(SplashActivity.class.getSimpleName(), "IMP INFO handleMessage: SkipServerH5Address ");
                        } else {
                            PreferenceUtil.putString("H5_ADDRESS", webVersion.resUrl);
                        }

                        EventTracker.getInstance().report(EventFactory.create());

                        String preferName = SpUtils.getPreferName();
                        try {
                            // Default server, config and local data are set up only when no prefer
                            // name is stored. An exception here is printed and the launch still
                            // goes ahead.
                            if (TextUtils.isEmpty(preferName)) {
                                ServerSetting.getInstance().initDefaultServer();
                                ServerSetting.getInstance().initDefaultConfig();
                                LocalDataManager.getInstance().init();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Logger.info(SplashActivity.class.getSimpleName(), "APP_LAUNCH toMain -------------- gotoBathRoms");
                        LaunchHelper.gotoMain(SplashActivity.this, false, referer, launchByOtherApp);
                        // Cleared after being passed to gotoMain, so a later launch passes ""
                        // unless onNewIntent sets it again.
                        referer = "";

                        AppManager.getInstance().onLaunchFinished();
                    }

                    // Written for every version result, whichever branch ran above.
                    PreferenceUtil.putString("protoVersion", webVersion.version);
                    break;
                case 1:
                    networkMsgLayout.setVisibility(View.VISIBLE);
                    failMsgView.setText(appContext.getString(R.string.load_fail_msg, msg.obj));
                    failMsgView.setTextColor(Color.RED);
                    hintView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // Posted by RetryClickListener one second after a tap.
                    checkUpdate();
                    break;
                case 3:
                    // Sent by checkUpdate when the network check reports no connection.
                    networkMsgLayout.setVisibility(View.VISIBLE);
                    failMsgView.setText(getResources().getString(R.string.load_fail));
                    failMsgView.setTextColor(Color.RED);
                    hintView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        Logger.info(SplashActivity.class.getSimpleName(), "APP_LAUNCH init -------------- start");

        long splashOnTime = System.currentTimeMillis();

        // Lets version-check results reach this activity; onDestroy and handleWebVersion remove
        // the listener again.
        getApp().setUpdateListener(new SplashUpdateListener(this));

        appContext = this.getApplicationContext();
        Intent intent = getIntent();
        splashFrame = (FrameLayout) this.findViewById(R.id.splash_frame);
        networkMsgLayout = this.findViewById(R.id.network_msg_tv);
        // A tap anywhere on the splash frame starts a retry.
        splashFrame.setOnClickListener(new RetryClickListener());
        failMsgView = findViewById(R.id.tv_fail_msg);
        hintView = findViewById(R.id.tv_2);

        //referer
        String referrer = null;
        try {
            // With referrer extras present, the private mReferrer field of Activity is read by
            // reflection, and a failure there leaves "". Otherwise the authority of getReferrer()
            // is used, and null stays when there is none. The outer catch only logs and keeps
            // whatever value was reached.
            if (intent.hasExtra(Intent.EXTRA_REFERRER_NAME) || intent.hasExtra(Intent.EXTRA_REFERRER)) {
                try {
                    // Read the referrer from Activity's private field
                    Field fields = Activity.class.getDeclaredField("mReferrer");
                    fields.setAccessible(true);
                    referrer = (String) fields.get(this);
                } catch (Exception e) {
                    e.printStackTrace();
                    referrer = "";
                }
                Logger.info(SplashActivity.class.getSimpleName(), "getReferrerCompat intent.hasExtra referrer : " + referrer);
            } else {
                if (getReferrer() != null) {
                    referrer = getReferrer().getAuthority();
                    Logger.info(SplashActivity.class.getSimpleName(), "getReferrerCompat uri != null referrer : " + referrer);
                } else {
                    Logger.error(SplashActivity.class.getSimpleName(), "getReferrerCompat uri == null");
                }
            }
        } catch (Exception e) {
            Logger.error(SplashActivity.class.getSimpleName(), "getReferrerCompat : " + e);
        }


        // The raw referrer, possibly null or "", is reported on a worker thread. It is separate
        // from the referer field computed next.
        AppExecutors.worker.execute(new ReferrerReportTask(this, referrer));
        Logger.info(SplashActivity.class.getSimpleName(), "getReferrerCompat referrer = " + referrer);

        // Replaces the value ARouter injected with the one LaunchHelper derives from the intent.
        this.referer = LaunchHelper.getReferer(SplashActivity.class.getSimpleName() + "_init", intent);
        this.launchByOtherApp = LaunchHelper.isLaunchByOtherApp(referer, intent);

        Logger.info(SplashActivity.class.getSimpleName(), "init -------------- referer: " + referer + ",isLaunchByOtherApp=" + launchByOtherApp);


        AssetsLoader.getInstance().initAssetResList(appContext);

        // Time spent from the start of initialize to this point, used only for the log.
        long ss = System.currentTimeMillis() - splashOnTime;
        Logger.info(SplashActivity.class.getSimpleName(), " init ----------- SplashActivity need time : " + ss);

        Logger.debug(SplashActivity.class.getSimpleName(), "initialize() , getCheckPolicy : " + SpUtils.getCheckPolicy());

        // If the policy was accepted, the update check runs directly. Otherwise checkPolicy
        // re-reads the same flag and shows the dialog.
        if (SpUtils.getCheckPolicy()) {
            checkUpdate();
        } else {
            Logger.debug(SplashActivity.class.getSimpleName(), "initialize: checkPolicy");
            checkPolicy();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // preInit runs before super.onCreate, so the app is prepared before the base activity
        // starts. An Application that is not an IApp is only logged, and startup continues.
        if (getApplication() instanceof IApp) {
            IApp app = (IApp) getApplication();
            app.preInit();
        } else {
            Logger.error(SplashActivity.class.getSimpleName(), "onCreate: app must implement IApp");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(SplashActivity.class.getSimpleName(), "onNewIntent: ");
        // A new intent updates referer and launchByOtherApp without restarting any check. A later
        // message 0 launches with these new values.
        this.referer = LaunchHelper.getReferer(SplashActivity.class.getSimpleName() + "_onNewIntent", intent);
        this.launchByOtherApp = LaunchHelper.isLaunchByOtherApp(referer, intent);
        Logger.info(SplashActivity.class.getSimpleName(), "onNewIntent -------------- referer: " + referer + ",isLaunchByOtherApp=" + launchByOtherApp);
    }

    @Override
    public void onDestroy() {
        // Order matters: the listener is removed, queued messages are dropped and the handler is
        // nulled before the base onDestroy. Late callbacks then find no handler and send nothing.
        getApp().removeUpdateListener();
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * If the app's network monitor already has a state, the callback runs at once on the caller's
     * thread. If not, a device probe runs on a worker thread and the callback runs there. Callers
     * must not touch views directly inside it.
     */
    public final void checkNetConn(final BooleanCallback callback) {

        if (ContextUtil.app.getNetworkMonitor().state != NetworkMonitor.NetworkState.NOT_SET) {
            boolean available = getApp().getNetworkMonitor().isAvailable();
            Logger.debug(SplashActivity.class.getSimpleName(), "checkNetConn:  NetworkMonitor inited available=" + available);
            callback.onResult(available);
        } else {
            AppExecutors.worker.execute(new Runnable() {
                @Override
                public void run() {
                    boolean isTrue = DeviceUtils.isNetworkAvailable(SplashActivity.this.appContext);
                    callback.onResult(isTrue);
                }
            });
        }
    }

    /**
     * Shows the user policy dialog while the stored flag is false. The agree listener is attached,
     * and the cancel listener is both kept on the dialog and set as its OnCancelListener. Once the
     * policy is accepted, this goes straight to checkUpdate.
     */
    public void checkPolicy() {
        Logger.debug(SplashActivity.class.getSimpleName(), "checkPolicy: APP_LAUNCH");
        if (!SpUtils.getCheckPolicy()) {
            UserPolicyDialog dialogUserPolicy = new UserPolicyDialog(this);
            dialogUserPolicy.positiveListener = new PolicyAgreeListener(this);
            dialogUserPolicy.setOnCancelListener(dialogUserPolicy.cancelListener = new PolicyCancelListener(this));
            dialogUserPolicy.show();
        } else {
            Logger.debug(SplashActivity.class.getSimpleName(), "checkPolicy: APP_LAUNCH getPermissionRequest");
            checkUpdate();
        }
    }

    public void checkUpdate() {
        try {
            // The current version code is stored before the comparison on the next line.
            PreferenceUtil.putInt("version_code_key", DeviceUtils.getVersionCode(appContext));
            // The installed version code is compared with the stored value, defaulting to 0. For
            // example, installed 5 against stored 3 queues a VersionUpgradeTask on a worker
            // thread.
            if (DeviceUtils.getVersionCode(this) > PreferenceUtil.getInt("getVersionCode", "version_code_key", STATUS_OK)) {
                AppExecutors.worker.execute(new VersionUpgradeTask());

            }
            // With no network, message 3 shows the failure. With a network, a WebVersion the app
            // already holds is handled at once. Otherwise a new check starts only if none is
            // running, with a fresh SplashUpdateListener registered. If a check is already
            // running, nothing new is started.
            checkNetConn(new BooleanCallback() {
                @Override
                public void onResult(boolean status) {
                    Logger.debug(SplashActivity.class.getSimpleName(), "APP_LAUNCH checkUpdate: checkNetConn end isTrue : " + status);
                    if (!status) {
                        Message msg = new Message();
                        msg.what = 3;
                        Handler currentHandler = handler;
                        if (currentHandler != null) {
                            currentHandler.sendMessage(msg);
                        }
                    } else {
                        if (getApp().getWebVersion() != null) {
                            Logger.debug(SplashActivity.class.getSimpleName(), "APP_LAUNCH toCheckUpdate: version check is finished already.");
                            handleWebVersion(getApp().getWebVersion());
                        } else {
                            Logger.info(SplashActivity.class.getSimpleName(), " getApp().isCheckingUpdate()=" + getApp().isCheckingUpdate());
                            if (!getApp().isCheckingUpdate()) {
                                getApp().setUpdateListener(new SplashUpdateListener(SplashActivity.this));
                                Logger.debug(SplashActivity.class.getSimpleName(), "toCheckUpdate: start checking update");
                                getApp().requestVersionCheck();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any exception from the version code reads or the network check is printed, and the
            // splash stays as it is.
            e.printStackTrace();
        }
    }

    /**
     * Posts the result as message 0 so it is handled on the handler's thread. It then ends the
     * app's version check and removes the update listener, even when the handler is already gone.
     */
    public final void handleWebVersion(WebVersion webVersion) {
        Message msg = new Message();
        msg.what = 0;
        msg.obj = webVersion;
        Handler currentHandler = handler;
        if (currentHandler != null) {
            currentHandler.sendMessage(msg);
        }
        getApp().finishVersionCheck();
        getApp().removeUpdateListener();
    }

    /**
     * Drops pending messages, shows the checking text in black and hides the hint, then posts
     * message 2 one second later. Taps in quick succession restart that one-second delay, because
     * each tap removes the earlier message.
     */
    public class RetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            handler.removeCallbacksAndMessages(null);
            failMsgView.setText(getResources().getString(R.string.check_netwrok_msg));
            failMsgView.setTextColor(Color.BLACK);
            hintView.setVisibility(View.GONE);

            handler.sendEmptyMessageDelayed(2, 1000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults != null && grantResults.length > 0) {
            int grantResult = grantResults[0];
        }
        // The update check runs whatever the grant results are.
        checkUpdate();
    }
}
