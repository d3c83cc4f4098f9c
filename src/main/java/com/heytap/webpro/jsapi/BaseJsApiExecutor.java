/*
 * Template for JS API executors. execute finds the interceptor for the class's product and method
 * and gives it the call first, then falls back to handleJsApi. It maps exceptions to answers:
 * ParamException to 4000, NotImplementException to 4004, and anything else is logged and answered
 * with 5000. The handleJsApi taking IJsApiFragment, JsApiObject and IJsApiCallback casts its
 * arguments and passes them to the older overload. By default that overload throws, so a subclass
 * that overrides neither answers 4004. The invoke helpers just pass through to JsApiResponse.
 */
package com.heytap.webpro.jsapi;

import com.heytap.basic.utils.log.Logger;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.annotation.JsApiInfo;
import com.heytap.webpro.common.exception.NotImplementException;
import com.heytap.webpro.common.exception.ParamException;
import com.heytap.webpro.jsbridge.JsInterceptorManager;
import com.heytap.webpro.jsbridge.interceptor.IJsApiInterceptor;

import org.json.JSONObject;

/**
 * Base of the executors named by {@link JsApi} or {@link JsApiInfo}. The interceptor registered
 * for the same product and method (the page's product first, then the default) runs first; when it
 * takes the call the executor's own handleJsApi does not run. A throwing executor answers the page
 * with a failure.
 */
public class BaseJsApiExecutor implements IJsApiExecutor {
    private static final String TAG = "BaseJsApiExecutor";

    @Override
    public void execute(IJsApiFragment fragment, JsApiObject apiArguments, IJsApiCallback callback) {
        try {
            // Inside the try, so an interceptor that throws also gets a mapped answer.
            IJsApiInterceptor interceptor = findInterceptor(fragment);
            // An interceptor that returns false only looks at the call; handleJsApi still runs.
            if (interceptor != null && interceptor.intercept(fragment, apiArguments, callback)) {
                return;
            }
            handleJsApi(fragment, apiArguments, callback);
        } catch (ParamException e) {
            JsApiResponse.invokeIllegal(callback, e.getMessage());
        } catch (NotImplementException e) {
            JsApiResponse.invokeNotSupport(callback, e.getMessage());
        } catch (Throwable e) {
            Logger.e(TAG, "execute " + getClass().getSimpleName() + " failed", e);
            JsApiResponse.invokeFailed(callback, e.getMessage());
        }
    }

    private IJsApiInterceptor findInterceptor(IJsApiFragment fragment) {
        String product;
        String method;
        // JsApi wins when both annotations are present; a class with neither gets no interceptor
        // and goes straight to handleJsApi.
        JsApi jsApi = getClass().getAnnotation(JsApi.class);
        JsApiInfo info = getClass().getAnnotation(JsApiInfo.class);
        if (jsApi != null) {
            product = jsApi.product();
            method = jsApi.method();
        } else if (info != null) {
            product = info.product();
            method = info.method();
        } else {
            return null;
        }
        // A null product id means only the default interceptors are searched.
        String productId = fragment == null ? null : fragment.getProductId();
        return JsInterceptorManager.getInstance().getJsApiInterceptor(productId, product, method);
    }

    protected void handleJsApi(IJsApiFragment fragment, JsApiObject apiArguments, IJsApiCallback callback)
            throws Throwable {
        // The casts always succeed: IJsApiFragment extends JsApiContext, JsApiObject implements
        // JsApiRequest, and IJsApiCallback extends JsApiCallback.
        handleJsApi((JsApiContext) fragment, (JsApiRequest) apiArguments, (JsApiCallback) callback);
    }

    protected void handleJsApi(JsApiContext context, JsApiRequest request, JsApiCallback callback) throws Throwable {
        // The catch in execute turns this into a 4004 answer, e.g. {"code":4004,"msg":"FooExecutor
        // not implement","data":{}} for an executor named FooExecutor.
        throw new NotImplementException(getClass().getSimpleName() + " not implement");
    }

    protected void invokeSuccess(JsApiCallback callback) {
        JsApiResponse.invokeSuccess(callback);
    }

    protected void invokeSuccess(JsApiCallback callback, JSONObject data) {
        JsApiResponse.invokeSuccess(callback, data);
    }

    protected void invokeFailed(JsApiCallback callback) {
        JsApiResponse.invokeFailed(callback);
    }

    protected void invokeFailed(JsApiCallback callback, String message) {
        JsApiResponse.invokeFailed(callback, message);
    }

    protected void invokeFailed(JsApiCallback callback, int code, String message) {
        JsApiResponse.invokeFailed(callback, code, message);
    }
}
