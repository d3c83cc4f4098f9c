/*
 * Provides an AlertDialog subclass whose alert controller is an ImageAlertController, plus a
 * Builder that configures it. A constructor installs that controller either through
 * createNearDialog (called directly or through the createDialog override) or inline in the
 * protected cancel-listener constructor. Builder keeps ordinary settings in the base P and image
 * settings in its own mParams. create() applies P first and mParams second to the new dialog's
 * controller. onCreate then casts mAlert back and runs the title-image and button setup, so a
 * dialog whose controller was never replaced fails there.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.content.DialogInterface
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ListAdapter

import com.heytap.nearx.uikit.R

/**
 * Dialog whose controller is an ImageAlertController; onCreate casts mAlert to it, so every
 * construction path must install one first.
 */
open class NearImageDialog : AlertDialog {
    /**
     * Unlike the themed constructors, this one makes no createNearDialog call of its own, so
     * onCreate's cast depends on the base construction reaching the createDialog override.
     */
    constructor(context: Context) : super(context)

    /**
     * Same as the four-argument constructor with delete option 0.
     */
    constructor(context: Context, nx_theme: Int, createThemeContextWrapper: Boolean) : super(context, nx_theme, createThemeContextWrapper, 0) {
        // Runs after the base constructor has finished, so the controller installed here replaces
        // any controller that constructor assigned.
        createNearDialog(0)
    }

    constructor(context: Context, nx_theme: Int, createThemeContextWrapper: Boolean, deleteDialogOption: Int) : super(context, nx_theme, createThemeContextWrapper, deleteDialogOption) {
        // The delete option goes to both the base constructor and createNearDialog; Builder.create
        // uses this constructor with createThemeContextWrapper false.
        createNearDialog(deleteDialogOption)
    }

    /**
     * Delegates with createThemeContextWrapper true, whereas Builder.create passes false.
     */
    protected constructor(context: Context, nx_theme: Int) : this(context, nx_theme, true)

    /**
     * Takes its theme from resolveDialogTheme(context, 0) and builds the controller inline rather
     * than through createNearDialog. Dialogs made here therefore get neither
     * setCanceledOnTouchOutside(false) nor the NXColorDialogAnimation window animation.
     */
    protected constructor(context: Context,  cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener) : super(context, resolveDialogTheme(context,0)) {
        val window: Window = window
                ?: throw IllegalArgumentException(" window must not be null ".toString())
        mAlert = ImageAlertController(context, this, window)
        // Cancel settings are applied only after mAlert holds the image controller.
        setCancelable(cancelable)
        setOnCancelListener(cancelListener)
    }

    /**
     * Routes the base class's dialog setup here, so the image controller and animation are used,
     * not the plain ones.
     */
    override fun createDialog(deleteDialogOption: Int) {
        createNearDialog(deleteDialogOption)
    }

    /**
     * Throws IllegalArgumentException when the dialog has no window. It replaces mAlert with the
     * image controller, and outside taps never dismiss the dialog, whatever setCancelable says.
     */
    internal fun createNearDialog(deleteDialogOption: Int) {
        val window: Window = window
                ?: throw IllegalArgumentException(" window must not be null ".toString())
        // Assigning a fresh controller discards any earlier one, so repeated calls also drop
        // whatever state the previous controller held.
        mAlert = ImageAlertController(getContext(), this, window)
        setCanceledOnTouchOutside(false)
        // The animation style is set on the window directly, before the dialog is shown.
        window.setWindowAnimations(R.style.NXColorDialogAnimation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate. The cast throws ClassCastException if neither
        // createNearDialog nor the protected constructor replaced mAlert.
        val mImgAlertController = mAlert as ImageAlertController
        // These three calls run on every onCreate, after super.onCreate, in this order: title
        // image, then buttons, then button text colour.
        mImgAlertController.setupTitleImg()
        mImgAlertController.chargeButtons()
        mImgAlertController.chargeButtonTextColor()
    }

    /**
     * Holds two parameter sets: P for the base dialog settings and mParams for the image-only
     * settings. Both are read only in create(), so setters may be called in any order before it.
     */
    class Builder : AlertDialog.Builder {

        /**
         * Owned by this builder and never reset. A second create() call therefore applies the same
         * image settings to the second dialog.
         */
        private val mParams: ImageAlertController.AppendParams = ImageAlertController.AppendParams()

        constructor(context: Context) : super(context)

        constructor(context: Context, nx_theme: Int) : super(context, nx_theme)

        override fun create(): AlertDialog {
            // Builds the dialog with the theme and delete option captured by this builder.
            val dialog = NearImageDialog(P.mContext, mTheme, false, mDeleteDialogOption)
            // P fills the controller that the four-argument constructor installed through
            // createNearDialog.
            P.apply(dialog.mAlert)
            // Image-only settings (imgOnly, title image) are applied after P, so they land on a
            // controller that P has already filled.
            mParams.apply(dialog.mAlert as ImageAlertController)
            // The cancelable flag and the cancel and dismiss listeners are passed through even
            // when P holds null for a listener, unlike the key listener below.
            dialog.setCancelable(P.mCancelable)
            dialog.setOnCancelListener(P.mOnCancelListener)
            dialog.setOnDismissListener(P.mOnDismissListener)
            // The key listener is only set when one was given, so a null never replaces what the
            // dialog already has.
            if (P.mOnKeyListener != null) {
                dialog.setOnKeyListener(P.mOnKeyListener)
            }
            return dialog
        }

        /**
         * The flag is only stored here; it reaches the controller when create() applies mParams.
         */
        fun setImgOnly(imgOnly: Boolean): Builder {
            mParams.imgOnly = imgOnly
            return this
        }

        fun setTitleImg(resId: Int): Builder {
            // The resource id is stored here and read when create() applies mParams to the
            // controller.
            mParams.mTitleResource = resId
            // Any call marks the dialog as having a header, whatever resId is passed, including 0.
            mParams.mHasHeader = true
            return this
        }

        /**
         * Each override only narrows the return type to this Builder, so chains can still reach
         * setImgOnly and setTitleImg after a base setter.
         */
        override fun setAdapter(adapter: ListAdapter, listener: DialogInterface.OnClickListener): Builder {
            super.setAdapter(adapter, listener)
            return this
        }

        override fun setCursor(cursor: Cursor, listener: DialogInterface.OnClickListener, labelColumn: String): Builder {
            super.setCursor(cursor, listener, labelColumn)
            return this
        }

        /**
         * create() passes mDeleteDialogOption to the four-argument constructor; this override only
         * forwards to the base setter and narrows the return type.
         */
        override fun setDeleteDialogOption(deleteDialogOption: Int): Builder {
            super.setDeleteDialogOption(deleteDialogOption)
            return this
        }

        override fun setIconAttribute(attrId: Int): Builder {
            super.setIconAttribute(attrId)
            return this
        }

        override fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): Builder {
            super.setOnDismissListener(onDismissListener)
            return this
        }

        override fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener): Builder {
            super.setOnItemSelectedListener(listener)
            return this
        }

        override fun setRecycleOnMeasureEnabled(enabled: Boolean): Builder {
            super.setRecycleOnMeasureEnabled(enabled)
            return this
        }

        override fun setIcon(iconId: Int): Builder {
            super.setIcon(iconId)
            return this
        }

        override fun setMessage(messageId: Int): Builder {
            super.setMessage(messageId)
            return this
        }

        override fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener): Builder {
            super.setNegativeButton(textId, listener)
            return this
        }

        override fun setNeutralButton(textId: Int, listener: DialogInterface.OnClickListener): Builder {
            super.setNeutralButton(textId, listener)
            return this
        }

        override fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener): Builder {
            super.setPositiveButton(textId, listener)
            return this
        }

        /**
         * This overload skips the base setter and writes P.mTitle itself, while the CharSequence
         * overload below delegates to super.
         */
        override fun setTitle(titleId: Int): Builder {
            // The title text is resolved from the resource right away, using the builder's context
            // at call time.
            P.mTitle = P.mContext.getText(titleId)
            return this
        }

        override fun setView(layoutResId: Int): Builder {
            super.setView(layoutResId)
            return this
        }

        override fun setIcon(icon: Drawable): Builder {
            super.setIcon(icon)
            return this
        }

        override fun setMessage(message: CharSequence): Builder {
            super.setMessage(message)
            return this
        }

        override fun setMultiChoiceItems(itemsId: Int, checkedItems: BooleanArray, listener: DialogInterface.OnMultiChoiceClickListener): Builder {
            super.setMultiChoiceItems(itemsId, checkedItems, listener)
            return this
        }

        override fun setNegativeButton(text: CharSequence, listener: DialogInterface.OnClickListener): Builder {
            super.setNegativeButton(text, listener)
            return this
        }

        override fun setNeutralButton(text: CharSequence, listener: DialogInterface.OnClickListener): Builder {
            super.setNeutralButton(text, listener)
            return this
        }

        override fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener): Builder {
            super.setPositiveButton(text, listener)
            return this
        }

        /**
         * Unlike the resource overload above, this one leaves the title to the base setter.
         */
        override fun setTitle(title: CharSequence): Builder {
            super.setTitle(title)
            return this
        }

        override fun setView(view: View): Builder {
            super.setView(view)
            return this
        }

        /**
         * Whatever value is stored here is applied in create() after construction, but it does not
         * undo the setCanceledOnTouchOutside(false) call made in createNearDialog.
         */
        override fun setCancelable(cancelable: Boolean): Builder {
            super.setCancelable(cancelable)
            return this
        }

        override fun setCustomTitle(customTitleView: View): Builder {
            super.setCustomTitle(customTitleView)
            return this
        }

        override fun setOnCancelListener(onCancelListener: DialogInterface.OnCancelListener): Builder {
            super.setOnCancelListener(onCancelListener)
            return this
        }

        override fun setItems(itemsId: Int, listener: DialogInterface.OnClickListener): Builder {
            super.setItems(itemsId, listener)
            return this
        }

        override fun setMultiChoiceItems(items: Array<out CharSequence>, checkedItems: BooleanArray, listener: DialogInterface.OnMultiChoiceClickListener): Builder {
            super.setMultiChoiceItems(items, checkedItems, listener)
            return this
        }

        override fun setSingleChoiceItems(itemsId: Int, checkedItem: Int, listener: DialogInterface.OnClickListener): Builder {
            super.setSingleChoiceItems(itemsId, checkedItem, listener)
            return this
        }

        override fun setItems(items: Array<out CharSequence>, listener: DialogInterface.OnClickListener): Builder {
            super.setItems(items, listener)
            return this
        }

        override fun setMultiChoiceItems(cursor: Cursor, isCheckedColumn: String, labelColumn: String, listener: DialogInterface.OnMultiChoiceClickListener): Builder {
            super.setMultiChoiceItems(cursor, isCheckedColumn, labelColumn, listener)
            return this
        }

        override fun setSingleChoiceItems(cursor: Cursor, checkedItem: Int, labelColumn: String, listener: DialogInterface.OnClickListener): Builder {
            super.setSingleChoiceItems(cursor, checkedItem, labelColumn, listener)
            return this
        }

        override fun setItems(items: Array<out CharSequence>, listener: DialogInterface.OnClickListener, textColor: IntArray): Builder {
            super.setItems(items, listener, textColor)
            return this
        }

        override fun setSingleChoiceItems(items: Array<out CharSequence>, checkedItem: Int, listener: DialogInterface.OnClickListener): Builder {
            super.setSingleChoiceItems(items, checkedItem, listener)
            return this
        }

        override fun setItems(itemsId: Int, listener: DialogInterface.OnClickListener, textColor: IntArray): Builder {
            super.setItems(itemsId, listener, textColor)
            return this
        }

        /**
         * The parameter is non-null, so a listener set through this method always passes
         * create()'s null check and is applied.
         */
        override fun setOnKeyListener(onKeyListener: DialogInterface.OnKeyListener): Builder {
            super.setOnKeyListener(onKeyListener)
            return this
        }

        override fun setSingleChoiceItems(adapter: ListAdapter, checkedItem: Int, listener: DialogInterface.OnClickListener): Builder {
            super.setSingleChoiceItems(adapter, checkedItem, listener)
            return this
        }
    }
}
