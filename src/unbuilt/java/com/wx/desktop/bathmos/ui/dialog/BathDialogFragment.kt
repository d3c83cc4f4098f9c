/*
 * Shows a loading dialog with an optional tip taken from a ProgressBean. newInstance puts the tip
 * into the fragment arguments under SHOW_TXT. onCreateDialog later reads it back, fills the
 * inflated loading_view layout, and passes that layout's progress bar to LoadingViewDialog.
 */
package com.wx.desktop.bathmos.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.vm.ProgressBean
import com.wx.desktop.core.widget.LoadingViewDialog

class BathDialogFragment : DialogFragment() {

    companion object {

        const val TAG = "BathDialogFragment"

        const val SHOW_TXT = "show_txt"

        /**
         * Keeps the tip in the arguments Bundle rather than a field, so the text is still there
         * when the fragment is recreated.
         */
        fun newInstance(progressBean: ProgressBean): BathDialogFragment {
            val bun = Bundle()
            val fragment = BathDialogFragment()
            bun.putString(SHOW_TXT, progressBean.tip)
            fragment.arguments = bun
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val dialog = LoadingViewDialog(context, R.style.DialogLoading)
        val view = layoutInflater.inflate(R.layout.loading_view, null)
        // A null tip or a missing key leaves the layout's own show_txt text in place.
        arguments?.getString(SHOW_TXT)?.let {
            view.findViewById<TextView>(R.id.show_txt).text = it
        }
        dialog.setProgressBar(view.findViewById<ProgressBar>(R.id.loading_progress))
        dialog.setContentView(view)
        return dialog
    }
}
