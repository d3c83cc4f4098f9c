/*
 * Opens a web page either inside the current host or in a new activity, as a Kotlin three-argument
 * function. The Object overload casts its arguments to Uri, String and Bundle, forwards them to
 * the typed invoke, logs any exception and always returns Unit. The typed invoke takes the page
 * class from the held WebFragment and picks the target activity from its Style annotation. It then
 * either starts that activity through WebProLauncher or builds a WebProFragment and pushes it onto
 * the fragment's host. The activity and the fragment are held weakly, so this function does not
 * keep them alive.
 */
package com.wx.desktop.webplus.webview;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import common.core.log.util.LogUtil2;
import com.heytap.webpro.core.WebProFragment;
import com.heytap.webpro.core.WebProLauncher;
import com.heytap.webpro.annotation.Style;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.JsApiObject;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

@Keep
public class FragmentFunction implements Function3 {
    private static final String TAG = "FragmentFunction";

    private final WeakReference<FragmentActivity> mFragmentActivity;
    private final WeakReference<WebFragment> mWebExtFragment;
    private final JsApiObject mJsApiObject;
    private final IJsApiCallback mIJsApiCallback;

    public FragmentFunction(FragmentActivity activity, WebFragment jsApiFragment, JsApiObject
            jsApiObject, IJsApiCallback callback) {
        this.mFragmentActivity = new WeakReference<>(activity);
        this.mWebExtFragment = new WeakReference<>(jsApiFragment);
        this.mJsApiObject = jsApiObject;
        this.mIJsApiCallback = callback;
    }

    @Override
    public Object invoke(Object uri, Object tag, Object bundle) {
        try {
            invoke((Uri) uri, (String) tag, (Bundle) bundle);
        }catch (Exception e){
            LogUtil2.error(TAG, e);
        }
        return Unit.INSTANCE;
    }

    private boolean fit(Class<? extends FragmentActivity> clazz, FragmentActivity activity) {
        // Requires an exact class match, so a subclass of the target activity counts as not
        // fitting and leads to a new activity.
        return clazz == activity.getClass();
    }

    /**
     * 条件满足时在当前宿主内压入新的Fragment，否则启动新的Activity打开页面
     */
    public final void invoke(Uri uri, String tag, Bundle args) {
        // Throws if the fragment reference has been cleared; when called through the Object
        // overload, that error is only logged.
        Class fragment = mWebExtFragment.get().getClass();
        Style annotation = (Style) fragment.getAnnotation(Style.class);
        Class activity;
        if (annotation != null) {
            // An activity() of Void.class means none was chosen and falls back to
            // WebExtCompatActivity, as does a missing annotation.
            activity = Void.class != (Class) annotation.activity() ? annotation.activity() : WebExtCompatActivity.class;
        } else {
            activity = WebExtCompatActivity.class;
        }
        // A new activity is launched when any of these holds: mJsApiObject.getBoolean("main", false) is
        // true, the host activity is gone, the host is not exactly the target class, or the
        // fragment has no fragment host. Otherwise the page is pushed in the current host.
        if (mJsApiObject.getBoolean("main", false)
                || mFragmentActivity.get() == null || !fit(activity, mFragmentActivity.get()) || mWebExtFragment.get().getFragmentHost() == null) {
            WebProLauncher webProLauncher = new WebProLauncher();
            webProLauncher.setUri(uri).setExtBundle(args).setFragment(fragment, activity).start(mFragmentActivity.get());
        } else {
            WebProFragment webProFragment = new WebProFragment.Builder().setExtBundle(args).setUri(uri)
                    .build(mFragmentActivity.get(), fragment);
            mWebExtFragment.get().getFragmentHost().push(webProFragment);
        }
    }
}
