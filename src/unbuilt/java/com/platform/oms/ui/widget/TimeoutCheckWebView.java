/*
 * A WebView that loads a page and, alongside it, sends its own request for the same URL through
 * the Retrofit AuthService to detect a failed or timed-out load. A non-200 reply or a failed
 * request is reported to the caller's WebViewClient through onReceivedError, while the WebView's
 * own load carries on untouched. Only the latest probe is kept in mCall: starting a new check or
 * destroying the view cancels the pending one, and cancelled failures are ignored.
 */
package com.platform.oms.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.platform.oms.net.AuthService;
import com.platform.oms.net.RetrofitHelper;
import com.platform.usercenter.tools.log.UCLogUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeoutCheckWebView extends WebView {

    private static final String TAG = "TimeoutCheckWebView";
    private static final int SUCCESS_CODE = 200;

    private Call<ResponseBody> mCall;

    public TimeoutCheckWebView(Context context) {
        super(context);
        init();
    }

    public TimeoutCheckWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeoutCheckWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Pins text zoom at 100 percent so page text keeps its normal size.
        this.getSettings().setTextZoom(100);
    }

    public void checkAndLoadUrl(String url, int retryCount, final WebViewClient client) {
        // The page load and the probe are independent; the probe's outcome never stops or changes
        // the load and only notifies the client.
        super.loadUrl(url);
        checkTimeout(url, retryCount, client);
    }

    private void checkTimeout(final String url, final int count, final WebViewClient client) {
        AuthService service = RetrofitHelper.getInstance().create(AuthService.class);
        // Cancelling first keeps a probe for an earlier URL from reporting an error after a newer
        // load has begun.
        cancelCall();
        mCall = service.profilePicture(url);
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any status other than exactly 200, such as 204 or 304, is treated as an error,
                // and the HTTP status is passed as the errorCode.
                if (response.code() != SUCCESS_CODE){
                    client.onReceivedError(TimeoutCheckWebView.this, response.code(), response.message(), url);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Every failure other than a cancelled call is reported as ERROR_TIMEOUT, whatever
                // the cause.
                if (call.isCanceled()) {
                    return;
                }
                client.onReceivedError(TimeoutCheckWebView.this, WebViewClient.ERROR_TIMEOUT, t.getMessage(), url);
            }
        });
    }


    private void cancelCall() {
        // mCall is cleared only when it is cancelled here; a call that was already cancelled stays
        // referenced.
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
            mCall = null;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Cancelling the probe makes its callback land in onFailure as cancelled, so no error is
        // reported for a destroyed view.
        cancelCall();
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            // Any exception from the platform implementation is logged and swallowed rather than
            // passed to the caller.
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }
}
