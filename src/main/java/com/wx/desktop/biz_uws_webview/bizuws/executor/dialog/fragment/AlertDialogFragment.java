/*
 * Builds a full alert dialog from a DialogParam read out of the fragment arguments, adding a
 * title, a message and up to three buttons, each only when its text is non-empty. All buttons
 * share one listener that maps the pressed button to an event name and reports it through the base
 * class, marking the click so that destruction does not also report a cancel.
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
 * 完整能力的按钮控制的提示框 - 对应于 Android AlertDialog 中拥有完整能力的 Dialog <br/>
 */
public class AlertDialogFragment extends BaseDialogFragment {

    /**
     * Turns the platform button code into the event name the result listener sees, e.g.
     * BUTTON_POSITIVE becomes btnPositive; clicked is set before sending so the later onDestroy
     * skips its btnCancel report.
     */
    private void handleClick(DialogInterface dialog, int which) {
        String event = "";
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            event = "btnNeutral";
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            event = "btnNegative";
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            event = "btnPositive";
        }
        clicked = true;
        sendClickEvent(event);
    }

    /**
     * The arguments must carry the DialogParam under fragment_bundle_param_key; without arguments,
     * onCreateDialog removes the fragment again.
     */
    public static DialogFragment newInstance(Bundle args) {
        AlertDialogFragment dialogFragment = new AlertDialogFragment();
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments there is nothing to show, so the fragment schedules its own removal
        // and returns the default dialog to honour the non-null return.
        if (bundle == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(savedInstanceState);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());

        DialogParam dialogParam = bundle.getParcelable("fragment_bundle_param_key");
        String title = dialogParam.getTitle();
        String message = dialogParam.getMessage();
        String negativeText = dialogParam.getNegativeBtnText();
        String positiveText = dialogParam.getPositiveBtnText();
        String neutralText = dialogParam.getNeutralBtnText();

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        DialogInterface.OnClickListener listener = (dialog, which) -> handleClick(dialog, which);

        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, listener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, listener);
        }
        if (!TextUtils.isEmpty(neutralText)) {
            builder.setNeutralButton(neutralText, listener);
        }

        // Back-key and outside-touch cancelling are set separately; either kind of cancel leaves
        // clicked false, so onDestroy reports btnCancel.
        builder.setCancelable(dialogParam.isBackCancel());

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(dialogParam.isOutsideCancel());
        return dialog;
    }
}
