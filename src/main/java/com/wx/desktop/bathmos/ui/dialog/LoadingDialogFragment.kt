/*
 * Shows a modal loading dialog whose message comes from a ProgressBean tip. newInstance stores the
 * tip in the fragment arguments under "show_txt", and onCreateDialog reads it back when it builds
 * the dialog. Passing it through arguments lets the text be restored when the system recreates the
 * fragment.
 */
package com.wx.desktop.bathmos.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.vm.ProgressBean
import com.wx.desktop.core.dialog.LoadingDialog

class LoadingDialogFragment : DialogFragment() {

    companion object {
        /**
         * Only the tip is stored. The other ProgressBean fields do not reach the dialog.
         */
        fun newInstance(progressBean: ProgressBean) = LoadingDialogFragment().apply {
            val bundle = Bundle().apply {
                putString( "show_txt", progressBean.tip)
            }
            this.arguments = bundle
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialog = LoadingDialog(context, R.style.DialogLoading)
        // Inflated with no parent because the view is attached to a dialog window, not a view
        // group. If the argument is missing, the layout's own text stays.
        val rootView: View = layoutInflater.inflate(R.layout.loading_view, null).apply {
            arguments?.getString("show_txt")?.let { showTxt ->
                findViewById<TextView>(R.id.show_txt).text = showTxt
            }
        }

        dialog.setProgressBar(rootView.findViewById(R.id.loading_progress))
        dialog.setContentView(rootView)
        return dialog
    }
}
