/*
 * Base for the web dialog fragments. Subclass button listeners set mIsClickDismiss and call
 * returnBtnClickEvent. That method posts the result string under the key "clickEvent" as a
 * fragment result on the parent fragment manager, using the request key
 * "fragment_correspond_request_key", and then dismisses the dialog. If the fragment is destroyed
 * with no button click, onDestroy reports "btnCancel" instead.
 */
package com.wx.desktop.biz_uws_webview.bizuws.executor.dialog.view;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.arover.app.logger.Alog;

/**
 * 提供JS接口Dialog对话框显示的Fragment基类，实现dialog按键点击效果处理
 */
public class WebBaseDialogFragment extends DialogFragment {
    private static final String TAG = "UwsBaseDialogFragment";

    /**
     * Set true by subclass click listeners so that onDestroy does not post a second, cancel result
     * after the button result.
     */
    protected boolean mIsClickDismiss;

    static final String JSON_BTN_CANCEL_VALUE = "btnCancel";
    static final String JSON_BTN_POSITIVE_VALUE = "btnPositive";
    static final String JSON_BTN_NEGATIVE_VALUE = "btnNegative";
    static final String JSON_BTN_NEUTRAL_VALUE = "btnNeutral";


    /**
     * 根据按键点击事件返回相应执行结果
     *
     * @param clickEvent dialog按键类型
     */
    protected void returnBtnClickEvent(String clickEvent) {
        Alog.i(TAG, "clickEvent:" + clickEvent);
        Bundle bundle = new Bundle();
        bundle.putString("clickEvent", clickEvent);
        getParentFragmentManager().setFragmentResult("fragment_correspond_request_key", bundle);
        dismissDialog();
    }

    /**
     * 关闭dialog
     */
    protected void dismissDialog() {
        if (getDialog() != null) {
            requireDialog().dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!mIsClickDismiss) {
            returnBtnClickEvent(JSON_BTN_CANCEL_VALUE);
        }
        dismissDialog();
    }
}
