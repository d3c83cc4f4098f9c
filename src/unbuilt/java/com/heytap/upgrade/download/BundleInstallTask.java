/*
 * Installs the split APKs of an upgrade through a PackageInstaller session on a private
 * HandlerThread and reports each outcome to the caller's Handler as a Message code. startInstall
 * builds the file paths and md5s from the upgrade's split file list and arms a timeout message. It
 * then posts one job to the install thread: create a session, verify every file, register a result
 * observer, write each APK into the session and commit it with a broadcast PendingIntent. Commit
 * results come back through the observer, which maps them to success, user action or failure
 * messages. Each status send cancels the pending timeout, and the install thread's looper quits
 * once the job ends.
 */
package com.heytap.upgrade.download;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.install.EventResultDispatcher;
import com.heytap.upgrade.install.InstallCommitHelper;
import com.heytap.upgrade.install.InstallEventReceiver;
import com.heytap.upgrade.log.LogManager;
import com.heytap.upgrade.model.SplitFileInfoDto;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.Checker;
import com.heytap.upgrade.util.DownloadHooker;
import com.common.log.api.LogUtil;
import com.heytap.upgrade.util.PathUtil;
import com.heytap.upgrade.util.ReflectHelp;
import com.heytap.upgrade.util.Util;
import com.heytap.upgrade.util.Utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class BundleInstallTask {

    private static final String TAG = "upgrade_BundleInstallTask";

    /**
     * Message.what values sent to callbackHandler: 1000 is the delayed timeout armed by
     * startInstall, 0 is success, and the negative codes each name one failure or the user-action
     * hand-off.
     */
    private static final int MSG_INSTALL_TIME_OUT            = 1000;
    private static final int MSG_INSTALL_SUCCESS             = 0;
    private static final int MSG_INSTALL_MD5_VERIFY_FAILED   = -1;
    private static final int MSG_INSTALL_USER_ACTION         = -2;
    private static final int MSG_INSTALL_FAILED              = -3;
    private static final int MSG_INSTALL_SESSION_NULL        = -4;
    private static final int MSG_INSTALL_NO_FREE_NUMBER      = -5;
    private static final int MSG_INSTALL_EXCEPTION_TOKEN     = -6;
    private static final int MSG_INSTALL_APKS_PATH_EXCEPTION = -7;

    /**
     * The timeout delay in milliseconds, 120000 ms being two minutes; a status sent before then
     * removes the timeout message.
     */
    private static final int MAX_WAITING_TIMEOUT = 120_000;

    /**
     * Default handed to the Settings getInt calls; getting it back means no value was stored, and
     * getDefaultInstallLocation then returns 0.
     */
    private static final int USE_DEFAULT_INSTALL_LOCATION = -100;

    // Install location values read from the system setting
    private static final int INSTALL_LOCATION_INTERNAL = 1;
    private static final int INSTALL_LOCATION_EXTERNAL = 2;

    /**
     * callbackHandler belongs to the caller and receives every status; installHandler runs on this
     * task's own HandlerThread.
     */
    private Handler callbackHandler;
    private Handler installHandler;

    /**
     * Stays null until createSession succeeds; installApks reports MSG_INSTALL_SESSION_NULL while
     * it is still null.
     */
    private Integer sessionId = null;
    /**
     * Read once in the constructor and bit-tested in createSession.
     */
    private int installLocation;
    private UpgradeInfo upgradeInfo;
    private String upgradeKey;

    /**
     * Set after the first pending-user-action result, so the confirmation intent is passed to the
     * caller at most once.
     */
    private boolean userActionPending = false;
    /**
     * Action of the broadcast that the session commit fires; it is also added to the user-action
     * intent as an extra.
     */
    private final String commitAction;

    public BundleInstallTask(String downloadKey,
                             Handler handler, UpgradeInfo info) {

        upgradeKey      = downloadKey;
        callbackHandler = handler;
        upgradeInfo     = info;

        commitAction = InstallCommitHelper.getCommitAction(Util.getAppContext());
        installLocation = getDefaultInstallLocation();

        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that is not alive.
        HandlerThread installThread = new HandlerThread("install package");
        installThread.start();

        installHandler = new Handler(installThread.getLooper());
        InstallCommitHelper.init(Util.getAppContext());
    }

    /**
     * Removing the timeout before sending keeps the caller from getting a timeout after a real
     * result has arrived.
     */
    private void sendStatus(int status){
        Message msg = Message.obtain();
        msg.what = status;
        callbackHandler.removeMessages(MSG_INSTALL_TIME_OUT);
        callbackHandler.sendMessage(msg);
    }

    private void sendSuccess() {
        Message successMsg = Message.obtain();
        successMsg.what = MSG_INSTALL_SUCCESS;
        callbackHandler.removeMessages(MSG_INSTALL_TIME_OUT);
        callbackHandler.sendMessage(successMsg);
    }

    /**
     * The installer's confirmation Intent travels in msg.obj for the caller to launch.
     */
    private void sendUserAction(Intent userAction) {
        Message message = Message.obtain();
        message.what = MSG_INSTALL_USER_ACTION;
        message.obj  = userAction;
        callbackHandler.removeMessages(MSG_INSTALL_TIME_OUT);
        callbackHandler.sendMessage(message);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void createSession(List<String> apkPathList) {
        PackageInstaller.SessionParams params =
                new PackageInstaller.SessionParams(
                        PackageInstaller.SessionParams.MODE_FULL_INSTALL);

        // The declared session size is the sum of the file lengths; for files of 10 MB and 5 MB it
        // is 15 MB. A missing file adds 0 to the total.
        long total = 0L;
        for(String apk : apkPathList){
            total += new File(apk).length();
        }
        params.setSize(total);

        // Bit tests: 1 marks internal and 2 marks external; 3 also has bit 1 set, so internal
        // wins. 0 sets neither flag and leaves the platform default.
        if ((installLocation & INSTALL_LOCATION_INTERNAL) != 0) {
            setInternalInstallFlag(params);
        } else if ((installLocation & INSTALL_LOCATION_EXTERNAL) != 0) {
            setExternalInstallFlag(params);
        }

        try{
            PackageInstaller installer =
                    Util.getAppContext().getPackageManager().getPackageInstaller();

            // If this throws, sessionId stays null and installApks later reports
            // MSG_INSTALL_SESSION_NULL.
            sessionId = installer.createSession(params);
        } catch (Exception e) {
            LogManager.warn(TAG, "createSession failed : " + e.getMessage());
            LogUtil.debugMsg("exception occur when create install session");
        }
    }

    /**
     * The name is the app's package name with a fixed suffix appended.
     */
    public static String getCommitPermission(Context context) {
        return context.getPackageName() + ".upgrade.permission.INSTALL_COMMIT";
    }

    /**
     * Takes the setting key from the DEFAULT_INSTALL_LOCATION field by reflection. Below API 17 it
     * reads Settings.System and then Settings.Secure; from API 17 on it reads Settings.Global. Any
     * exception or missing field leaves the result at 0.
     */
    private int getDefaultInstallLocation() {
        Context context = Util.getAppContext();
        int selectedInstallLocation = 0;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                String installLocationKey = (String)
                        ReflectHelp.getFieldValue(ReflectHelp.getClassFromName("android.provider.Settings$Secure"),
                                null, "DEFAULT_INSTALL_LOCATION");
                selectedInstallLocation = Settings.System.getInt(context.getContentResolver(),
                        installLocationKey, USE_DEFAULT_INSTALL_LOCATION);
                if (USE_DEFAULT_INSTALL_LOCATION == selectedInstallLocation) {
                    selectedInstallLocation = Settings.Secure.getInt(context.getContentResolver(),
                            installLocationKey, USE_DEFAULT_INSTALL_LOCATION);
                }
            } else {
                String installLocationKey = (String)
                        ReflectHelp.getFieldValue(ReflectHelp.getClassFromName("android.provider.Settings$Global"),
                                null, "DEFAULT_INSTALL_LOCATION");
                selectedInstallLocation = Settings.Global.getInt(context.getApplicationContext().getContentResolver(),
                        installLocationKey, USE_DEFAULT_INSTALL_LOCATION);
            }
        } catch (Exception | NoSuchFieldError ignored) {
        }

        if (USE_DEFAULT_INSTALL_LOCATION != selectedInstallLocation) {
            return selectedInstallLocation;
        }

        return 0;
    }

    /**
     * Checks run in a fixed order: paths present, list sizes equal, every md5 valid, session
     * created. The first failed check sends one status and returns before the session is touched.
     */
    private void installApks(final List<String> apkPathList, List<String> md5Lists) throws EventResultDispatcher.OutOfIdsException {

        if(apkPathList == null || apkPathList.isEmpty()){
            sendStatus(MSG_INSTALL_APKS_PATH_EXCEPTION);
            return;
        }

        // md5Lists must not be null here; it is paired with the path list by position.
        if(apkPathList.size() != md5Lists.size()){
            sendStatus(MSG_INSTALL_APKS_PATH_EXCEPTION);
            return;
        }

        for(String apk : apkPathList){
            File file = new File(apk);
            // indexOf pairs each path with the md5 at the path's first position in the list.
            boolean verifyPass = DownloadHooker.downloadSuccess(file, md5Lists.get(apkPathList.indexOf(apk)));

            if (!verifyPass) {
                // A file that fails verification is deleted before the failure is reported.
                Util.deletePackage(file);
                sendStatus(MSG_INSTALL_MD5_VERIFY_FAILED);
                return;
            }
        }

        if (sessionId == null) {
            sendStatus(MSG_INSTALL_SESSION_NULL);
            return;
        }

        // The key comes from the first APK path; the commit intent carries the same key, so the
        // broadcast result reaches this observer.
        final String eventReceiverKey = InstallEventReceiver.generateKey(apkPathList.get(0));
        // An OutOfIdsException from this method is not caught here; startInstall turns it into
        // MSG_INSTALL_NO_FREE_NUMBER.
        int requestCode = InstallEventReceiver.obtainEventId();

        InstallEventReceiver.addObserver(
                Util.getAppContext(), eventReceiverKey,
                new EventResultDispatcher.EventResultObserver() {
                    @Override
                    public void onResult(int status, int legacyStatus,
                                     @Nullable String msg, Intent detailIntent) {
                        LogUtil.debugMsg("realInstall , status:" + status
                                + ", legacyStatus:" + legacyStatus + ", message:" + msg);

                        if (status == PackageInstaller.STATUS_SUCCESS) {
                            LogUtil.debugMsg("apks " + apkPathList.toString() + " install success");

                            sendSuccess();

                        } else if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {

                            // This observer adds itself again under the same key before handing
                            // off, and the flag keeps repeated pending callbacks from resending
                            // the intent.
                            if(!userActionPending) {
                                InstallEventReceiver.addObserver(
                                        Util.getAppContext(), eventReceiverKey, this);

                                LogUtil.debugMsg("pending user action, caller of this sdk process this");
                                // The key and commit action let the caller tie its confirmation
                                // step back to this install.
                                detailIntent.putExtra("install_key", eventReceiverKey);
                                detailIntent.putExtra("commit_action", commitAction);

                                sendUserAction(detailIntent);
                                userActionPending = true;
                            }
                        } else {
                            // Every status other than success or pending user action, aborts
                            // included, maps to MSG_INSTALL_FAILED.
                            sendStatus(MSG_INSTALL_FAILED);
                        }

                    }
                });

        final Intent intent = new Intent(commitAction);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The broadcast is limited to this app's package and carries the observer key for routing.
        intent.setPackage(Util.getPackageName(Util.getAppContext()));
        intent.putExtra("EventResultDispatcher.EXTRA_PATH", eventReceiverKey);

        // FLAG_UPDATE_CURRENT, passed through Utilities.transformFlag, replaces the extras of an
        // existing PendingIntent that has the same request code.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(
                Util.getAppContext(),
                requestCode,
                intent,
                Utilities.transformFlag(PendingIntent.FLAG_UPDATE_CURRENT));

        // writeApkToSession opens its own Session objects on the same id for each file; this one
        // commits only after every file is written. An IOException from opening, writing or
        // committing sends MSG_INSTALL_EXCEPTION_TOKEN.
        try (PackageInstaller.Session session = Util.getAppContext().getPackageManager()
                .getPackageInstaller().openSession(sessionId)) {

            for(String apkPath : apkPathList) {
                writeApkToSession(apkPath);
            }
            session.commit(pendingIntent.getIntentSender());

        } catch (IOException e) {
            LogManager.warn(TAG, "IOException occur : " + e.getMessage());
            sendStatus(MSG_INSTALL_EXCEPTION_TOKEN);
        }
    }

    private void setExternalInstallFlag(PackageInstaller.SessionParams params) {
        // The setter is called by name through reflection, with no arguments.
        ReflectHelp.invoke(params, "setInstallFlagsExternal",
                null, (Object[]) null);
    }

    private void setInternalInstallFlag(PackageInstaller.SessionParams params) {
        ReflectHelp.invoke(params, "setInstallFlagsInternal", null,(Object[]) null);
    }

    /**
     * Copies one APK into the session under the file's own name, in 64 KiB chunks, and fsyncs it
     * before the streams close. A null session abandons the session and reports
     * MSG_INSTALL_SESSION_NULL. Other IOExceptions are rethrown to installApks.
     */
    private void writeApkToSession(String apkPath) throws IOException {
        File resolvedBaseCodePath = new File(apkPath);
        String targetApkName = resolvedBaseCodePath.getName();

        InputStream in = null;
        OutputStream out = null;

        try {
            PackageInstaller.Session session = Util.getAppContext().getPackageManager()
                    .getPackageInstaller().openSession(sessionId);

            if( session == null ) {
                Util.getAppContext().getPackageManager().getPackageInstaller().abandonSession(sessionId);

                LogUtil.debugMsg("writeSession(), session is null");
                sendStatus(MSG_INSTALL_SESSION_NULL);

                return;
            }

            try {
                in = new FileInputStream(resolvedBaseCodePath);

                long sizeBytes = resolvedBaseCodePath.length();
                LogUtil.debugMsg("apk " + resolvedBaseCodePath.getAbsolutePath() + " sessionId : " + sessionId + " normal install");

                // The file length is passed as the expected size of the stream written at offset
                // 0.
                out = session.openWrite(targetApkName, 0, sizeBytes);
                // The int total only counts copied bytes for the log.
                int total = 0;
                byte[] buffer = new byte[65536];
                int c;
                while ((c = in.read(buffer)) != -1) {
                    total += c;
                    out.write(buffer, 0, c);
                }
                LogUtil.debugMsg("total size: " + total);

                session.fsync(out);
            } finally {
                if (session != null) {
                    session.close();
                }
            }
        } catch (FileNotFoundException e) {
            LogManager.warn(TAG, "writeSession failed : " + e.getMessage());
        } catch (IOException e) {
            LogManager.warn(TAG, "writeSession failed : " + e.getMessage());
            throw e;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogManager.warn(TAG, "writeSession failed : " + e.getMessage());
                }
            }
            if(in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    LogManager.warn(TAG, "writeSession failed : " + e.getMessage());
                }
            }
        }
    }

    /**
     * Checker.notNull rejects a missing upgradeInfo or split list before anything is queued. The
     * path and md5 lists keep the split list's order.
     */
    public void startInstall() {

        Checker.notNull(upgradeInfo, "mUpgradeInfo can not be null while installing");
        Checker.notNull(upgradeInfo.getSplitFileList(), "mUpgradeInfo.getSplitFileList() can not be null while installing");

        final List<String> apkPathList = new LinkedList<>();
        final List<String> md5Lists = new LinkedList<>();

        String splitFileDirPath = UpgradeSDK.instance.getInitParam()
                .getDownloadDir().getAbsolutePath();

        for(SplitFileInfoDto infoDto : upgradeInfo.getSplitFileList()){
            // Each file path is built from the download directory, the upgrade key and the file's
            // md5.
            apkPathList.add(
                    PathUtil.getDownloadApkFilePath(splitFileDirPath,
                            upgradeKey, infoDto.getMd5()));
            md5Lists.add(infoDto.getMd5());
        }

        // The timeout is armed before the job is posted, so it also covers session creation and
        // verification.
        callbackHandler.sendEmptyMessageDelayed(MSG_INSTALL_TIME_OUT, MAX_WAITING_TIMEOUT);

        installHandler.post(new Runnable() {
            @Override
            public void run() {
                createSession(apkPathList);

                try {
                    installApks(apkPathList, md5Lists);
                } catch (EventResultDispatcher.OutOfIdsException e) {
                    LogManager.warn(TAG, "install failed : " + e.getMessage());
                    sendStatus(MSG_INSTALL_NO_FREE_NUMBER);
                }
                // quitSafely ends the install thread after this single job; messages already due
                // are still handled first.
                installHandler.getLooper().quitSafely();
            }
        });
    }

}
