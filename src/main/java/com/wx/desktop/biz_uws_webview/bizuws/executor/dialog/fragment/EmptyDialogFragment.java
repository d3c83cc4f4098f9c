/*
 * Placeholder dialog fragment that shows nothing when it is given arguments; because it never sets
 * clicked, its destruction always reports btnCancel through the base class.
 */
package com.wx.desktop.biz_uws_webview.bizuws.executor.dialog.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 空对象 - 有参数时不创建任何对话框 <br/>
 */
public class EmptyDialogFragment extends BaseDialogFragment {

    public static DialogFragment newInstance(Bundle args) {
        EmptyDialogFragment dialogFragment = new EmptyDialogFragment();
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments it removes itself from the parent manager and falls back to the
        // default dialog.
        if (bundle == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(savedInstanceState);
        }
        return null;
    }
}
