/*
 * Dialog for a loading indicator that the user cannot cancel. It logs its show and hide calls, and
 * a failure to show is logged rather than thrown.
 */
package com.wx.desktop.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import common.core.log.util.LogUtil2;

/**
 * loading
 */
public class LoadingDialog extends Dialog {

    private ProgressBar progressBar;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void hide() {
        LogUtil2.info("LoadingViewDialog", "----------- hide");
        // hide() is routed to dismiss(), so callers using either method end the dialog the same
        // way.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    @Override
    public void show() {
        // Any exception from showing the window is logged and swallowed, so a failed show does not
        // reach the caller.
        try {
            super.show();
            LogUtil2.info("LoadingViewDialog", "----------- show");
        } catch (Exception e) {
            LogUtil2.errorWithCause("LoadingViewDialog", "show", e);
        }
    }
}
