/*
 * Runs one web page inside a fragment. onCreateView takes a root view, WebView and status view
 * from the subclass hook, makes a CheckWebView when none is given, and lays the status view over
 * the root; onConfigWebView then enables JavaScript and DOM storage, sets the clients and attaches
 * a bridge backed by a JsApiManager made for this fragment. onViewCreated restores the saved
 * WebView state when allowed, and otherwise loads the URI taken from the arguments. For the
 * bridge, the fragment runs page functions by name on the main thread and hands permission and
 * activity results to waiting callers, each answered once. It also answers four vip JS APIs
 * itself, and Builder creates instances through the activity's FragmentFactory.
 */
package com.heytap.webpro.core;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.webpro.WebProManager;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.common.CommonResponse;
import com.heytap.webpro.jsapi.ActivityResultListener;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiManager;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsapi.JsApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the WebPro container: a WebView showing the fragment's URI, whose JS calls
 * {@code window.WebProBridge.invoke(name, argsJson, callbackName)} reach the executors registered
 * for the name (see {@link WebProJsInterface}). Subclasses build their own views in
 * {@link #onCreateView(ViewGroup, Bundle, ContentViewBuilder)} and configure the WebView in
 * {@link #onConfigWebView(WebView)}.
 */
public class WebProFragment extends Fragment implements IJsApiFragment {
    /** The argument holding the page's URI. */
    public static final String KEY_URI = "$webext_fragment_uri";
    /**
     * Key of the WebView's own state bundle, written in onSaveInstanceState and read back in
     * onViewCreated.
     */
    private static final String KEY_WEBVIEW_STATE = "$webext_webview_state";
    /**
     * Marks permission results as belonging to requestPermission; results with other codes are
     * ignored.
     */
    private static final int REQUEST_PERMISSION = 0x5701;

    /**
     * Set in onCreateView and cleared in onDestroyView, so every user checks it for null.
     */
    private WebView mProWebView;
    /**
     * When false, WebView state is neither saved nor restored, so a recreated page loads its URI
     * again.
     */
    private boolean mSaveWebViewState = true;
    /**
     * Built anew by onConfigWebView and shared with the bridge object.
     */
    private JsApiManager mJsApiManager;
    /**
     * Listeners waiting for activity results, keyed by request code; registering a second listener
     * for the same code replaces the first.
     */
    private final SparseArray<ActivityResultListener> mResultListeners = new SparseArray<>();
    /**
     * Holds only the latest pending permission request; it is cleared once answered.
     */
    private MutableLiveData<CommonResponse<JSONObject>> mPermissionResult;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // The subclass hook fills the builder; any part it leaves null gets a fallback below.
        ContentViewBuilder builder = new ContentViewBuilder();
        onCreateView(container, savedInstanceState, builder);
        WebView webView = builder.getWebView();
        if (webView == null) {
            webView = new CheckWebView(requireContext());
        }
        // With no root view, the WebView itself is the root; a subclass that gives a root must
        // place its WebView inside it for the page to show.
        View root = builder.getRootView() == null ? webView : builder.getRootView();
        mProWebView = webView;
        // Runs after the field is set, so an override of onConfigWebView can already reach the
        // view through getWebView.
        onConfigWebView(webView);
        View status = builder.getStatusView();
        // Without a status view, the root is returned unwrapped.
        if (status == null) {
            return root;
        }
        // The status view is added second, so it draws over the root; both fill the frame.
        FrameLayout frame = new FrameLayout(requireContext());
        frame.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(status, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    /**
     * Builds the page's views into the builder; left empty, the page is a plain WebView.
     */
    protected void onCreateView(ViewGroup container, Bundle savedInstanceState, ContentViewBuilder builder) {
    }

    /**
     * Turns JavaScript on, sets the clients and adds the JS bridge.
     */
    protected void onConfigWebView(@NonNull WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The clients come from overridable factories; a null Chrome client leaves the WebView's
        // current one in place.
        webView.setWebViewClient(onCreateWebViewClient());
        WebProChromeClient chromeClient = onCreateWebChromeClient();
        if (chromeClient != null) {
            webView.setWebChromeClient(chromeClient);
        }
        // The bridge object gets this fragment and a fresh manager, and pages reach it under
        // WebProJsInterface.NAME.
        mJsApiManager = new JsApiManager(this);
        webView.addJavascriptInterface(new WebProJsInterface(this, mJsApiManager), WebProJsInterface.NAME);
    }

    @NonNull
    protected WebProWebViewClient onCreateWebViewClient() {
        return new WebProWebViewClient(this);
    }

    protected WebProChromeClient onCreateWebChromeClient() {
        return new WebProChromeClient(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // State is restored only on recreation, with saving on and a view present; restoreState
        // returning null means it failed, and the page is then loaded from its URI.
        if (savedInstanceState != null && mSaveWebViewState && mProWebView != null) {
            Bundle state = savedInstanceState.getBundle(KEY_WEBVIEW_STATE);
            if (state != null && mProWebView.restoreState(state) != null) {
                return;
            }
        }
        startLoad();
    }

    /**
     * Loads the page's URI.
     */
    protected void startLoad() {
        // Nothing loads when the arguments hold no URI or the view is gone.
        Uri uri = getUri();
        if (uri != null && mProWebView != null) {
            mProWebView.loadUrl(uri.toString());
        }
    }

    @Nullable
    public Uri getUri() {
        // Builder stores the URI under KEY_URI; a fragment made without arguments has none.
        Bundle args = getArguments();
        return args == null ? null : args.getParcelable(KEY_URI);
    }

    /**
     * Only affects calls to onSaveInstanceState and onViewCreated made after it;
     * WebProActivity.push sets it before the fragment is added.
     */
    public void setWebViewSaveInstanceState(boolean save) {
        mSaveWebViewState = save;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView's state is kept in its own bundle under KEY_WEBVIEW_STATE, next to the
        // fragment's state.
        if (mSaveWebViewState && mProWebView != null) {
            Bundle state = new Bundle();
            mProWebView.saveState(state);
            outState.putBundle(KEY_WEBVIEW_STATE, state);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView resumes after the fragment does and, in onPause, pauses before it, so the
        // two calls mirror each other.
        if (mProWebView != null) {
            mProWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mProWebView != null) {
            mProWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bridge is removed and the view detached from its parent before destroy; clearing the
        // field then makes later calls such as callJsFunction and goBack do nothing.
        if (mProWebView != null) {
            mProWebView.removeJavascriptInterface(WebProJsInterface.NAME);
            if (mProWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mProWebView.getParent()).removeView(mProWebView);
            }
            mProWebView.destroy();
            mProWebView = null;
        }
    }

    /**
     * One step back in the page's history; false when there is none.
     */
    public boolean goBack() {
        // Steps back inside the page while it has history; false tells the caller none is left.
        if (mProWebView != null && mProWebView.canGoBack()) {
            mProWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Whether this page is the one on top of its host.
     */
    public boolean isTop() {
        FragmentActivity activity = getActivity();
        // With no activity, or one that is not an IFragmentHost, the page counts as on top; inside
        // a host it must be the host's top fragment.
        return !(activity instanceof IFragmentHost) || ((IFragmentHost) activity).top() == this;
    }

    @Nullable
    public JSONObject getVisibleInfo() {
        // Example: a resumed page that is shown gives {"resumed":true,"hidden":false}.
        JSONObject info = new JSONObject();
        try {
            info.put("resumed", isResumed());
            info.put("hidden", isHidden());
        } catch (JSONException ignored) {
            // booleans never fail
        }
        return info;
    }

    @Nullable
    @Override
    public String getProductId() {
        // No product id at this level; subclasses may return one.
        return null;
    }

    @Nullable
    @Override
    public <T> T getWebView(Class<T> clazz) {
        // Returns the view only when it is of the asked type, and null after onDestroyView; a
        // plain WebView from the subclass gives null for CheckWebView.class.
        return clazz.isInstance(mProWebView) ? clazz.cast(mProWebView) : null;
    }

    @Override
    public void callJsFunction(String function, @Nullable JSONObject data) {
        WebView webView = mProWebView;
        // No view or no function name: nothing is run.
        if (webView == null || TextUtils.isEmpty(function)) {
            return;
        }
        // The call runs only if the page defines it. Example: function "onBack" with data {"a":1}
        // gives if(window.onBack){onBack({"a":1})}; with null data the function is called with no
        // argument.
        String script = "if(window." + function + "){" + function + "(" + (data == null ? "" : data.toString()) + ")}";
        // evaluateJavascript is run on the main thread, so other threads post it through the view;
        // the local copy keeps the posted call on the same WebView even if the field is cleared
        // meanwhile.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.post(() -> webView.evaluateJavascript(script, null));
        }
    }

    @Override
    public LiveData<CommonResponse<JSONObject>> requestPermission(String[] permissions) {
        // The LiveData is returned at once and receives its value when onRequestPermissionsResult
        // sees REQUEST_PERMISSION.
        MutableLiveData<CommonResponse<JSONObject>> result = new MutableLiveData<>();
        mPermissionResult = result;
        requestPermissions(permissions, REQUEST_PERMISSION);
        return result;
    }

    /**
     * The answer's data maps each permission to whether it was granted, and "hasPermission" tells
     * whether all were.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with other codes, or with no request pending, are ignored here.
        if (requestCode != REQUEST_PERMISSION || mPermissionResult == null) {
            return;
        }
        JSONObject data = new JSONObject();
        // Starts true only when something was asked, so an empty request answers hasPermission
        // false.
        boolean all = permissions.length > 0;
        try {
            for (int i = 0; i < permissions.length; i++) {
                // A missing result counts as denied. Example: camera granted and microphone denied
                // give
                // {"android.permission.CAMERA":true,"android.permission.RECORD_AUDIO":false,"hasPermission":false}.
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                data.put(permissions[i], granted);
                all &= granted;
            }
            data.put("hasPermission", all);
        } catch (JSONException ignored) {
            // booleans never fail
        }
        // Answered once, then cleared, so a later result with the same code does not touch this
        // LiveData.
        mPermissionResult.setValue(CommonResponse.successCreate(data));
        mPermissionResult = null;
    }

    public void startActivityForResult(Intent intent, int requestCode, ActivityResultListener listener) {
        // Registered before the activity starts, so onActivityResult can find the listener by
        // request code.
        mResultListeners.put(requestCode, listener);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The listener is removed before it is called, so each is told once; codes without a
        // listener reach only the base class.
        ActivityResultListener listener = mResultListeners.get(requestCode);
        if (listener != null) {
            mResultListeners.remove(requestCode);
            listener.onActivityResult(resultCode, data);
        }
    }

    public void onPageStarted() {
    }

    public void onPageFinished() {
    }

    protected void onReceivedError(int errorCode, String description) {
        // Subclasses that override this skip the error handler unless they call super.
        WebProManager.getErrorHandler().onError(this, errorCode, description);
    }

    /**
     * The load is cancelled: a page with a bad certificate is not shown.
     */
    protected void onReceivedSslError(SslErrorHandler handler, SslError error) {
        // An override that wants the page shown despite the certificate must not call this, since
        // the load is cancelled here.
        handler.cancel();
        WebProManager.getErrorHandler().onSslError(this, error);
    }

    public void onProgressChanged(int progress) {
    }

    public void onReceivedTitle(String title) {
    }

    public void onReceivedIcon(Bitmap icon) {
    }

    /**
     * vip.onDomLoadFinish: the page tells it has built its document.
     */
    @JsApi(method = "onDomLoadFinish", product = "vip")
    public void onDomLoadFinish(JsApiObject data, IJsApiCallback callback) {
        // Only answers success, with no data.
        JsApiResponse.invokeSuccess(callback);
    }

    /**
     * vip.refresh: reloads the page.
     */
    @JsApi(method = "refresh", product = "vip")
    public void refresh(JsApiObject data, IJsApiCallback callback) {
        // With the view gone, the page is still answered success.
        if (mProWebView != null) {
            mProWebView.reload();
        }
        JsApiResponse.invokeSuccess(callback);
    }

    /**
     * vip.setClientTitle: the page's "title" becomes the activity's title.
     */
    @JsApi(method = "setClientTitle", product = "vip")
    public void setClientTitle(JsApiObject data, IJsApiCallback callback) {
        // When no title is given, the activity's title stays as it is, and the call still answers
        // success.
        String title = data.getString("title");
        if (title != null && getActivity() != null) {
            getActivity().setTitle(title);
        }
        JsApiResponse.invokeSuccess(callback);
    }

    /**
     * vip.getVisibleInfo: answers {@link #getVisibleInfo()}.
     */
    @JsApi(method = "getVisibleInfo", product = "vip")
    public void visibleInfo(JsApiObject data, IJsApiCallback callback) {
        // The answer's data holds the resumed and hidden flags.
        JsApiResponse.invokeSuccess(callback, getVisibleInfo());
    }

    /**
     * Builds a page fragment of a given class for a URI; the extra bundle becomes its arguments.
     */
    public static class Builder {
        private Uri mUri;
        private Bundle mExtBundle;

        public Builder setUri(Uri uri) {
            mUri = uri;
            return this;
        }

        public Builder setExtBundle(Bundle extBundle) {
            mExtBundle = extBundle;
            return this;
        }

        public WebProFragment build(FragmentActivity activity, Class<?> fragmentClass) {
            // Made through the activity's FragmentFactory, so a custom factory can build
            // subclasses that need constructor arguments; fragmentClass must be a WebProFragment,
            // or the cast below throws ClassCastException.
            Fragment fragment = activity.getSupportFragmentManager().getFragmentFactory()
                    .instantiate(activity.getClassLoader(), fragmentClass.getName());
            // The extra bundle is copied, so the caller's bundle is left unchanged; any KEY_URI in
            // it is overwritten by the builder's URI, even when that URI is null.
            Bundle args = mExtBundle == null ? new Bundle() : new Bundle(mExtBundle);
            args.putParcelable(KEY_URI, mUri);
            fragment.setArguments(args);
            return (WebProFragment) fragment;
        }
    }
}
