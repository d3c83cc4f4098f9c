/*
 * Hosts web pages on top of WebProActivity, adding device-specific setup and an exit driven by
 * events. onCreate registers with EventBus, marks the intent with extra swl set to 1, runs the
 * diff activity hook when one is available, turns off WebView state saving, attaches the keyboard
 * resize helper and fixes the orientation policy. onDestroy undoes the EventBus registration and
 * the helper's listener before calling super. An exitWebExt event posted on the default EventBus
 * finishes the activity.
 */
package com.wx.desktop.webplus.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.webpro.core.WebProActivity;
import com.heytap.widget.desktop.diff.api.IActivity;
import com.heytap.widget.desktop.diff.api.IDiffProvider;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.device.UCDeviceTypeFactory;
import com.wx.desktop.api.pictorial.IPictorialProvider;
import com.wx.desktop.core.bean.EventActionBaen;
import com.wx.desktop.webplus.utils.KeyboardResizeHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.alibaba.android.arouter.launcher.ARouter;
import common.core.log.util.LogUtil2;

@VisitPage(ignore = true)
@Keep
public class WebExtCompatActivity extends WebProActivity {
    private static final String TAG = "WebExtCompatActivity";
    /**
     * Both providers are resolved by route path when the activity object is constructed, before
     * onCreate runs.
     */
    private final IDiffProvider diffProvider = (IDiffProvider) ARouter.getInstance().build("/diff/api").navigation();
    private final IPictorialProvider pictorialProvider = (IPictorialProvider) ARouter.getInstance().build("/third/pictorial").navigation();
    private IActivity diffActivity;
    private KeyboardResizeHelper mKeyBoardReSizeUtil;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The extra goes onto the existing intent, or onto a fresh one when there is none, so
        // getIntent() carries it afterwards.
        if (getIntent() != null) {
            getIntent().putExtra("swl","1");
        } else {
            Intent intent = new Intent();
            intent.putExtra("swl", "1");
            setIntent(intent);
        }
        diffActivity = diffProvider.activity();
        if (diffActivity != null) {
            // The diff hook runs only when the provider supplies an activity and the pictorial
            // provider reports support for this one.
            if (pictorialProvider.isSupported(this)) {
                diffActivity.onCreate(this);
            }
        }
        setWebViewToSaveInstanceState(false);
        LogUtil2.warn(TAG, "onCreate");
        mKeyBoardReSizeUtil = new KeyboardResizeHelper(WebExtCompatActivity.this);
        // attachLayoutListener reads the first child of android.R.id.content, so the content frame
        // must already have a child at this point.
        mKeyBoardReSizeUtil.attachLayoutListener();
        if (UCDeviceTypeFactory.isPad(this)) {
            // Tablets follow the orientation of the activity beneath this one; other devices
            // ignore the rotation sensor.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
    }

    @Override
    public void onDestroy() {
        LogUtil2.warn(TAG, "onDestroy");
        EventBus.getDefault().unregister(this);
        // Depends on onCreate having attached the helper; this removes the same listener instance
        // it added.
        mKeyBoardReSizeUtil.detachLayoutListener();
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(EventActionBaen eventActionBaen) {
        // Null events are ignored, and flags other than exitWebExt are only logged.
        if(eventActionBaen != null){
            LogUtil2.info(TAG , "onEvent eventFlag : " + eventActionBaen.eventFlag );
            if("exitWebExt".equals(eventActionBaen.eventFlag)){
                finish();
                return;
            }
        }
    }
}
