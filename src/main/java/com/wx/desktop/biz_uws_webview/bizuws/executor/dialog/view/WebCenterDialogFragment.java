/*
 * Builds a centered AlertDialog from the DialogParam parcelable under "fragment_bundle_param_key".
 * It sets the title, the message and up to three buttons, each only where its text is non-empty.
 * All buttons share one listener, which maps the pressed button to a result string, marks the
 * fragment as click-dismissed and passes the string to returnBtnClickEvent; that method posts it
 * and closes the dialog. Dismissal by back key or outside touch ends instead in the base onDestroy
 * reporting "btnCancel".
 */
package com.wx.desktop.biz_uws_webview.bizuws.executor.dialog.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.wx.desktop.biz_uws_webview.bizuws.executor.dialog.DialogParam;

/**
 * 中间弹出对话框，实现内容和按键监听
 */
public class WebCenterDialogFragment extends WebBaseDialogFragment {

    public static DialogFragment newInstance(Bundle bundle) {
        WebCenterDialogFragment dialogFragment = new WebCenterDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // With no arguments, the fragment removes itself and returns the default dialog, so
        // nothing below reads a null bundle.
        if (args == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(savedInstanceState);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        DialogParam dialogParam = args.getParcelable("fragment_bundle_param_key");
        String title = dialogParam.getTitle();
        String msg = dialogParam.getMessage();
        String negText = dialogParam.getNegativeBtnText();
        String posText = dialogParam.getPositiveBtnText();
        String neuText = dialogParam.getNeutralBtnText();

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }

        // Maps the which-value to a result string, e.g. BUTTON_POSITIVE gives "btnPositive"; an
        // unknown value reports an empty string.
        DialogInterface.OnClickListener listener = (dialogInterface, i) -> {
            String btnFunc = "";
            switch (i) {
                case DialogInterface.BUTTON_POSITIVE:
                    btnFunc = JSON_BTN_POSITIVE_VALUE;
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    btnFunc = JSON_BTN_NEGATIVE_VALUE;
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    btnFunc = JSON_BTN_NEUTRAL_VALUE;
                    break;
                default:
                    break;
            }

            // Must be set before returnBtnClickEvent, or onDestroy would post "btnCancel" after
            // the button result.
            mIsClickDismiss = true;
            returnBtnClickEvent(btnFunc);
        };

        // A button whose text is null or empty is left off the dialog entirely.
        if (!TextUtils.isEmpty(posText)) {
            builder.setPositiveButton(posText, listener);
        }
        if (!TextUtils.isEmpty(negText)) {
            builder.setNegativeButton(negText, listener);
        }
        if (!TextUtils.isEmpty(neuText)) {
            builder.setNeutralButton(neuText, listener);
        }

        builder.setCancelable(dialogParam.isBackCancel());

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(dialogParam.isOutsideCancel());

        return dialog;
    }
}
