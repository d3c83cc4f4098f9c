/*
 * Dialog fragment with the same newInstance and missing-argument handling as the other web
 * dialogs. When arguments are present, onCreateDialog returns null instead of building a dialog.
 */
package com.wx.desktop.biz_uws_webview.bizuws.executor.dialog.view;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class WebBottomPanelDialogFragment extends WebBaseDialogFragment {

    public static DialogFragment newInstance(Bundle bundle) {
        WebBottomPanelDialogFragment dialogFragment = new WebBottomPanelDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // With no arguments, the fragment removes itself and returns the default dialog.
        if (args == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(savedInstanceState);
        }

        return null;
    }
}
