/*
 * Declares JS bridge executors for the "vip" product as classes nested in an interface, which
 * makes each one implicitly public and static, so it can be created without an outer instance.
 * Each class pairs a JsApiInfo method name with a JsApiScore. All except GetHeaderJsonExecutor add
 * no code, so they run whatever BaseJsApiExecutor provides. @Keep on the interface and on each
 * class stops code shrinking from removing or renaming them.
 */
package com.heytap.webpro.jsbridge.executor;

import androidx.annotation.Keep;

import com.heytap.webpro.annotation.JsApiInfo;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiContext;
import com.heytap.webpro.jsapi.JsApiRequest;
import com.heytap.webpro.score.JsApiScore;

@Keep
public interface JsApis {

    @Keep
    @JsApiInfo(
            method = "makeToast",
            product = "vip"
    )
    @JsApiScore(
            score = 30
    )
    class MakeToastExecutor extends BaseJsApiExecutor {
    }


    @Keep
    @JsApiInfo(
            method = "getHeaderJson",
            product = "vip"
    )
    @JsApiScore(
            score = 100
    )
    class GetHeaderJsonExecutor extends BaseJsApiExecutor {

        /**
         * Answers every getHeaderJson call with a bare success, without reading the request or
         * attaching a result object.
         */
        @Override
        public void handleJsApi(JsApiContext context, JsApiRequest request, JsApiCallback callback) throws Throwable {
            invokeSuccess(callback);
        }
    }

    @Keep
    @JsApiInfo(
            method = "printLog",
            product = "vip"
    )
    @JsApiScore(
            score = 30
    )
    class PrintLogExecutor extends BaseJsApiExecutor {
    }

    /**
     * The JS method name statisticsDCS differs from the class name, so search by the annotation
     * string when tracing calls.
     */
    @Keep
    @JsApiInfo(
            method = "statisticsDCS",
            product = "vip"
    )
    @JsApiScore(
            score = 30
    )
    class StatisticsExecutor extends BaseJsApiExecutor {
    }

    @Keep
    @JsApiInfo(
            method = "goBack",
            product = "vip"
    )
    @JsApiScore(
            score = 0
    )
    class GoBackExecutor extends BaseJsApiExecutor {
    }

    /**
     * This executor and OperateSpExecutor are the only ones here whose score annotation also sets
     * a permissionType.
     */
    @Keep
    @JsApiInfo(
            method = "getClientContext",
            product = "vip"
    )
    @JsApiScore(
            score = 1,
            permissionType = 1
    )
    class GetClientContextExecutor extends BaseJsApiExecutor {
    }

    @Keep
    @JsApiInfo(
            method = "operateSp",
            product = "vip"
    )
    @JsApiScore(
            score = 80,
            permissionType = 4
    )
    class OperateSpExecutor extends BaseJsApiExecutor {
    }

    @Keep
    @JsApiInfo(
            method = "launchActivity",
            product = "vip"
    )
    @JsApiScore(
            score = 1
    )
    class LaunchActivityExecutor extends BaseJsApiExecutor {
    }

    @Keep
    @JsApiInfo(
            method = "managePermission",
            product = "vip"
    )
    @JsApiScore(
            score = 1
    )
    class ManagePermissionExecutor extends BaseJsApiExecutor {
    }
}
