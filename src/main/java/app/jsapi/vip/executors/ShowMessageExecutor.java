/*
 * Shows toast messages that pages request through the bridge as short toasts, using the app's
 * ToastUtil helper.
 */
package app.jsapi.vip.executors;

import android.content.Context;

import com.heytap.webpro.jsbridge.interceptor.impl.ToastInterceptor;
import com.wx.desktop.core.utils.ToastUtil;

public class ShowMessageExecutor extends ToastInterceptor {

    @Override
    public void makeToast(Context context, String msg) {
        ToastUtil.showShort(context, msg);
    }
}
