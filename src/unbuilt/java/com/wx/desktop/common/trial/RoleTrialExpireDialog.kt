/*
 * Shows a bottom-sheet dialog telling the user that a role trial has expired, with title, up to
 * three text lines, an optional countdown and one or two purchase or navigation buttons, all
 * filled from a RoleTrialDialogViewModel. The Factory inflates the layout and binds the views
 * before the dialog is shown. onCreate then picks a presenter by process name, and every button
 * handler delegates to that presenter, so the dialog must be shown before any click or update
 * reaches it. show() starts a one-second Timer that counts down on the main thread and dismisses
 * the dialog when the count runs out. dismiss() clears the manager's reference, detaches the
 * presenter and stops the timer.
 */
package com.wx.desktop.common.trial

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.wx.desktop.common.R
import com.wx.desktop.common.bean.RoleTrialDialogViewModel
import com.wx.desktop.common.util2.HomeRouter
import com.wx.desktop.core.utils.ContextUtil
import com.wx.desktop.core.utils.DateUtil
import com.wx.desktop.core.utils.DisplayUtil
import common.core.log.util.LogUtil2
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Timer
import java.util.TimerTask

class RoleTrialExpireDialog(
    context: Context,
    theme: Int,
    dialogModel: RoleTrialDialogViewModel
) : BottomSheetDialog(context, theme), TrialDialogView {

    private var line3Text: TextView? = null
    private var line2Text: TextView? = null
    private var line1Text: TextView? = null
    private var titleText: TextView? = null
    private var rootView: View? = null
    /**
     * Remaining countdown seconds. It is decremented in a main-thread runnable but read by the
     * Timer's background thread, so the check and the update are not in step.
     */
    private var countDown = 0
    private var countdownText: TextView? = null
    private var closeButton: View? = null
    private var mainButton: Button? = null
    private var subButton: Button? = null
    /**
     * Set through setLoading. While true, the main, sub and close handlers all return at once
     * without acting.
     */
    private var disabled = false
    /**
     * Assigned only in onCreate. update(), dismiss() and every click path touch it, so calling
     * them before the dialog is first shown throws.
     */
    private lateinit var controller: TrialDialogPresenter
    private var timer: Timer? = null
    private val dialogModel : RoleTrialDialogViewModel

    init {
        this.dialogModel = dialogModel
    }

    private val mainClickListener : View.OnClickListener = View.OnClickListener { v -> onMainButtonClick(context, v) }
    private val subClickListener : View.OnClickListener = View.OnClickListener { v -> onSubButtonClick(v) }
    private val closeClickListener : View.OnClickListener = View.OnClickListener { v -> onCloseClick(v) }

    private
    fun onCancelled(dialog: DialogInterface) {
        LogUtil2.info("trial:ExpireTipDlg", "onCancel onUserCancelOrClose")
        controller.checkTrialExpired()
    }

    /**
     * Hands the new model to the presenter, then refreshes the bound views. It requires onCreate
     * to have run.
     */
    fun update(dialogModel: RoleTrialDialogViewModel) {
        controller.setViewModel(dialogModel)
        updateViews()
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In the "bathmos" process the presenter is TrialDialogController, otherwise
        // TrialDialogController2. Both receive this dialog as their view.
        controller = if (ContextUtil.getApp().getProcessName() == "bathmos") {
            TrialDialogController(this, dialogModel)
        } else {
            TrialDialogController2(this, dialogModel)
        }
        // A back press or an outside tap cancels the dialog and asks the presenter to check
        // expiry. Factory turns cancelling off in the "bathmos" process, so there this path never
        // fires.
        setOnCancelListener { dialog -> onCancelled(dialog) }
    }

    private
    fun bindViews(view: View) {
        rootView = view
        closeButton = view.findViewById(R.id.close)
        closeButton!!.setOnClickListener(closeClickListener)
        titleText = view.findViewById<TextView>(R.id.title)
        line1Text = view.findViewById<TextView>(R.id.line1_text)
        mainButton = view.findViewById<Button>(R.id.float_dialog_main_btn)
        subButton = view.findViewById<Button>(R.id.float_dialog_sub_btn)
        line2Text = view.findViewById<TextView>(R.id.line2_text)
        line3Text = view.findViewById<TextView>(R.id.line3_text)
        countdownText = view.findViewById<TextView>(R.id.countdown_text)
        mainButton!!.setOnClickListener(mainClickListener)
        // The sub listener is attached only when the model names a sub label. A zero id leaves the
        // button without a handler, and updateViews hides it.
        if (dialogModel.subBtnText != 0) {
            subButton?.setOnClickListener(subClickListener)
        }
        updateViews()
    }

    override
    fun setLoading(disabled: Boolean) {
        this.disabled = disabled
    }

    override
    /**
     * Clears the manager's dialog reference as well as cancelling.
     */
    fun cancel() {
        super.cancel()
        LogUtil2.debug("trial:ExpireTipDlg", "cancel: ")
        RoleTrialDialogManager.clearDialog2()
    }

    override
    fun destroy() {
        // Posts the dismiss to the Android main thread, so destroy() can be called from any
        // thread.
        AndroidSchedulers.mainThread().scheduleDirect { dismissFromDestroy() }
    }

    override
    fun dismiss() {
        super.dismiss()
        LogUtil2.debug("trial:ExpireTipDlg", "dismiss: ")
        RoleTrialDialogManager.clearDialog2()
        controller.detach()
        stopTimer()
    }

    private
    fun onMainButtonClick(context: Context, view: View?) {
        if (disabled) {
            LogUtil2.debug("trial:ExpireTipDlg", "onCreate: Disable button")
            return
        }
        val mainBtnText = dialogModel.mainBtnText
        // The action is chosen by the label's string resource id. For example, a label of
        // buy_month_card routes to buyMonthCard, and an id that matches no branch makes the click
        // do nothing.
        if (mainBtnText == R.string.buy_forever || mainBtnText == R.string.buy_timelimit_role) {
            controller.buy2()
        } else if (mainBtnText == R.string.buy_month_card) {
            controller.buyMonthCard()
        } else if (mainBtnText == R.string.user_month_card_role) {
            LogUtil2.debug("trial:ExpireTipDlg", "onCreate: user_month_card_role")
            controller.dismissDialog()
            dismiss()
        } else if (mainBtnText == R.string.go_to_app_get_role) {
            LogUtil2.info("trial:ExpireTipDlg", "onCreate: go_to_app_get_role")
            // Opens the home screen and then closes the dialog through the manager rather than
            // through this instance.
            HomeRouter.navigateToHome(context, "", "1", false)
            RoleTrialDialogManager.dismissDialog()
        }
    }

    private
    fun onSubButtonClick(view: View?) {
        if (disabled) {
            return
        }
        val subBtnText = dialogModel.subBtnText
        // Only buy_forever and miss_opportunity are handled. miss_opportunity closes the dialog
        // before asking the presenter to re-check expiry.
        if (subBtnText == R.string.buy_forever) {
            controller.buy2()
        } else if (subBtnText == R.string.miss_opportunity) {
            dismiss()
            Log.d("trial:ExpireTipDlg", "miss opportunity")
            controller.checkTrialExpired()
        }
    }

    private
    fun onCloseClick(v: View?) {
        if (disabled) {
            return
        }
        LogUtil2.debug("trial:ExpireTipDlg", "dismiss")
        dismiss()
        controller.checkTrialExpired()
    }

    override
    fun show() {
        super.show()
        // This local shadows the field. The field is set only for a positive count, so a zero or
        // negative model value shows no countdown.
        val countDown = dialogModel.countDown
        if (countDown > 0) {
            this.countDown = countDown
            startCountdown()
        }
    }

    private
    fun startCountdown() {
        val strDay = context.getResources().getString(R.string.day_str)
        // Cancels any earlier timer first, so a repeated show() does not leave two timers ticking.
        stopTimer()
        timer = Timer()
        timer!!.scheduleAtFixedRate(object : TimerTask() {
            override
            fun run() {
                // This check runs on the Timer thread. Starting at 3, the main thread shows 3, 2,
                // 1 and 0, decrementing after each. On the next tick the value is -1, so the
                // handler is notified and the dialog is dismissed, roughly four seconds in.
                if (countDown < 0) {
                    timer?.cancel()
                    LogUtil2.debug("trial:ExpireTipDlg", "countdown")
                    ContextUtil.getApp().getTrialHandler().onCountdownFinished()
                    // 关闭试用结束窗口
                    this@RoleTrialExpireDialog.dismiss()
                    return
                }
                AndroidSchedulers.mainThread().scheduleDirect(object : Runnable {
                    override
                    fun run() {
                        // formatDuration turns the remaining seconds into display text. The
                        // decrement happens only after the text is set, so the first tick shows
                        // the full starting value.
                        var str = DateUtil.formatDuration(countDown)
                        // a duration without ":" is a day count and gets the day suffix
                        if (!str.contains(":")) {
                            str = str + strDay
                        }
                        countdownText?.text = str
                        countDown--
                    }
                })
            }
        }, 0, 1000)
    }

    private
    fun stopTimer() {
        if (timer != null) {
            timer?.cancel()
        }
        // Always nulls the reference, so a later startCountdown begins from a clean state.
        timer = null
    }

    private
    /**
     * Called from bindViews before the content view is set, so the view lookups must already be
     * done. mainButton and countdownText are dereferenced with !!.
     */
    fun updateViews() {
        titleText?.text = dialogModel.title
        line1Text?.text = dialogModel.textLine1
        val priceYuan: Double
        // For tryType 2, price is divided by 100 and formatted into the main label. For example, a
        // price of 600 becomes 6.0 in a format string such as the buy label. Other types use the
        // label resource as it is.
        if (dialogModel.tryType == 2) {
            priceYuan = dialogModel.price.toDouble() / 100.0f
            mainButton!!.text = context.getString(dialogModel.mainBtnText, priceYuan)
        } else {
            mainButton!!.setText(dialogModel.mainBtnText)
        }
        if (dialogModel.subBtnText != 0) {
            subButton?.setText(dialogModel.subBtnText)
            subButton?.setVisibility(View.VISIBLE)
        } else {
            subButton?.setVisibility(View.GONE)
            if (mainButton != null) {
                // With no sub button, the main button gets a 23dp bottom margin. This cast assumes
                // its parent is a LinearLayout.
                val lp =
                    mainButton?.getLayoutParams() as LinearLayout.LayoutParams
                lp.bottomMargin = DisplayUtil.dpToPx(context, 23f)
                mainButton?.requestLayout()
            }
        }
        if (dialogModel.textLine2 != null) {
            line2Text?.text = dialogModel.textLine2
            line2Text?.setVisibility(View.VISIBLE)
        } else {
            line2Text?.setVisibility(View.GONE)
        }
        if (dialogModel.textLine3 != null) {
            line3Text?.text = dialogModel.textLine3
            line3Text?.setVisibility(View.VISIBLE)
        } else {
            line3Text?.setVisibility(View.GONE)
        }
        if (dialogModel.countDown > 0) {
            countdownText!!.setVisibility(View.VISIBLE)
        } else {
            countdownText!!.setVisibility(View.GONE)
        }
        // Reported after every refresh, whether it came from bindViews or from update().
        TrialDialogUtils.onViewsUpdated(dialogModel)
    }

    private
    fun dismissFromDestroy() {
        dismiss()
    }

    companion object Factory {
        /**
         * Builds the dialog with theme 0. bindViews runs before setContentView, so the views and
         * listeners are wired before the sheet is shown.
         */
        fun create(context: Context, dialogModel: RoleTrialDialogViewModel): RoleTrialExpireDialog {
            val dialog = RoleTrialExpireDialog(context, 0, dialogModel)
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.dialog_role_tiral_expire, null)
            val isSH = ContextUtil.getApp().getProcessName() == "bathmos"
            LogUtil2.info("trial:ExpireTipDlg", "create RoleTrialExpireTipDialog 是在小窝之上：${isSH}")
            // In the "bathmos" process, back and outside taps cannot dismiss the sheet. The user
            // must use the close or action buttons.
            dialog.setCancelable(!isSH)
            dialog.setCanceledOnTouchOutside(!isSH)
            dialog.bindViews(view)
            dialog.setContentView(view)
            //设置透明的背景
            dialog.delegate?.findViewById<View>(R.id.design_bottom_sheet)
                ?.setBackgroundColor(Color.TRANSPARENT)
            return dialog
        }
    }
}
