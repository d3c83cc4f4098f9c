/*
 * Shows a bottom-sheet dialog telling the user that a role trial is ending. It has a title, up to
 * three text lines, a main button, an optional secondary button and an optional countdown. The
 * companion create inflates the layout and binds it through initView before setContentView.
 * onCreate then picks a controller by process name, and each button click is routed to that
 * controller by the string resource the button shows. show starts a one-second Timer whose ticks
 * post text updates to the main thread. dismiss clears the manager's reference, detaches the
 * controller and stops the timer.
 */
package com.wx.desktop.common.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.arover.app.logger.Alog
import com.misadex.androidutils.DateUtil
import com.misadex.androidutils.DisplayUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.wx.desktop.common.R
import com.wx.desktop.common.bean.RoleTrialDialogViewModel
import com.wx.desktop.core.util.ContextUtil

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Timer
import java.util.TimerTask

private const val TAG = "trial:ExpireTipDlg"

/**
 * 角色试用到期提示对话框
 */
class RoleTrialExpireTipDialog(
    context: Context,
    themeResId: Int,
    private val dialogModel: RoleTrialDialogViewModel,
) : BottomSheetDialog(context, themeResId), IRoleTrialDialog {
    private var line1TextView: TextView? = null
    /**
     * Assigned only in onCreate, so the click listeners, update and dismiss must not run before
     * onCreate has run.
     */
    private lateinit var controller: IRoleTrialDialogController
    private var timer: Timer? = null
    /**
     * Seeded from dialogModel.countDown in show and decremented once per tick on the main thread.
     */
    private var secondCountDown = 0
    private var mainBtn: Button? = null
    private var subBtn: Button? = null
    private var line2TextView: TextView? = null
    private var line3TextView: TextView? = null
    private var countDownText: TextView? = null
    /**
     * While true, all three click listeners return without acting.
     */
    private var disableButtonClick = false
    private var titleView: TextView? = null
    private var closeBtn: View? = null
    private var dialogContentView: View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "bathmos" process gets BathmosDialogController and every other process gets
        // MainProcessDialogController; both receive this dialog and the model.
        controller =
            if (ContextUtil.getApp().processName == "bathmos") BathmosDialogController(
                this,
                dialogModel
            )
            else MainProcessDialogController(this, dialogModel)
        // Back press or an outside tap is reported to the controller as a user close. create
        // allows these only outside the "bathmos" process.
        setOnCancelListener {
            Alog.i(TAG, "onCancel onUserCancelOrClose")
            controller.onUserCancelOrClose()
        }
    }

    fun update(dialogModel: RoleTrialDialogViewModel) {
        controller.updateModel(dialogModel)
        renderView()
    }

    private val mainBtnClickListener: View.OnClickListener =
        View.OnClickListener { v: View? ->
            if (disableButtonClick) {
                Alog.d(TAG, "onCreate: Disable button")
                return@OnClickListener
            }
            // The action is chosen by the button's string resource id. An id matching none of the
            // four branches makes the click do nothing.
            if (dialogModel.mainBtnText == R.string.buy_forever || dialogModel.mainBtnText == R.string.buy_timelimit_role) {
                controller.buy()
            } else if (dialogModel.mainBtnText == R.string.buy_month_card) {
                controller.buyMonthCard()
            } else if (dialogModel.mainBtnText == R.string.user_month_card_role) {
                Alog.d(TAG, "onCreate: user_month_card_role")
                controller.useMonthCard()
                // Using a month card closes the dialog at once, while the buy branches leave it
                // open.
                dismiss()
            } else if (dialogModel.mainBtnText == R.string.go_to_app_get_role) {
                Alog.i(TAG, "onCreate: go_to_app_get_role")
                // Closes through RoleTrialDialogManager rather than calling dismiss directly.
                ARouter.getInstance().startBathmos(context, "", "1", false, 0)
                RoleTrialDialogManager.dismissDialog()
            }
        }
    private val subBtnClickListener =
        View.OnClickListener { v: View? ->
            if (disableButtonClick) {
                return@OnClickListener
            }
            if (dialogModel.subBtnText == R.string.buy_forever) {
                controller.buy()
            } else if (dialogModel.subBtnText == R.string.miss_opportunity) {
                // dismiss runs first, so controller.detach() is called before onUserCancelOrClose.
                dismiss()
                Log.d(TAG, "miss opportunity")
                controller.onUserCancelOrClose()
            }
        }
    private val closeBtnClickListener =
        View.OnClickListener { v: View? ->
            if (disableButtonClick) {
                return@OnClickListener
            }
            Alog.d(TAG, "dismiss")
            dismiss()
            controller.onUserCancelOrClose()
        }

    /**
     * Called from create before setContentView. The sub-button listener is attached only when
     * subBtnText is nonzero.
     */
    private fun initView(view: View) {
        dialogContentView = view
        closeBtn = view.findViewById(R.id.close)
        closeBtn!!.setOnClickListener(closeBtnClickListener)
        titleView = view.findViewById(R.id.title)
        line1TextView = view.findViewById(R.id.line1_text)
        mainBtn = view.findViewById(R.id.float_dialog_main_btn)
        subBtn = view.findViewById(R.id.float_dialog_sub_btn)
        line2TextView = view.findViewById(R.id.line2_text)
        line3TextView = view.findViewById(R.id.line3_text)
        countDownText = view.findViewById(R.id.countdown_text)
        mainBtn!!.setOnClickListener(mainBtnClickListener)
        if (dialogModel.subBtnText != 0 && subBtn != null) {
            subBtn!!.setOnClickListener(subBtnClickListener)
        }
        renderView()
    }

    private fun renderView() {
        if (titleView != null) {
            titleView!!.text = dialogModel.title
        }
        if (line1TextView != null) {
            line1TextView!!.text = dialogModel.textLine1
        }
        // For tryType 2, mainBtnText is a format string filled with price in hundredths. For
        // example, a price of 1200 is formatted as 12.0.
        if (dialogModel.tryType == 2) {
            mainBtn!!.text = context.getString(
                dialogModel.mainBtnText, dialogModel.price.toDouble() / 100.0
            )
        } else {
            mainBtn!!.setText(dialogModel.mainBtnText)
        }
        if (dialogModel.subBtnText != 0) {
            if (subBtn != null) {
                subBtn!!.setText(dialogModel.subBtnText)
            }
            if (subBtn != null) {
                subBtn!!.visibility = View.VISIBLE
            }
        } else {
            if (subBtn != null) {
                subBtn!!.visibility = View.GONE
            }
            // With no sub button, the main button gets a 23 dp bottom margin converted to pixels.
            // The cast requires the button's parent to be a LinearLayout.
            if (mainBtn != null) {
                val params = mainBtn!!.layoutParams as LinearLayout.LayoutParams
                params.bottomMargin = DisplayUtil.dip2px(context, 23f)
                mainBtn!!.requestLayout()
            }
        }
        if (dialogModel.textLine2 != null) {
            if (line2TextView != null) {
                line2TextView!!.text = dialogModel.textLine2
            }
            if (line2TextView != null) {
                line2TextView!!.visibility = View.VISIBLE
            }
        } else {
            if (line2TextView != null) {
                line2TextView!!.visibility = View.GONE
            }
        }
        if (dialogModel.textLine3 != null) {
            if (line3TextView != null) {
                line3TextView!!.text = dialogModel.textLine3
            }
            if (line3TextView != null) {
                line3TextView!!.visibility = View.VISIBLE
            }
        } else {
            if (line3TextView != null) {
                line3TextView!!.visibility = View.GONE
            }
        }
        // countDownText is shown only when countDown is positive; its text is filled by
        // startCount.
        if (dialogModel.countDown > 0) {
            countDownText!!.visibility = View.VISIBLE
        } else {
            countDownText!!.visibility = View.GONE
        }
        // A show event is tracked on every render, including each one triggered by update.
        TrialTrackerHelper.onDialogShow(dialogModel)
    }

    private fun cancelTimer() {
        if (timer != null) {
            timer!!.cancel()
        }
        timer = null
    }

    /**
     * Any earlier timer is cancelled first. The new task fires immediately, then every 1000 ms on
     * the Timer's own thread.
     */
    private fun startCount() {
        val dayStr = context.resources.getString(R.string.day_str)
        cancelTimer()
        timer = Timer()
        timer!!.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // The check runs on the timer thread, but the decrement is posted to the main
                // thread. With countDown 3, the text shows 3, 2, 1, 0. The tick that then sees -1
                // cancels the timer, reports the trial timeout and dismisses.
                if (secondCountDown < 0) {
                    timer?.cancel()
                    Alog.d(TAG, "countdown")
                    ContextUtil.getApp().roleManager.onRoleTrialTimeout()
                    dismiss()
                    return
                }
                AndroidSchedulers.mainThread().scheduleDirect {
                    var time = DateUtil.formatReadableSeconds(secondCountDown)
                    // If the formatted time has no colon, the day suffix from R.string.day_str is
                    // appended.
                    if (!time.contains(":")) {
                        time = time + dayStr
                    }
                    if (countDownText != null) {
                        countDownText!!.text = time
                    }
                    secondCountDown--
                }
            }
        }, 0, 1000)
    }

    override fun show() {
        super.show()
        // The countdown restarts from the model value on every show and is skipped when countDown
        // is zero or negative.
        if (dialogModel.countDown > 0) {
            secondCountDown = dialogModel.countDown
            startCount()
        }
    }

    override fun hideViews() {
        // Posting to the main thread lets callers on other threads have the dismiss run on the
        // main thread.
        AndroidSchedulers.mainThread().scheduleDirect { this.dismiss() }
    }

    override fun destroy() {
        AndroidSchedulers.mainThread().scheduleDirect { this.dismiss() }
    }

    /**
     * Every path that closes the dialog through dismiss clears the manager's reference, detaches
     * the controller and stops the countdown.
     */
    override fun dismiss() {
        super.dismiss()
        Alog.d(TAG, "dismiss: ")
        RoleTrialDialogManager.clearDialog()
        controller.detach()
        cancelTimer()
    }

    override fun cancel() {
        super.cancel()
        Alog.d(TAG, "cancel: ")
        // Cancel also clears the manager's reference, on top of whatever dismiss does.
        RoleTrialDialogManager.clearDialog()
    }

    override fun disableButtonClick(disable: Boolean) {
        disableButtonClick = disable
    }

    companion object {
        /**
         * Builds the dialog with theme id 0. In the "bathmos" process, back press and outside taps
         * cannot cancel it, so only the buttons or the countdown close it.
         */
        fun create(
            context: Context,
            dialogModel: RoleTrialDialogViewModel
        ): RoleTrialExpireTipDialog {
            val dialog = RoleTrialExpireTipDialog(context, 0, dialogModel)
            val view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_role_tiral_expire, null)
            val isOnEEgg = ContextUtil.getApp().processName == "bathmos"
            Alog.i(TAG, "create RoleTrialExpireTipDialog 是在小窝之上：$isOnEEgg")
            dialog.setCancelable(!isOnEEgg)
            dialog.setCanceledOnTouchOutside(!isOnEEgg)
            dialog.initView(view)
            dialog.setContentView(view)
            val bottomSheetInternal =
                dialog.delegate?.findViewById<View>(R.id.design_bottom_sheet)
            if (bottomSheetInternal != null) {
                bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
            }
            return dialog
        }
    }
}
