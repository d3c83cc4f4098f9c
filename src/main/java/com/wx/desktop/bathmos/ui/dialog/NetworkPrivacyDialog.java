/*
 * Full-window consent dialog used before network content is opened. Agreeing reports
 * BUTTON_POSITIVE to the listener set through setAgreeListener and leaves dismissal to that
 * listener. Disagreeing just dismisses the dialog. Back press and outside taps are disabled, so
 * only the two buttons can close it.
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

public class NetworkPrivacyDialog extends Dialog {
    private OnClickListener agreeListener;

    public NetworkPrivacyDialog(Context context) {
        super(context);
        //对话框显示
        View view = LayoutInflater.from(context).inflate(R.layout.layout_privacy_network, null, false);
        setContentView(view);
        //设置窗口
        Window dialogWindow = getWindow();
        dialogWindow.getWindowManager();
        // Fresh default LayoutParams, applied below, replace the window's existing attributes
        // rather than adjusting them.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(this.getContext().getResources().getColor(R.color.black_50_percentage)));
        // Window dimming is turned off; the semi-transparent black background set just above gives
        // the darkened look instead.
        dialogWindow.setDimAmount(0f);
        dialogWindow.setAttributes(params);

        bindButtons(view);
    }

    private void bindButtons(View view) {
        TextView agreeBtn = view.findViewById(R.id.btn_agree);
        TextView notAgreeBtn = view.findViewById(R.id.btn_not_agree);

        agreeBtn.setOnClickListener(this::onAgreeClicked);
        notAgreeBtn.setOnClickListener(this::onDisagreeClicked);
    }

    private void onAgreeClicked(View view) {
        // With no listener set, tapping agree does nothing and the dialog stays open.
        if (agreeListener != null) {
            agreeListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        }
    }

    private void onDisagreeClicked(View view) {
        dismiss();
    }

    /**
     * Returns this, so it can be chained onto the constructor and show().
     */
    public NetworkPrivacyDialog setAgreeListener(OnClickListener agreeListener) {
        this.agreeListener = agreeListener;
        return this;
    }
}
