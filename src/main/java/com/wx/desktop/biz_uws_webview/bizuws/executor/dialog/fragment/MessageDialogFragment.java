/*
 * Builds a message-only alert dialog from the DialogParam in the fragment arguments: there is no
 * title, and only neutral and negative buttons, each added only when its text is non-empty. Both
 * buttons share one listener that reports the pressed button through the base class and marks the
 * click, so destruction does not add a btnCancel report.
 */
package com.wx.desktop.biz_uws_webview.bizuws.executor.dialog.fragment;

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
 * 消息提示框 - 对应于 Android AlertDialog 中的仅含有消息内容的 Dialog <br/>
 */
public class MessageDialogFragment extends BaseDialogFragment {

    /**
     * Only neutral and negative buttons are ever added, so only those two codes are mapped, e.g.
     * BUTTON_NEGATIVE gives btnNegative.
     */
    private void handleClick(DialogInterface dialog, int which) {
        String event = "";
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            event = "btnNeutral";
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            event = "btnNegative";
        }
        clicked = true;
        sendClickEvent(event);
    }

    public static DialogFragment newInstance(Bundle args) {
        MessageDialogFragment dialogFragment = new MessageDialogFragment();
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Missing arguments mean there is nothing to show, so the fragment removes itself and
        // returns the default dialog.
        if (bundle == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(savedInstanceState);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        DialogParam dialogParam = bundle.getParcelable("fragment_bundle_param_key");
        String message = dialogParam.getMessage();
        String neutralText = dialogParam.getNeutralBtnText();
        String negativeText = dialogParam.getNegativeBtnText();

        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        DialogInterface.OnClickListener listener = (dialog, which) -> handleClick(dialog, which);

        if (!TextUtils.isEmpty(neutralText)) {
            builder.setNeutralButton(neutralText, listener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, listener);
        }

        // Back-key and outside-touch cancelling are set separately from the parameter; either kind
        // of cancel leaves clicked false.
        builder.setCancelable(dialogParam.isBackCancel());

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(dialogParam.isOutsideCancel());
        return dialog;
    }
}
