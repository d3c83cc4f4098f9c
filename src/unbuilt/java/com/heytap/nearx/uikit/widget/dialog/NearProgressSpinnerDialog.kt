/*
 * A progress dialog that inflates a horizontal progress layout, colors its bar and sets its
 * padding in onCreate. When created as cancelable, it also adds a neutral cancel button. Max and
 * progress go to the inflated bar once it exists; until then they are kept in the inherited mMax
 * and mProgressVal fields. A title set before creation is remembered and applied again after
 * super.onCreate.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar
import com.heytap.nearx.uikit.widget.progress.NearHorizontalProgressBar

import java.text.NumberFormat

open class NearProgressSpinnerDialog : SpinnerDialog {

    private lateinit var mBody: LinearLayout
    private var mProgressBar_1: NearHorizontalProgressBar? = null
    private var mProgressBar_2: ProgressBar? = null
    private var mProgressBar_3: NearCircleProgressBar? = null
    private var mTitle: AppCompatTextView? = null
    private var mByte: AppCompatTextView? = null
    private var mPercentage: AppCompatTextView? = null

    private var mTitleContent: CharSequence? = null
    private var mTitleResId: Int = 0

    /**
     * A value of -1 leaves the bar's own color. The color is only read in onCreate, so it must be
     * set before the dialog is created.
     */
    @ColorInt
    var barColor: Int = -1

    @ColorInt
    var progressColor: Int = -1

    private var mProgressNumberFormat: String? = null
    private var mProgressPercentFormat: NumberFormat? = null

    private var mCancelable: Boolean = false
    private var isDismissIfClick = false
    private var mCancelListener: DialogInterface.OnCancelListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, nx_theme: Int) : super(context, nx_theme)
    /**
     * Only this constructor turns on cancelable mode, which changes the bottom padding and adds
     * the cancel button.
     */
    constructor(context: Context,  cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener) : super(context, resolveDialogTheme(context, 0)) {
        mCancelable = cancelable
        mCancelListener = cancelListener
    }

    /**
     * Text wins over a resource id. With neither set, the title is left untouched.
     */
    private fun handleTitle() {
        if (mTitleContent != null) {
            super.setTitle(mTitleContent)
        } else if (mTitleResId != 0) {
            super.setTitle(mTitleResId)
        }
    }

    /**
     * Before onCreate there is no bar, so this returns the buffered mMax.
     */
    override fun getMax(): Int {
        if (mProgressBar_1 != null) {
            return mProgressBar_1?.max!!
        }
        return mMax
    }

    override fun getProgress(): Int {
        if (mProgressBar_1 != null) {
            return mProgressBar_1?.progress!!
        }
        return mProgressVal
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.nx_progress_dialog_horizatal, null)
        mProgressBar_1 = view.findViewById(R.id.progress)
        if (barColor != -1 && mProgressBar_1 != null) {
            mProgressBar_1!!.setBarColor(barColor)
        }
        if (progressColor != -1) {
            mProgressBar_1?.setProgressColor(progressColor)
        }
        mBody = view.findViewById(R.id.body)
        val res = context.resources
        // Both branches share the top padding and differ only in the bottom dimension, so there is
        // room for the cancel button.
        if (mCancelable) {
            mBody.setPadding(0, res.getDimensionPixelSize(R.dimen.nx_color_loading_dialog_padding_top),
                    0, res.getDimensionPixelSize(R.dimen.nx_color_loading_cancelable_dialog_padding_bottom))
        } else {
            mBody.setPadding(0, res.getDimensionPixelSize(R.dimen.nx_color_loading_dialog_padding_top),
                    0, res.getDimensionPixelSize(R.dimen.nx_loading_dialog_padding_bottom))
        }
        setView(view)
        // The click notifies the listener, then resets progress to 0. It dismisses the dialog only
        // if setDialogDismissIfClick(true) was called.
        if (mCancelable) {
            setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(android.R.string.cancel),
                DialogInterface.OnClickListener { dialog, which ->
                    if (mCancelListener != null) {
                        mCancelListener!!.onCancel(dialog)
                    }
                    setProgress(0)
                    if (isDismissIfClick) {
                        dismiss()
                    }
                })
        }
        // The view and the cancel button are registered before the superclass runs its own
        // creation.
        super.onCreate(savedInstanceState)
        handleTitle()
    }

    fun setDialogDismissIfClick(isDismiss: Boolean) {
        isDismissIfClick = isDismiss
    }

    /**
     * Once the bar exists, the value goes straight to it and mMax is no longer updated.
     */
    override fun setMax(max: Int) {
        if (mProgressBar_1 != null) {
            mProgressBar_1?.max = max
            return
        }
        mMax = max
    }

    /**
     * The branch depends on the inherited mHasStarted flag, not on whether the bar exists. Once
     * started with no bar, the value is dropped.
     */
    override fun setProgress(value: Int) {
        if (mHasStarted)
            mProgressBar_1?.progress = value
        else
            mProgressVal = value
    }

    /**
     * Kept so that handleTitle can apply it again after onCreate.
     */
    override fun setTitle(title: CharSequence?) {
        mTitleContent = title
        super.setTitle(title)
    }

    override fun setTitle(resId: Int) {
        mTitleResId = resId
        super.setTitle(resId)
    }

    fun setByte(max: Int, progress: Int) {
    }

    fun setPercentage(max: Int, progress: Int) {
    }


}
