/*
 * Shows the pendant's speech bubbles and dialog boxes. It loads a list of boxes for an interaction
 * event, shows them one at a time in the window controller, and turns text boxes into a timed
 * queue of short bubbles. checkBoxShow waits 500 ms on BoxHandler; then runCheckBox loads beans on
 * an io thread through fetchBoxBeans and, on the main thread, either passes them to showBoxList or
 * falls back to loadDialogue when nothing was found. showBox dispatches by boxType: type 1 becomes
 * bubbles that splitAndAddMsgs appends to qiPaoMsgList, BoxHandler message 0 shows the next
 * bubble, and message 1, delayed by the item's id, closes it and continues. onProgress handles a
 * closed box: it pops the head of boxBeanList and either shows the next box or reports the push
 * plan result.
 */
package com.wx.desktop.pendant.box.action

import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Pair
import android.view.View
import common.core.log.util.LogUtil2
import com.wx.desktop.common.ini.bean.IniPrompt
import com.wx.desktop.common.ini.constant.InteractionEventType
import com.wx.desktop.common.statistic.TrackHelper
import com.wx.desktop.common.statistic.TrackParamUtil
import com.wx.desktop.common.util2.SpUtils
import com.wx.desktop.core.threadPool.ThreadPools
import com.wx.desktop.pendant.bean.PendantBoxBean
import com.wx.desktop.pendant.bean.PendantItem
import com.wx.desktop.pendant.controller.PendantStateMgr
import com.wx.desktop.pendant.push.PushPlanChecker
import com.wx.desktop.pendant.ini.EventTimer
import com.wx.desktop.pendant.ini.MsgObject
import com.wx.desktop.pendant.ini.constant.IniMsgType
import com.wx.desktop.pendant.listener.ProgressListener
import com.wx.desktop.pendant.pendantmgr.statuscheck.DialogueCheck
import com.wx.desktop.pendant.repository.PendantRepository
import com.wx.desktop.pendant.utils.MsgTypeReplace
import com.wx.desktop.pendant.utils.PendantSpUtil
import com.wx.desktop.pendant.utils.PendantUtil
import com.wx.desktop.pendant.utils.SendEventUtil
import com.wx.desktop.pendant.view.uitl.PromptManager
import com.wx.desktop.pendant.widget.PendantWindowController
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Random

/**
 * pendantView may be null, and every show method checks it and returns early. showTextBubble
 * overwrites it with its controller argument. The manager passes itself as the ProgressListener to
 * onQiPaoChanged and showDialogMenu, and onProgress is the callback it exposes for a closed box.
 */
class BoxActionManager(private var pendantView: PendantWindowController?) : ProgressListener {
    /**
     * Holds text bubbles waiting to be shown. Type 1 items are taken first, the rest in insertion
     * order. It is null until ensureMsgList runs, and it is set back to null by clearMsgList or
     * after a display failure.
     */
    private var qiPaoMsgList: MutableList<PendantItem>? = null
    /**
     * Sequences the bubble queue (what 0 shows, what 1 closes) and also runs the delayed
     * runCheckBox. It is created lazily and dropped by clearMsgList.
     */
    private var handler: BoxHandler? = null
    /**
     * Stays null if getInstanceStrong throws, in which case randomDescription always returns an
     * empty string.
     */
    private var random: Random? = null
    /**
     * Holds a copy of the list last given to showBoxList. Element 0 is the box currently on
     * screen, and onProgress removes it when that box closes.
     */
    private var boxBeanList: MutableList<PendantBoxBean?>? = null
    /**
     * Holds the subscription from the most recent runCheckBox.
     */
    private var disposable: Disposable? = null

    init {
        initSecureRandom() // 初始化随机数生成器
    }

    /**
     * 将气泡消息添加到消息队列。
     */
    private fun addQiPaoMsg(level: Int, showMsg: String, btnFun1: Int, desc: String, id: Long, url: String?, icon: String?, showId: Int) {
        // The id slot carries the display time in milliseconds, because showQiPao delays the close
        // message by item.id.
        val qiPaoMsgBean = PendantItem(id, showMsg, desc, btnFun1, level, url, icon, showId)
        LogUtil2.info("PD:BoxAction", "aad qiPaoMsgBean msg : $showMsg, type : $btnFun1")
        qiPaoMsgList!!.add(qiPaoMsgBean)
    }

    /**
     * 显示气泡消息。
     *
     * @param qiPaoMsgBean 气泡消息的数据对象。
     * @param showMsg 要显示的消息内容。
     */
    private fun showQiPao(qiPaoMsgBean: PendantItem, showMsg: String) {
        // Empty text, or text that still contains the literal "{ }" after MsgTypeReplace, is
        // skipped. In that case no close message is scheduled, so the remaining queue waits for
        // the next message 0.
        if (!TextUtils.isEmpty(showMsg) && !showMsg.contains("{ }")) {
            // The replaced text is written back into the item. The item then goes to the
            // controller with this manager as listener, level 7 clears the monthly-card state, and
            // a close message is sent item.id ms later, e.g. 2500 for the fragment "Hello,2.5".
            qiPaoMsgBean.name = showMsg
            if (TextUtils.isEmpty(qiPaoMsgBean.desc)) {
                // 如果描述为空，则设置默认描述
                qiPaoMsgBean.desc = "Box_Gj_Qph"
            }
            // 显示气泡并使用提供的消息内容
            pendantView!!.onQiPaoChanged(qiPaoMsgBean, this@BoxActionManager)
            // 月卡即将过期气泡显示后移除对应状态
            handleBoxClosed(qiPaoMsgBean.level)
            //启动定时器，定时关闭气泡任务，保证气泡被关闭后能继续检查是否有待显示的气泡
            handler!!.sendEmptyMessageDelayed(1, qiPaoMsgBean.id)
            LogUtil2.info("PD:BoxAction", "showQiPao getType ： ${qiPaoMsgBean.type} , 显示完将移除本次气泡 -------- msgList.remove(qiPaoMsgBean) : ${qiPaoMsgBean.name}")
        } else {
            LogUtil2.warn("PD:BoxAction", "showQiPao : $showMsg contains(null_flag) cancel show")
        }
    }

    /**
     * 处理逻辑层触发的状态气泡。
     *
     * @param msgObject 包含气泡消息内容和背景等信息。
     */
    @Synchronized
    private fun showChuFaTypeBox(msgObject: MsgObject?) {
        try {
            // @Synchronized serializes concurrent calls on this manager; a null msgObject only
            // logs.
            if (msgObject == null) {
                LogUtil2.warn("PD:BoxAction", "showChuFaTypeBox msgObject == null return")
                return
            }

            // The bean is built from the message text by the config repository, then its
            // background is replaced with msgObject.bgRes.
            val boxBean = PendantRepository.getPendantConfigInstance().buildBoxBean(msgObject.msg)
            boxBean.boxBg = msgObject.bgRes
            val msg = boxBean.txt
            LogUtil2.info("PD:BoxAction", "showChuFaTypeBox --------------msg: $msg")
            // 状态消息为空时不显示
            if (msg == null || msg == "") {
                return
            }

            // Forces a plain text box (type 1, txtType 0, showTime 3) and calls showBox directly,
            // so this box is never added to boxBeanList.
            boxBean.boxType = 1
            boxBean.showTime = 3
            boxBean.txtType = 0
            //直接显示，不用缓存队列
            showBox(boxBean)
        } catch (e: Exception) {
            // Any failure while building or showing the box is logged and swallowed.
            LogUtil2.error("PD:BoxAction", "showChuFaTypeBox: ", e)
        }
    }

    /**
     * 显示双按钮提示框
     */
    private fun showDoubleButtonBox(boxBean: PendantBoxBean) {
        // Uses the same controller call as showSingleButtonBox; only that method also rejects a
        // null bean.
        val windowController = pendantView
        if (windowController == null) {
            LogUtil2.warn("PD:BoxAction", "双按钮提示框气泡 pendantView == null return")
            return
        }
        windowController.showDialogMenu(boxBean, this@BoxActionManager)
    }

    /**
     * 显示对话框气泡
     */
    private fun showDialogBox(boxBean: PendantBoxBean) {
        val windowController = pendantView
        if (windowController == null) {
            LogUtil2.warn("PD:BoxAction", "显示对话框气泡 pendantView == null return")
            return
        }
        // Only the text and the two side constants are passed, so no other field of a type 5 bean
        // reaches the controller.
        windowController.showTipsBubble(boxBean.txt, PendantWindowController.SIDE_LEFT, PendantWindowController.SIDE_RIGHT)
    }

    /**
     * 显示图片气泡
     */
    private fun showImageBox(boxBean: PendantBoxBean) {
        val windowController = pendantView
        if (windowController == null) {
            LogUtil2.warn("PD:BoxAction", "显示图片气泡 pendantView == null return")
            return
        }
        // Type 4 passes the whole bean to showPropView, and closeBoxByType(4) removes it with
        // closePropView.
        windowController.showPropView(boxBean)
    }

    /**
     * 从气泡队列中取出一个气泡显示，优先显示剧情气泡，否则取第一个
     */
    private fun showQiPaoQueue() {
        val size1: Int
        try {
            // The queue is null after clearMsgList or after an earlier failure, and nothing is
            // shown until ensureMsgList recreates it.
            if (qiPaoMsgList == null) {
                return
            }
            size1 = qiPaoMsgList!!.size
            if (size1 > 0) {
                LogUtil2.info("PD:BoxAction", "showQiPao  msgList.size() : $size1")
                //先检测是否存在剧情气泡
                var qiPaoMsgBean = findDramaQiPao(null)
                if (qiPaoMsgBean == null) {
                    //不存在 取第一个播放
                    qiPaoMsgBean = qiPaoMsgList!![0]
                    LogUtil2.info("PD:BoxAction", "showQiPao 不存在 剧情气泡 取 0 个气泡 : ${qiPaoMsgBean.name} ,getType : ${qiPaoMsgBean.type}")
                }
                //区分状态气泡显示不同文本内容
                val oldMsg: String = qiPaoMsgBean.name
                // The emptiness and "{ }" checks in showQiPao run on this replaced string, not on
                // the queued text.
                val msgStr: String = MsgTypeReplace().rePlaceMsg(oldMsg)
                // Clears the pending close timer of the previous bubble. It also clears any
                // runCheckBox still waiting from checkBoxShow, since both are posted to this
                // handler.
                handler!!.removeCallbacksAndMessages(null)
                showQiPao(qiPaoMsgBean, msgStr)
                // The item is removed after the attempt, whether showQiPao displayed it or skipped
                // it.
                qiPaoMsgList!!.remove(qiPaoMsgBean)
            }
        } catch (e: Exception) {
            // On any failure the whole queue is dropped, and the next showTextBubble builds a
            // fresh one through ensureMsgList.
            if (qiPaoMsgList != null) {
                qiPaoMsgList!!.clear() //如果播放出现异常，清空队列
                qiPaoMsgList = null
            }
            LogUtil2.error("PD:BoxAction", "showQiPao msgList.clear() : ", e)
        }
    }

    /**
     * 显示单按钮提示框
     */
    private fun showSingleButtonBox(boxBean: PendantBoxBean?) {
        val windowController = pendantView
        // Also rejects a null bean, although the log text only mentions the controller.
        if (windowController == null || boxBean == null) {
            LogUtil2.warn("PD:BoxAction", "单按钮提示框气泡 pendantView == null return")
            return
        }
        windowController.showDialogMenu(boxBean, this@BoxActionManager)
    }

    /**
     * 埋点事件
     */
    private fun trackBoxShow(boxBean: PendantBoxBean) {
        // boxType 2 names the event after btnTxt1, or after btnTxt2 when the first is empty. Type
        // 3 joins both texts, e.g. "OK" and "Later" give "OK:Later". Every other type sends a null
        // name.
        val boxType = boxBean.boxType
        var name: String? = null
        if (boxType == 2) {
            name = boxBean.btnTxt1
            if (TextUtils.isEmpty(name)) {
                name = boxBean.btnTxt2
            }
        } else if (boxType == 3) {
            name = boxBean.btnTxt1 + ":" + boxBean.btnTxt2
        }
        PendantUtil.trackShow(boxBean, name, "pendant_pop", "view", "empty")
    }

    /**
     * 显示文本框
     */
    private fun showTextBox(boxBean: PendantBoxBean) {
        val windowController = pendantView
        if (windowController == null) {
            LogUtil2.warn("PD:BoxAction", "显示文字气泡 pendantView == null return")
            return
        }
        // Re-enters showTextBubble with the current controller, passing txtType as the bubble
        // type. A txtType of 1 therefore queues drama bubbles, which findDramaQiPao moves ahead of
        // the others.
        showTextBubble(windowController, boxBean, boxBean.txtType)
    }

    /**
     * 处理气泡消息拆分和添加
     *
     * @param level 气泡级别
     * @param msg 消息内容
     * @param type 气泡类型
     * @param boxBg 气泡背景
     * @param cornerImg 角落图片
     * @param btnFun1 按钮功能1
     */
    private fun splitMsg(level: Int, msg: String, type: Int, boxBg: String, cornerImg: String?, btnFun1: String?, showId: Int) {
        try {
            // Each fragment has the form text,seconds. For example, "Hi,1.5" queues "Hi" for 1500
            // ms, while a bare "Hi" uses the 3000 ms default.
            if (!TextUtils.isEmpty(msg)) {
                val msgArr = msg.split(",").toTypedArray()
                if (msgArr.isNotEmpty()) {
                    addSplitQiPao(level, type, boxBg, 3000L, msgArr, cornerImg, btnFun1, showId)
                } else {
                    addQiPaoMsg(level, msg, type, boxBg, 3000L, cornerImg, btnFun1, showId)
                }
            }
        } catch (e: Exception) {
            // Errors are logged and reported as a pendant_error track event, and the fragment is
            // dropped.
            LogUtil2.error("PD:BoxAction", "splitMsg: ", e)
            val logMessage = "PD:BoxAction splitMsg Exception :  ${e.message}"
            TrackHelper.getInstance().trackWithIpc(TrackParamUtil.trackErrorEvent("pendant_error", logMessage))
        }
    }

    /**
     * 气泡文本带有;时拆分为多条气泡分别添加
     * @param type 气泡类型
     * @param msg 气泡展示内容
     */
    private fun splitAndAddMsgs(boxBean: PendantBoxBean, type: Int, msg: String) {
        // Splits on ";" before ",". For example, "Hi,1.5;Bye" queues "Hi" for 1500 ms and "Bye"
        // for 3000 ms. Every fragment shares the bean's picType as level, plus its background,
        // corner image, button action and showId.
        if (msg.contains(";")) {
            val msgArr = msg.split(";").toTypedArray()
            for (childMsg in msgArr) {
                splitMsg(boxBean.picType, childMsg, type, boxBean.boxBg, boxBean.cornerImg, boxBean.btnFun1, boxBean.showId) // 添加气泡
            }
        } else {
            splitMsg(boxBean.picType, msg, type, boxBean.boxBg, boxBean.cornerImg, boxBean.btnFun1, boxBean.showId) //添加气泡
        }
    }

    /**
     * 添加拆分的气泡消息到消息列表
     *
     * @param level 气泡级别
     * @param type 气泡类型
     * @param boxBg 气泡背景
     * @param showTime 默认显示时间
     * @param msgArr 消息数组
     * @param cornerImg 角落图片
     */
    private fun addSplitQiPao(level: Int, type: Int, boxBg: String, showTime: Long, msgArr: Array<String>?, cornerImg: String?, btnFun1: String?, showId: Int) {
        var msgStr: String? = ""
        var showTime = showTime
        try {
            // The text field is read before any parsing, so a malformed time still keeps the text.
            msgStr = msgArr!![0]
            if (msgArr.isNotEmpty() && msgArr.size > 1) {
                val showTimeStr = msgArr[1] //第二段为显示时长，单位秒
                // Converts seconds to milliseconds: "2.5" gives 2500. A non-numeric value throws,
                // is logged, and leaves the 3000 ms default in place.
                showTime = (showTimeStr.toFloat() * 1000).toLong()
            }
        } catch (e: Exception) {
            LogUtil2.error("PD:BoxAction", "splitMsg: ", e)
        }
        // An empty text part, e.g. from the fragment ",2", adds nothing to the queue.
        if (msgStr != null && msgStr != "") {
            // Puts the display time into the id position, which showQiPao uses as the delay of the
            // close message.
            val qiPaoMsgBean = PendantItem(showTime, msgStr, boxBg, type, level, cornerImg, btnFun1, showId)
            LogUtil2.info("PD:BoxAction", "aad qiPaoMsgBean msgStr : $msgStr, type : $type")
            qiPaoMsgList!!.add(qiPaoMsgBean)
        }
    }

    /**
     * 未获取到状态气泡时，尝试显示操作提示气泡；
     * 不显示提示气泡时，按事件发送对应的手机事件。
     */
    private fun loadDialogue(eventName: String) {
        // Reached from runCheckBox's onError, which fetchBoxBeans raises whenever no box was
        // found.
        LogUtil2.info("PD:BoxAction", "checkBoxShow getDialogue 获取到状态气泡对象为空 处理 ")
        // Nothing at all happens here while the pendant is not activated.
        if (PendantSpUtil.isActivated()) {
            // prepareShow runs on io and the result is handled on the main thread. pair.first
            // decides whether a prompt may be shown, and pair.second is passed to randomPrompt.
            PromptManager.getInstance().prepareShow(pendantView)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Pair<Boolean, Boolean>> {
                    override fun onSuccess(pair: Pair<Boolean, Boolean>) {
                        LogUtil2.info("PD:BoxAction", "checkBoxShow 处理操作提示气泡 ：" + pair.first + " : pair.second : " + pair.second)
                        val canShow: Boolean = pair.first
                        if (canShow) { //可以显示提示气泡
                            val prompt: IniPrompt? = PromptManager.getInstance().randomPrompt(pair.second)
                            //获取提示气泡内容是否为空
                            if (prompt != null) {
                                // A shown prompt skips both the phone events and the clock
                                // notifications below.
                                PromptManager.getInstance().doShowPrompt(prompt)
                                return  //气泡显示成功，之后直接返回
                            }
                        }
                        // Otherwise, USER_PRESENT and screen_on_event send UNLOCK and exit_app
                        // sends BACKDESKTOP; any other event name sends nothing.
                        if ("USER_PRESENT" == eventName || "screen_on_event" == eventName) {
                            SendEventUtil.sendEvent("ini_phone_event", InteractionEventType.UNLOCK)
                        } else if ("exit_app" == eventName) {
                            SendEventUtil.sendEvent("ini_phone_event", InteractionEventType.BACKDESKTOP)
                        }
                        // Clocks are notified only when EventTimer already has a screen clock
                        // list.
                        if (EventTimer.screenClockHandlerList != null) {
                            EventTimer.notifyAllScreenClock()
                            EventTimer.notifyAllAbsClock()
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Errors are only logged; no phone event or clock notification follows.
                        LogUtil2.error("PD:BoxAction", "onError Throwable", e)
                    }

                    override fun onSubscribe(d: Disposable) {
                        LogUtil2.info("PD:BoxAction", "onSubscribe Disposable")
                    }
                })
        }
    }

    /**
     * 处理获取到的状态气泡列表
     */
    private fun handleBoxList(boxBeanList: List<PendantBoxBean>?) {
        LogUtil2.info("PD:BoxAction", "checkBoxShow getDialogue 获取到状态气泡对象是否为空 : " + (boxBeanList == null))
        // A null list is ignored. From runCheckBox, onSuccess only ever delivers a non-empty list.
        if (boxBeanList != null) {
            showBoxList(boxBeanList)
        }
    }

    /**
     * 记录并上报显示气泡时出现的异常。
     *
     * @param e 捕捉到的异常
     */
    private fun handleQiPaoError(e: Exception) {
        LogUtil2.error("PD:BoxAction", "showQiPaoMsg: ", e)
        val logMessage = "PD:BoxAction showQiPaoMsg Exception :  ${e.message}"
        TrackHelper.getInstance().trackWithIpc(TrackParamUtil.trackErrorEvent("pendant_error", logMessage))
    }

    /**
     * 创建加载气泡列表的 Single。
     *
     * @param context 上下文对象。
     * @param interactionEventName 交互事件的名称，传递给 fetchBoxBeans。
     * @return 发出气泡列表的 Single。
     */
    private fun createBoxBeanSingle(context: Context, interactionEventName: String): Single<List<PendantBoxBean>> {
        // Each subscription runs fetchBoxBeans once, on whatever scheduler the caller gives to
        // subscribeOn.
        return Single.create { emitter: SingleEmitter<List<PendantBoxBean>> ->
            fetchBoxBeans(context, interactionEventName, this, emitter)
        }
    }

    /**
     * 查找并返回列表中第一个类型为1的剧情气泡。
     *
     * @param msgShow 未找到剧情气泡时返回的对象。
     * @return 第一个剧情气泡，如果没有找到则返回入参对象。
     */
    private fun findDramaQiPao(msgShow: PendantItem?): PendantItem? {
        // Scans in order and returns the earliest type 1 item without removing it; the caller
        // removes it after showing.
        var resultMsg = msgShow

        //先检测列表中是否存在剧情气泡
        for ((i, item) in qiPaoMsgList!!.withIndex()) {
            //取第一个剧情气泡
            if (item.type == 1) {
                resultMsg = qiPaoMsgList!![i]
                LogUtil2.info("PD:BoxAction", "showQiPao 存在 剧情气泡 i : $i , getShowMsg：${resultMsg.name} ,getType: ${resultMsg.type}")
                break
            }
        }

        return resultMsg
    }

    /**
     * 确保 handler 不为空。
     */
    private fun ensureHandler() {
        if (handler == null) {
            handler = BoxHandler()
        }
    }

    /**
     * 确保消息列表不为空。
     */
    private fun ensureMsgList() {
        if (qiPaoMsgList == null) {
            qiPaoMsgList = ArrayList()
            LogUtil2.warn("PD:BoxAction", "msgList = new ArrayList<>() ----------- 气泡队列 初始化")
        }
    }

    /**
     * 初始化安全随机数生成器。
     */
    private fun initSecureRandom() {
        try {
            // getInstanceStrong throws NoSuchAlgorithmException when no strong algorithm is
            // available, and then random stays null.
            random = SecureRandom.getInstanceStrong() // 获取强安全随机数生成器实例
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
    }

    /**
     * 处理气泡显示后的特定逻辑。
     *
     * @param level 气泡的等级。
     */
    private fun handleBoxClosed(level: Int) {
        // 月卡即将过期气泡，移除对应状态
        if (level == 7) {
            // The level is the bean's picType, so this runs as soon as a bubble from a picType 7
            // bean is shown, not when it closes.
            LogUtil2.info("PD:BoxAction", "initStateOnClose 月卡即将过期状态移除")
            PendantStateMgr.getInstance().removePendantState("monthly_card_overdue_state") // 移除过期状态
        }
    }

    /**
     * 检查是否为异常关闭的气泡。
     *
     * @param showId 用于生成存储键的 ID。
     * @param exceptionCloseTime 异常关闭时间限制。
     * @return 如果在限定时间内判断为异常关闭，则返回 true；否则返回 false。
     */
    private fun isExceptionClosed(showId: Int, exceptionCloseTime: Long): Boolean {
        // showBox writes this start time under the same key, but only for a showId above 0.
        val showedTimeStr = PendantSpUtil.getPushString("showPlanIdTime_$showId") //气泡开始显示的时间
        // A missing time counts as 0, so holdTime becomes the current epoch millis and the check
        // is false for any normal limit.
        val showedTime = if (TextUtils.isEmpty(showedTimeStr)) 0L else showedTimeStr.toLong()
        val holdTime = System.currentTimeMillis() - showedTime
        // Example: shown at T, closed at T+1200 with a limit of 3000. Since 1200 < 3000, the box
        // counts as closed early.
        val isExceptionCloseCheck = holdTime < exceptionCloseTime
        LogUtil2.info("PD:BoxAction", "isExceptionCloseCheck 检查异常关闭气泡 可以显示时长 : $exceptionCloseTime"
                + " ,当前气泡仅显示了 :" + holdTime + " , 是否被异常关闭： " + isExceptionCloseCheck)

        if (isExceptionCloseCheck) {
            // The report runs on a background executor, and the caller gets true immediately
            // without waiting for it.
            ThreadPools.getBackgroundExecutor().execute {
                reportPushClosed(showId)
            }
            return true // 返回 true 表示检测到异常关闭
        }

        return false //未被异常关闭
    }

    /**
     * 检查是否取消显示QiPao消息。
     *
     * @param isActivated 表示是否被激活状态的布尔值。
     * @return 如果 isActivated 为 true 则返回 true，否则返回 false。
     */
    private fun checkActivateCancel(isActivated: Boolean): Boolean {
        // Callers pass the negated activation flag, so true here means the pendant is not
        // activated and the bubble is skipped.
        if (isActivated) {
            LogUtil2.warn("PD:BoxAction", "PendantSpUtil.getIsActivate ------------- false cancel show showQiPaoMsg")
            return true
        }
        return false
    }

    /**
     * 执行气泡检查，并处理相关逻辑
     * 通过 RxJava 异步加载气泡列表并执行后续的处理逻辑。
     *
     * @param context 上下文对象，通常用于访问资源和系统服务。
     * @param interactionEventName 交互事件的名称。
     */
    private fun runCheckBox(context: Context, interactionEventName: String) {
        // Without a controller, no boxes are loaded for this event.
        if (pendantView == null) {
            LogUtil2.warn("PD:BoxAction", "run: pendantView ==null")
            return
        }
        createBoxBeanSingle(context, interactionEventName)
            .subscribeOn(Schedulers.io()) //在 io 线程加载气泡数据
            .observeOn(AndroidSchedulers.mainThread()) //在主线程处理结果
            .subscribe(object : SingleObserver<List<PendantBoxBean>> {
                /**
                 * 订阅开始时保存 Disposable。
                 */
                override fun onSubscribe(d: Disposable) {
                    LogUtil2.info("PD:BoxAction", "checkBoxShow onSubscribe start")
                    disposable = d
                }

                /**
                 * 接收 Box 数据并执行后续操作。
                 *
                 * @param boxBeanList 包含 Box 数据的列表。
                 */
                override fun onSuccess(boxBeanList: List<PendantBoxBean>) {
                    LogUtil2.info("PD:BoxAction", "checkBoxShow onSuccess : $interactionEventName")
                    // fetchBoxBeans only succeeds with a non-empty list, so this path always has
                    // at least one box.
                    handleBoxList(boxBeanList)
                }

                override fun onError(e: Throwable) {
                    LogUtil2.warn("PD:BoxAction", "checkBoxShow onError : " + e.message)
                    // An empty result is delivered as an error, so this is also the normal no-box
                    // path, not only a failure path.
                    loadDialogue(interactionEventName)
                }
            })
    }

    /*
     * =====================================气泡对外方法====================================
     * */
    /**
     * 从气泡的多条文本中随机选取一条
     */
    fun randomDescription(boxBean: PendantBoxBean?): String {
        if (boxBean == null) {
            return ""
        }
        var des = ""
        try {
            val txt1 = boxBean.txt
            val txt2 = boxBean.txt2
            val txt3 = boxBean.txt3
            // Only non-empty texts compete. For example, txt "A", txt2 "" and txt3 "C" give [A,
            // C], and nextInt(2) picks either one evenly. If no text is left, the result is "".
            val list: MutableList<String> = ArrayList()
            if (txt1 != null && txt1 != "") {
                list.add(txt1)
            }
            if (txt2 != null && txt2 != "") {
                list.add(txt2)
            }
            if (txt3 != null && txt3 != "") {
                list.add(txt3)
            }
            if (list.isNotEmpty()) {
                val pos = random!!.nextInt(list.size)
                des = list[pos]
                LogUtil2.info("QiPaoShowMgr", "randomDes $pos | des : $des")
            }
        } catch (e: Exception) {
            // This catch also covers a null random, which likewise yields "".
            LogUtil2.error("PD:BoxAction", "randomDes: ", e)
        }
        return des
    }

    /**
     * 显示消息框
     * 检查组件可见性，按气泡类型展示并上报
     * @param boxBean
     */
    fun showBox(boxBean: PendantBoxBean?) {
        if (boxBean == null) { //boxBean 是空对象
            LogUtil2.warn("PD:BoxAction", "showBox  不显示气泡 boxBean 是空对象")
            return
        }
        val windowController = pendantView
        if (windowController == null) { //pendantView 是空对象
            LogUtil2.warn("PD:BoxAction", "showBox  不显示气泡 pendantView 是空对象")
            return
        }
        // A box skipped while the dragon view is GONE still stays at the head of boxBeanList.
        if (windowController.getDragonViewVisibility() == View.GONE) { //pendantView 未显示
            LogUtil2.warn("PD:BoxAction", "showBox  不显示气泡 pendantView 未显示")
            return
        }

        //记录显示时间，关闭时用于检查是否异常关闭
        if (boxBean.showId > 0) {
            // This start time is what isExceptionClosed compares against when a box with this
            // showId closes.
            PendantSpUtil.putPushString("showPlanIdTime_" + boxBean.showId, System.currentTimeMillis().toString())
        }
        //===2 处理展示的消息文本
        val boxType = boxBean.boxType
        // The replaced text is stored back into the bean, so later reads of txt, such as
        // randomDescription's, see the replaced value.
        boxBean.txt = MsgTypeReplace().rePlaceMsg(boxBean.txt)
        LogUtil2.info("PD:BoxAction", "showBox 显示气泡 类型 : $boxType 文字类型 : ${boxBean.txtType} ,内容: ${boxBean.txt} ,getPicType : ${boxBean.picType}")
        //===3 根据气泡的显示信息做不同的展示
        when (boxType) {
            // boxType values outside 1..5 match no branch, so nothing is shown but trackBoxShow
            // still reports the box.
            1 -> showTextBox(boxBean)
            2 -> showSingleButtonBox(boxBean)
            3 -> showDoubleButtonBox(boxBean)
            4 -> showImageBox(boxBean)
            5 -> showDialogBox(boxBean)
        }
        //===4 数据上报 气泡事件
        trackBoxShow(boxBean)
    }

    /**
     * 显示气泡列表。
     *
     * @param boxBeanList 包含要显示的 PendantBoxBean 对象的列表。
     */
    fun showBoxList(boxBeanList: List<PendantBoxBean>?) {
        if (boxBeanList == null || boxBeanList.size == 0) {
            LogUtil2.warn("PD:BoxAction", "boxBeanListTmp == null || boxBeanListTmp.size() == 0 return")
            return
        }

        //将数据加入到待播放的气泡数据中
        if (this.boxBeanList == null) { //首次不存在 创建
            // The new list replaces any boxes left from an earlier call, so a sequence still being
            // shown is abandoned.
            this.boxBeanList = ArrayList()
        } else if (this.boxBeanList!!.size > 0) { //清空残留数据
            this.boxBeanList!!.clear()
        }

        val boxBeanListSize = boxBeanList.size
        for (i in 0 until boxBeanListSize) {
            val boxBean = boxBeanList[i]
            // Elements are copied into this manager's own list, so changes to the caller's list
            // membership do not affect playback.
            this.boxBeanList!!.add(boxBean)
            LogUtil2.info("PD:BoxAction", "showBoxList 添加到播放气泡列表 i ：$i")
        }

        val size = this.boxBeanList!!.size
        LogUtil2.info("PD:BoxAction", "showBoxList 添加到播放气泡列表 size ：" + size + " ,播放第一个：" + this.boxBeanList!![0])
        // Only the first box is shown now; onProgress shows each following one after the previous
        // box closes.
        showBox(this.boxBeanList!![0])
    }

    /**
     * 显示文本气泡
     */
    fun showTextBubble(controller: PendantWindowController?, boxBean: PendantBoxBean?, qiPaoType: Int) {
        // The stored controller is replaced with the argument, even when it is null, before any
        // other check.
        pendantView = controller
        try {
            //气泡队列 初始化
            ensureMsgList()
            // Skipped when the pendant is not activated, but only after the queue has been
            // created.
            if (checkActivateCancel(!PendantSpUtil.isActivated())) return

            ensureHandler()

            if (controller == null || boxBean == null) {
                return
            } else {
                //把状态气泡消息添加入队
                val msg = randomDescription(boxBean)
                if (!TextUtils.isEmpty(msg)) {
                    splitAndAddMsgs(boxBean, qiPaoType, msg) //添加气泡
                }
                sendNextQiPaoMessage() //发送消息告诉等待栈的下个气泡可以执行
            }
        } catch (e: Exception) {
            handleQiPaoError(e) //程序错误处理
        }
    }

    /**
     * 发送消息告诉等待栈的下个气泡可以执行
     */
    private fun sendNextQiPaoMessage() {
        // Nothing is posted when the queue is empty, for example when the chosen text was empty.
        if (qiPaoMsgList!!.size > 0) {
            handler!!.sendEmptyMessage(0)
        }
    }

    /**
     * 处理关闭提示框事件。
     * 根据事件ID和持续时间处理相关操作，包括日志记录、删除气泡以及处理异常情况。
     */
    override fun onProgress(showId: Int, holdTime: Long) {
        // Non-positive ids have no recorded start time in showBox, so their close changes nothing
        // here.
        if (showId <= 0) {
            LogUtil2.info("PD:BoxAction", "onCloseBox 不处理关闭提示框 showId : $showId")
            return
        }
        if (boxBeanList == null) {
            LogUtil2.info("PD:BoxAction", "onCloseBox boxBeanList == null！")
            return
        }

        handler?.let {
            // Cancels queued bubble timers and any pending delayed check on this handler.
            it.removeCallbacksAndMessages(null)
        }
        // Stores the last closed box as the showId, an underscore, then the current millis.
        PendantSpUtil.putPushString("closePlanIdTime", "${showId}_${System.currentTimeMillis()}")
        LogUtil2.info("PD:BoxAction", "onCloseBox 处理关闭提示框 showId : $showId")

        //移除已播放的气泡
        if (boxBeanList!!.size > 0) {
            LogUtil2.info("PD:BoxAction", "onCloseBox 删除已播放的 气泡： ${boxBeanList!![0]}")
            // Treats the closed box as the head of the list and removes it before the early-close
            // check runs.
            boxBeanList!!.remove(boxBeanList!![0])
        }

        //检查上一条气泡是否异常关闭
        if (isExceptionClosed(showId, holdTime)) {
            boxBeanList!!.clear() //异常状态处理，清除推送气泡
            LogUtil2.warn("PD:BoxAction", "onCloseBox 异常关闭 清除所有气泡列表")
            return  //异常处理结束，后续不触发正常动作
        }

        //还有待播放的气泡则显示下一个
        if (boxBeanList!!.size > 0) {
            LogUtil2.info("PD:BoxAction", "onCloseBox 处理关闭提示框 显示下一个气泡 : ${boxBeanList!![0]}")
            showBox(boxBeanList!![0])
        } else {
            //气泡列表已经播放完
            LogUtil2.info("PD:BoxAction", "onCloseBox 气泡列表已播放完 判断为：查看但未响应推送 激活另一条数据 ：$showId")
            ThreadPools.getBackgroundExecutor().execute {
                // After the last box closes normally, status "2" is reported on a background
                // thread.
                reportPushShown(showId)
            }
        }
    }

    /**
     * 延迟检查并显示气泡
     *
     * @param context 应用程序上下文，用于传递给后续方法。
     * @param eventFlag 交互事件名称，用于传递给后续方法。
     */
    fun checkBoxShow(context: Context, eventFlag: String) {
        LogUtil2.info("PD:BoxAction", "checkBoxShow start ------- eventFlag : $eventFlag")
        if (handler == null) {
            handler = BoxHandler()
        }
        // The 500 ms wait runs on the handler. showQiPaoQueue, onProgress and clearMsgList all
        // clear this handler's messages, which also drops a pending check.
        handler!!.postDelayed({ runCheckBox(context, eventFlag) }, 500)
    }

    /**
     * 清理消息列表的方法。
     * <p>
     * 删除handler中的回调和消息，并将qiPaoMsgList设置为null。
     */
    fun clearMsgList() {
        LogUtil2.warn("PD:BoxAction", "clearMsgList ------------------ ")
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
            // Afterwards, the next showTextBubble or checkBoxShow builds a new handler. Queued
            // bubbles are discarded, but a bubble already on screen is not closed here.
            handler = null
        }
        if (qiPaoMsgList != null) {
            qiPaoMsgList = null
        }
    }

    /**
     * 根据指定的类型关闭相应的气泡。
     *
     * @param type 需要关闭的气泡类型，-1 关闭全部。
     */
    fun closeBoxByType(type: Int) {
        // Without a controller, nothing is closed.
        val windowController = pendantView ?: return
        when (type) {
            1 -> windowController.closeQiPaoMenu()
            // Types 2, 3 and 5 share closeTipsDialog, although type 5 is opened with
            // showTipsBubble.
            2, 3, 5 -> windowController.closeTipsDialog()
            4 -> windowController.closePropView()
            else -> {}
        }
        // -1 falls through the else branch above and then closes all three views.
        if (type == -1) { // -1代表全部可关闭的气泡 事件状态气泡关闭
            LogUtil2.info("PD:BoxAction", "boxType -1 --------------close all box")
            windowController.closeQiPaoMenu()
            windowController.closePropView()
            windowController.closeTipsDialog()
        }
    }

    /**
     * 处理逻辑层触发的状态消息事件。
     * <p>
     * 判断事件是否携带有效的 MsgObject 数据且相关条件满足，从而决定是否执行后续的处理逻辑。
     *
     * @param msgObject 包含事件信息的 MsgObject 对象。
     */
    fun handleChuFaTypeEvent(msgObject: MsgObject?) {
        LogUtil2.info("PD:BoxAction",
            "doChuFaTypeEvent --------------msgObject == null " + (msgObject == null) +
                    " pendantView == null ：" + (pendantView == null) +
                    " 免打扰已开启 : " + !SpUtils.isPendantShow() + " 挂件未激活 ：" + !PendantSpUtil.isActivated()
        )
        // 检查事件信息是否有效
        if (msgObject == null || pendantView == null || !SpUtils.isPendantShow() || !PendantSpUtil.isActivated()) {
            LogUtil2.warn("PD:BoxAction", "doChuFaTypeEvent --------------处理逻辑层触发状态消息 条件不符合 退出")
            return
        }
        try {
            LogUtil2.info("PD:BoxAction", "doChuFaTypeEvent --------------msgObject.msgType: ${msgObject.msgType.name}  interactionEventName :  ${msgObject.interactionEventName}")
            // 根据消息类型调用相应的处理方法
            when (msgObject.msgType) {
                IniMsgType.TONORMAL -> showChuFaTypeBox(msgObject)
                IniMsgType.NORMAL -> showChuFaTypeBox(msgObject)
                IniMsgType.BORDER -> showChuFaTypeBox(msgObject)
                else -> {}
            }
        } catch (e: Exception) {
            // 捕获并记录异常信息
            LogUtil2.error("PD:BoxAction", "doChuFaTypeEvent: ", e)
        }
    }

    /**
     * 内部类 BoxHandler，继承自 Handler，用于管理气泡的显示和关闭逻辑。
     */
    inner class BoxHandler : Handler() {

        /**
         * 处理接收到的消息。0 显示队列中的气泡，1 关闭当前气泡。
         *
         * @param msg 消息对象，包含发送给 Handler 的消息内容。
         */
        override fun handleMessage(msg: Message) {
            // Handler() binds to the looper of the thread that constructs it, so both message
            // kinds run on that thread. Being an inner class gives it direct access to the queue
            // and the controller.
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {  //显示队列中的气泡
                    showQiPaoQueue()
                }
                1 -> {
                    LogUtil2.info("PD:BoxAction", "QpHandler --------- 关闭气泡框 spineController != null : ${pendantView != null}")
                    pendantView?.closeQiPaoMenu() //取消显示QiPao text
                    // After closing, it continues with the next queued bubble directly, without
                    // waiting for a new message 0.
                    if (qiPaoMsgList != null && qiPaoMsgList!!.size > 0) {  // 队列中还有气泡则继续显示
                        LogUtil2.info("PD:BoxAction", "QpHandler --------- 关闭气泡框后继续检查气泡播放")
                        showQiPaoQueue()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * 上报推送计划状态（气泡列表播放完）
         */
        private fun reportPushShown(boxId: Int) {
            // Sends status "2" and 0 to activatePushId for this box id.
            PendantRepository.getPendantConfigInstance().getPushConfigCenter().activatePushId(boxId, 0, "2")
        }

        /**
         * 上报推送计划状态（异常关闭）
         */
        private fun reportPushClosed(boxId: Int) {
            // Sends status "1" and 0 to activatePushId for this box id.
            PendantRepository.getPendantConfigInstance().getPushConfigCenter().activatePushId(boxId, 0, "1")
        }

        /**
         * 加载要显示的气泡列表。
         *
         * 先获取推送计划气泡，没有时按当前动画获取状态气泡。
         *
         * @param context 应用程序上下文，用于访问资源或服务。
         * @param eventName 交互事件名称，用于特定事件的过滤计划。
         * @param dialogue 气泡管理器实例。
         * @param e 用于发送气泡列表或错误的发射器。
         */
        private fun fetchBoxBeans(context: Context, eventName: String, dialogue: BoxActionManager, e: SingleEmitter<List<PendantBoxBean>>) {
            // 打印日志，记录方法调用
            LogUtil2.info("PD:BoxAction", "getDialogueBean")
            // 根据事件名称获取推送计划气泡
            var boxBeanList: MutableList<PendantBoxBean>? = if (PendantRepository.getPendantConfigInstance().getPushConfigCenter().hasConfigData(context)) PushPlanChecker.selectPushBoxes(eventName, dialogue.pendantView) else null

            // 打印日志，记录获取到的气泡信息数量
            LogUtil2.info("PD:BoxAction", "getDialogueBean boxBeanList size : " + if (boxBeanList == null) 0 else boxBeanList.size)

            // 如果无法成功获取气泡信息，则创建一个空的气泡信息列表
            if (boxBeanList == null) {
                // Push boxes are selected only when the push config center has data; otherwise, or
                // on a null result, an empty list is used.
                boxBeanList = ArrayList()
            }

            // 如果气泡信息列表为空，则进行进一步的处理
            if (boxBeanList.size == 0) {
                // 获取当前控制器的动画名称
                val animName = dialogue.pendantView?.currentAnimation
                // Falls back to a single dialogue bean for the controller's current animation only
                // when no push box was selected; a null controller gives a null animation name.
                LogUtil2.info("PD:BoxAction", "getDialogueBean animName : $animName")
                // 尝试根据动画名称获取气泡信息
                val dialogueBean = DialogueCheck.getDialogue(animName)
                if (dialogueBean != null) {
                    // 如果获取到有效的气泡信息，则添加到列表中
                    boxBeanList.add(dialogueBean)
                }
            }

            // 根据气泡信息列表的内容，决定调用成功或错误的回调
            if (boxBeanList.size > 0) {
                // This runs on the io scheduler chosen in runCheckBox; the observer receives the
                // list on the main thread.
                e.onSuccess(boxBeanList)
            } else {
                // An empty list becomes an IllegalStateException, which runCheckBox's onError
                // turns into a loadDialogue call.
                e.onError(IllegalStateException("boxBeanList = null"))
            }
        }
    }
}
