/*
 * Runs a wallpaper-setting scene that may open over the lock screen. onCreate either asks the
 * keyguard to dismiss and waits for its callback, or goes straight to checkPrivacyAndStart; a
 * failed or cancelled dismiss ends the scene through finishScene. Once privacy is agreed and a
 * preview role id is stored, loadInfoAndSetWallpaper loads the request off the main thread and
 * hands the outcome to LoadSuccessAction or LoadErrorAction. The final result arrives in
 * onActivityResult, which passes it to the caller, shows a toast and closes the activity. The
 * subscription kept in disposable is released in onDestroy.
 */
package com.oplus.ipspace.ui;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.basic.utils.log.Logger;
import com.wx.desktop.bathmos.ui.dialog.PrivacyDialog;
import com.wx.desktop.common.track.TrackHelper;
import com.wx.desktop.common.util2.SpUtils;
import com.oplus.ipspace.R;
import com.role.wallpaper.scene.AgreeListener;
import com.role.wallpaper.scene.CancelListener;
import com.role.wallpaper.scene.LoadErrorAction;
import com.role.wallpaper.scene.LoadSuccessAction;
import com.role.wallpaper.scene.LoadWallpaperSource;

import com.wx.desktop.core.utils.ContextUtil;
import common.core.log.util.LogUtil2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Dismisses the keyguard if needed, checks the privacy agreement and then loads
 * the pending wallpaper request.
 */
public final class SdkWallpaperActivity extends AppCompatActivity {
    /**
     * Subscription from loadInfoAndSetWallpaper, kept so onDestroy can cancel a load that is still
     * running when the activity goes away.
     */
    public Disposable disposable;
    /**
     * Read in onActivityResult to look up the role name for the success toast.
     */
    public int roleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
        // Lets this activity show above the lock screen, so it is visible while the dismiss
        // request below is pending.
        setShowWhenLocked(true);
        if (keyguardManager.isKeyguardLocked()) {
            Logger.debug("SdkApi:SetWpScene", "onCreate() called with: isKeyguardLocked");
            // Only a successful dismiss continues to the privacy check; error and cancel both end
            // the scene.
            keyguardManager.requestDismissKeyguard(this, new KeyguardManager.KeyguardDismissCallback() {
                @Override
                public void onDismissError() {
                    Logger.warn("SdkApi:SetWpScene", "onDismissError: ");
                    finishScene();
                }

                @Override
                public void onDismissSucceeded() {
                    Logger.debug("SdkApi:SetWpScene", "onDismissSucceeded: ");
                    checkPrivacyAndStart();
                }

                @Override
                public void onDismissCancelled() {
                    Logger.debug("SdkApi:SetWpScene", "onDismissCancelled() called");
                    finishScene();
                }
            });

        } else { //密码界面消除，或者无密码状态。
            Logger.debug("SdkApi:SetWpScene", "onCreate: no lock");
            checkPrivacyAndStart();
        }
    }

    public final void finishScene() {
        Logger.debug("SdkApi:SetWpScene", "byebye: ");
        LogUtil2.flush();
        finish();
    }

    public final void checkPrivacyAndStart() {
        //需要保证 隐私协议同意
        if (SpUtils.isCheckPolicy()) {
            TrackHelper.getInstance().track("EVENT_PAGE_ENTER", "SdkWallpaperActivity");
            Logger.debug("SdkApi:SetWpScene", "initialize: privacy agreed.");
            // A stored preview role id of 0 means there is nothing to set, so the error is tracked
            // and the scene closes without loading.
            if (SpUtils.getWallpaperPreviewRoleId() != 0) {
                loadInfoAndSetWallpaper();
            } else {
                TrackHelper.getInstance().track("EVENT_SET_WALLPAPER_ERR", "error=no_role_id");
                Logger.error("SdkApi:SetWpScene", "initialize: no roleID???");
                finishScene();
            }
        } else {
            Logger.debug("SdkApi:SetWpScene", "showPrivacyDialog: ");

            // The next step is not decided here: AgreeListener and CancelListener receive this
            // activity and handle the user's choice.
            PrivacyDialog dialog = new PrivacyDialog(this);
            dialog.setOkListener(new AgreeListener(this));
            dialog.setCancelListener(new CancelListener(this));
            dialog.show();
        }
    }


    public final void loadInfoAndSetWallpaper() {
        Logger.debug("SdkApi:SetWpScene", "loadInfoAndSetWallpaper() called");
        // The source runs on the io scheduler, and its result or error is delivered on the main
        // thread, so both actions run on the UI thread with this activity.
        disposable = Single.create(LoadWallpaperSource.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadSuccessAction(this), new LoadErrorAction(this));
    }

    public static final int DEFAULT_STATE = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("SdkApi:SetWpScene", "onActivityResult: resultCode=" + resultCode);
        // The result code is passed on unchanged to whoever started this activity; any code other
        // than RESULT_OK, such as RESULT_CANCELED, is treated as a failure below.
        setResult(resultCode);
        if (resultCode == RESULT_OK) { //成功
            TrackHelper.getInstance().track("EVENT_SET_WALLPAPER_SUCCESS", "success");
            String text = ContextUtil.getContext().getString(R.string.set_wallpaper_success, ContextUtil.getApp().getRoleNameRepo().getNameById(roleId));
            Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        } else {//用户取消或失败。
            TrackHelper.getInstance().track("EVENT_SET_WALLPAPER_ERR", "error=UserCanceled_or_FAILED&ResultCode:" + resultCode);
            Toast.makeText(getApplicationContext(), R.string.set_wallpaper_failed, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    public void onDestroy() {
        // Null if loadInfoAndSetWallpaper was never reached.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
