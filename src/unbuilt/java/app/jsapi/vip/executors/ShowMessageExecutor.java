package app.jsapi.vip.executors;

import android.content.Context;

import com.heytap.webpro.jsbridge.toast.o;
import com.wx.desktop.core.utils.ToastUtil;

public class ShowMessageExecutor extends o {

    @Override
    public void k(Context context, String msg) {
        ToastUtil.showShort(context, msg);
    }
}
