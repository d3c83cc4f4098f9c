/*
 * Shared base that posts a dialog outcome to the parent FragmentManager as a fragment result and
 * then dismisses the dialog; if no subclass has set clicked when the fragment is destroyed, it
 * reports btnCancel instead.
 */
package com.wx.desktop.biz_uws_webview.bizuws.executor.dialog.fragment;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import common.core.log.util.LogUtil2;

/**
 * 普通对话框的基类 - 点击按钮或者返回键都会自动 dismiss <br/>
 * 点击事件发送后自动 dismiss <br/>
 */
public class BaseDialogFragment extends DialogFragment {
    /**
     * Set by subclasses before they send a button event; stays false after back-key, outside-touch
     * or other dismissal.
     */
    protected boolean clicked;

    /**
     * 点击事件返回
     * @param clickEvent 点击事件
     */
    protected void sendClickEvent(String clickEvent) {
        LogUtil2.log("UwsBaseDialogFragment", "clickEvent:" + clickEvent);
        Bundle bundle = new Bundle();
        bundle.putString("clickEvent", clickEvent);
        getParentFragmentManager().setFragmentResult("fragment_correspond_request_key", bundle);
        dismissDialog();
    }

    protected void dismissDialog() {
        if (getDialog() != null) {
            requireDialog().dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!clicked) {
            sendClickEvent("btnCancel");
        }
        dismissDialog();
    }
}
