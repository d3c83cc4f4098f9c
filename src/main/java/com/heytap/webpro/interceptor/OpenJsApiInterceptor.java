/*
 * Serves common.open by handing every call to InnerOpenExecutor and claiming it. The executor
 * reads "url" and "style" from the page's arguments. When an open function is set, that function
 * decides where the page shows, and success is reported as soon as it returns. Otherwise the style
 * picks the fragment class, falling back to the caller's own class, and WebProLauncher starts it
 * from the caller's activity. Success is reported only if the launch happened.
 */
package com.heytap.webpro.interceptor;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webpro.core.StyleRegister;
import com.heytap.webpro.core.WebProFragment;
import com.heytap.webpro.core.WebProLauncher;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor;

import kotlin.jvm.functions.Function3;

/**
 * common.open: opens the page's "url" as a new page, shown by the fragment registered for its
 * "style" (the caller's own fragment class when the style is unknown).
 */
public class OpenJsApiInterceptor extends BaseJsApiInterceptor {

    public OpenJsApiInterceptor() {
        super("common", "open");
    }

    @Override
    public boolean intercept(IJsApiFragment fragment, JsApiObject apiObject, IJsApiCallback callback) {
        new InnerOpenExecutor(fragment, apiObject, callback).execute();
        // Always true, so BaseJsApiExecutor never reaches its own handleJsApi for common.open.
        return true;
    }

    /**
     * Opens one page. The open function, when set, gets (uri, style, arguments) and decides where
     * the page shows; otherwise a new activity is launched.
     */
    public static class InnerOpenExecutor {
        private final IJsApiFragment mFragment;
        private final JsApiObject mApiObject;
        private final IJsApiCallback mCallback;
        /**
         * Its return value is never read.
         */
        private Function3<Uri, String, Bundle, ?> mOpenFunction;

        public InnerOpenExecutor(IJsApiFragment fragment, JsApiObject apiObject, IJsApiCallback callback) {
            mFragment = fragment;
            mApiObject = apiObject;
            mCallback = callback;
        }

        /**
         * Must be set before execute; while it is null, execute launches an activity.
         */
        @SuppressWarnings("unchecked")
        public InnerOpenExecutor setOpenFunction(Function3 openFunction) {
            mOpenFunction = openFunction;
            return this;
        }

        public void execute() {
            String url = mApiObject.getString("url");
            // An absent key, a JSON null or "" all get the 4000 answer, since getString gives null
            // for the first two.
            if (TextUtils.isEmpty(url)) {
                JsApiResponse.invokeIllegal(mCallback, "url is empty");
                return;
            }
            Uri uri = Uri.parse(url);
            // An absent style becomes "", so StyleRegister never gets null from here.
            String style = mApiObject.getString("style", "");
            // Starts empty; the same bundle goes to the open function or to the launcher as its
            // extras.
            Bundle args = new Bundle();
            if (mOpenFunction != null) {
                mOpenFunction.invoke(uri, style, args);
                // Success is reported right after the function returns, whatever it did with the
                // page.
                JsApiResponse.invokeSuccess(mCallback);
                return;
            }
            FragmentActivity activity = mFragment.getActivity();
            Class<? extends WebProFragment> fragmentClass = StyleRegister.getFragment(style);
            // The caller's class is used only when the caller is itself a WebProFragment; any
            // other caller with an unknown style ends in the failure answer.
            if (fragmentClass == null && mFragment instanceof WebProFragment) {
                fragmentClass = ((WebProFragment) mFragment).getClass();
            }
            // Short-circuits, so no launcher is built without an activity and a class; start is
            // also false when no host activity is found for the class or no router interceptor
            // opens the page.
            boolean opened = activity != null && fragmentClass != null
                    && new WebProLauncher().setUri(uri).setExtBundle(args).setFragment(fragmentClass).start(activity);
            if (opened) {
                JsApiResponse.invokeSuccess(mCallback);
            } else {
                JsApiResponse.invokeFailed(mCallback, "no page to open " + url);
            }
        }
    }
}
