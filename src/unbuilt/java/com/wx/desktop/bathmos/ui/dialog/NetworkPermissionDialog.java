/*
 * Shows a modal dialog built from the privacy and network consent layout. It uses a
 * half-transparent black window background with no dimming. The agree button calls the listener
 * set through ok() with BUTTON_POSITIVE and leaves closing the dialog to that listener. The
 * not-agree button only dismisses.
 */
package com.wx.desktop.bathmos.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wx.desktop.bathmos.R;

public class NetworkPermissionDialog extends Dialog {

    private static final String TAG = "NetPermissionDialog";
    /**
     * Set through ok() and null until then.
     */
    private DialogInterface.OnClickListener okListener;

    public NetworkPermissionDialog(Context context) {
        super(context);
        Context ctx = context;

        //打开对话窗口，获取构造方法传入的Activity包装对象
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View space = inflater.inflate(R.layout.layout_privacy_network, null, false);

        //设置显示的View
        setContentView(space);

        //获取窗口
        Window window = getWindow();
        window.getWindowManager();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        setCanceledOnTouchOutside(false);
        // Together with the line above, this means the dialog can be closed only by its buttons or
        // by code, not by the back key or an outside touch.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.black_50_percentage)));
        //设置透明
        getWindow().setDimAmount(0f);
        window.setAttributes(params);

        initContent(space);
    }

    private void initContent(View view) {
        TextView btnAgree = (TextView) view.findViewById(R.id.btn_agree);
        TextView btnNotAgree = (TextView) view.findViewById(R.id.btn_not_agree);

        btnAgree.setOnClickListener(v -> {
            // With no listener set, agree does nothing and the dialog stays open.
            if (okListener != null) {
                okListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        });

        btnNotAgree.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Returns this dialog so the call can be chained after construction.
     */
    public NetworkPermissionDialog ok(DialogInterface.OnClickListener listener) {
        this.okListener = listener;
        return this;
    }
}
