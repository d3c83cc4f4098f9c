/*
 * Builds an AlertDialog from the DialogParam parcelable stored under "fragment_bundle_param_key".
 * It shows only the message and the neutral and negative buttons; title and positive text are
 * never read. A button click marks the fragment as click-dismissed and reports that button through
 * the base class's fragment result.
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
 * 底部弹出的dialog对话框，实现按键监听
 */
public class WebBottomDialogFragment extends WebBaseDialogFragment {

    public static DialogFragment newInstance(Bundle bundle) {
        WebBottomDialogFragment dialogFragment = new WebBottomDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // With no arguments there is nothing to show, so the fragment removes itself and returns
        // the default dialog; nothing below reads a null bundle.
        if (args == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(savedInstanceState);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        DialogParam dialogParam = args.getParcelable("fragment_bundle_param_key");
        String msg = dialogParam.getMessage();
        String neuText = dialogParam.getNeutralBtnText();
        String negText = dialogParam.getNegativeBtnText();

        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }

        // One listener serves both buttons and maps the which-value to a result string, e.g.
        // BUTTON_NEUTRAL gives "btnNeutral"; any other value reports an empty string.
        DialogInterface.OnClickListener listener = (dialogInterface, i) -> {
            String btnFunc = "";
            switch (i) {
                case DialogInterface.BUTTON_NEGATIVE:
                    btnFunc = JSON_BTN_NEGATIVE_VALUE;
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    btnFunc = JSON_BTN_NEUTRAL_VALUE;
                    break;
                default:
                    break;
            }

            // Set before reporting, so the later onDestroy does not also post "btnCancel".
            mIsClickDismiss = true;
            returnBtnClickEvent(btnFunc);
        };

        if (!TextUtils.isEmpty(neuText)) {
            builder.setNeutralButton(neuText, listener);
        }
        if (!TextUtils.isEmpty(negText)) {
            builder.setNegativeButton(negText, listener);
        }

        // Back-key cancel and outside-touch cancel come from two separate DialogParam flags.
        builder.setCancelable(dialogParam.isBackCancel());

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(dialogParam.isOutsideCancel());

        return dialog;

    }
}
