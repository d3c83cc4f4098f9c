/*
 * Shows and sequences pendant boxes: text bubbles, picture boxes, one- or two-button prompt
 * dialogs and dialog bubbles, all drawn through a PendantView. A box list arrives through
 * showBoxList, often after checkBoxShow fetches one on an IO thread. showBox records a show time
 * and dispatches on boxType. When a dialog closes, onCloseBox removes the head of boxBeanList and
 * either shows the next box, clears the list if the close came too early, or activates a push id.
 * Text bubbles use a second queue, msgList, which QpHandler drains on the main looper, showing one
 * bubble at a time and closing each after its own delay.
 */
package com.wx.desktop.pendant.pendantmgr.action

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Pair
import android.view.View
import com.arover.app.logger.Alog
import com.wx.desktop.common.ini.constant.InteractionEventType
import com.wx.desktop.common.track.TrackHelper
import com.wx.desktop.common.track.TrackParamUtil
import com.wx.desktop.common.util.SpUtils
import com.wx.desktop.core.threadPool.ExecutorFactory
import com.wx.desktop.pendant.bean.BoxBean
import com.wx.desktop.pendant.bean.QiPaoMsgBean
import com.wx.desktop.pendant.ini.EventTimer
import com.wx.desktop.pendant.ini.MsgObject
import com.wx.desktop.pendant.ini.constant.IniMsgType
import com.wx.desktop.pendant.listener.CloseBoxListener
import com.wx.desktop.pendant.pendantmgr.PendantStateMgr
import com.wx.desktop.pendant.pendantmgr.pushcheck.PlanDataCheck
import com.wx.desktop.pendant.pendantmgr.statuscheck.DialogueCheck
import com.wx.desktop.pendant.repository.PendantRepository
import com.wx.desktop.pendant.utils.MsgTypeReplace
import com.wx.desktop.pendant.utils.PendantSpUtil
import com.wx.desktop.pendant.utils.PendantUtil
import com.wx.desktop.pendant.utils.SendEventUtil
import com.wx.desktop.pendant.view.uitl.PromptActionMgr
import com.wx.desktop.pendant.widget.PendantView
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Random

/**
 * Implements CloseBoxListener because it passes itself to showPushPromptDialog, so closing a
 * prompt dialog calls back into onCloseBox. It keeps two queues: boxBeanList holds whole boxes,
 * and msgList holds the text segments of the current text box.
 */
class BoxAction(pendantView: PendantView?) : CloseBoxListener {


    /**
     * Can be replaced by showQiPaoMsg, which assigns its argument to this field before queuing
     * anything.
     */
    private var pendantView: PendantView? = pendantView
    /**
     * Queue of pending bubble segments; it is created lazily by initList and set to null by
     * clearMsgList or after a failure in showQiPao.
     */
    private var msgList: MutableList<QiPaoMsgBean>? = null
    private var rand: Random? = null
    /**
     * Stores the subscription from checkBoxShow; nothing else in the class reads it.
     */
    private var disposable: Disposable? = null
    /**
     * It is created lazily by initHandler or checkBoxShow and set to null by clearMsgList. Since
     * Handler() binds to the looper of the creating thread, the first creation must happen on a
     * looper thread (normally the main thread).
     */
    var qpHandler: QpHandler? = null
    /**
     * Playlist of boxes whose element 0 is the box currently shown; onCloseBox drops that head
     * before moving on.
     */
    private var boxBeanList: MutableList<BoxBean>? = null


    init {
        initRandom()
    }

    /**
     * Uses the platform's strong SecureRandom instance; if none is available the exception is only
     * printed and rand stays null.
     */
    private fun initRandom() {
        try {   //使用强安全随机数生成器
            rand = SecureRandom.getInstanceStrong()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
    }

    /**
     * 展示箱子列表
     */
    fun showBoxList(boxBeanListTmp: List<BoxBean>?) {
        // A null or empty input returns here, and the previous playlist is left untouched.
        if (boxBeanListTmp == null || boxBeanListTmp.size == 0) {
            Alog.w(TAG, "boxBeanListTmp == null || boxBeanListTmp.size() == 0 return")
            return
        }
        // The list object is reused, so any unplayed boxes from an earlier call are dropped before
        // the new ones are copied in.
        if(null == boxBeanList ){
            boxBeanList = ArrayList<BoxBean>()
        }else{
            //列表中仍有缓存数据时，先清除原缓存
            if (boxBeanList!!.size > 0) {
                boxBeanList!!.clear()
            }
        }
        val size1 = boxBeanListTmp.size
        for (index in 0 until size1) {
            boxBeanList!!.add(boxBeanListTmp[index])
            Alog.i(TAG, "showBoxList 添加到播放气泡列表 i ：" + index)
        }
        Alog.i(TAG,
                "showBoxList 添加到播放气泡列表 size ：" + boxBeanList!!.size + " ,播放第一个：" + boxBeanList!![0])
        // Only the first box is shown now; the rest wait in boxBeanList until onCloseBox advances
        // the list.
        showBox(boxBeanList!![0])
    }

    /**
     * 显示气泡：一次只会显示一个气泡
     * 展示 文字气泡  图片气泡  单/双按钮提示框  对话框气泡
     *
     * @param boxBean
     */
    fun showBox(boxBean: BoxBean?) {
        // A box is skipped without an error when the pendant view is missing or GONE, and in that
        // case no show time is recorded.
        if (boxBean == null) {
            Alog.e(TAG, "showBox  不显示气泡 boxBean 是空对象")
            return
        }
        if (pendantView == null) {
            Alog.e(TAG, "showBox  不显示气泡 pendantView 是空对象")
            return
        }
        if (pendantView!!.dragonViewVisibility == View.GONE) {
            Alog.e(TAG, "showBox  不显示气泡 pendantView 未显示")
            return
        }
        //记录气泡展示时间，用于关闭时判断是否异常关闭
        if (boxBean.showId > 0) {
            // The timestamp is saved under "showPlanIdTime_" plus showId so that
            // isExceptionCloseCheck can later measure how long the box stayed visible; showId 0 or
            // below skips this.
            PendantSpUtil.setStringObject("showPlanIdTime_" + boxBean.showId
                    , System.currentTimeMillis().toString())
        }
        val boxType = boxBean.boxType
        val replace = MsgTypeReplace()
        val txt = boxBean.txt
        // Placeholders are replaced in txt only, and before dispatch, so every box type sees the
        // replaced text; txt2 and txt3 are replaced later, per segment, in showQiPao.
        boxBean.txt = replace.rePlaceMsg(txt)
        Alog.i(TAG, "showBox 显示气泡 类型 : " + boxType + " 文字类型 : " + boxBean.txtType + " ,内容: " + boxBean.txt + " ,getPicType : " + boxBean.picType)
        // A boxType outside 1 to 5 matches no branch, so nothing is drawn, but showTrack below
        // still reports the box.
        when (boxType) {
            BOX_TXT_TYPE -> showTxtBox(boxBean)
            BOX_ONE_BTN_TYPE -> showSingleBtnDialog(boxBean)
            BOX_TWO_BTN_TYPE -> showCoupleBtnDialog(boxBean)
            BOX_PIC_TYPE -> showPicBox(boxBean)
            BOX_DIALOG_TYPE -> showDialogBox(boxBean)
        }
        // The view event is tracked whenever this point is reached, even when the chosen show
        // method returned early.
        showTrack(boxBean)
    }

    /**
     *  展示 文字气泡
     *  @param boxBean
     */
    private fun showTxtBox(boxBean: BoxBean) {
        if (pendantView == null) {
            Alog.w(TAG, "显示文字气泡 pendantView == null return")
            return
        }
        val txtType = boxBean.txtType
        // A text box is not drawn here; it goes through the bubble queue, which splits its text
        // into timed segments.
        showQiPaoMsg(this.pendantView, boxBean, txtType)

    }

    /**
     *  展示 图片气泡
     */
    private fun showPicBox(boxBean: BoxBean) {
        if (pendantView == null) {
            Alog.w(TAG, "显示图片气泡 pendantView == null return")
            return
        }
        pendantView!!.showPropViewImg(boxBean)
    }

    private fun showDialogBox(boxBean: BoxBean) {
        if (pendantView == null) {
            Alog.w(TAG, "显示对话框气泡 pendantView == null return")
            return
        }
        // A dialog bubble passes only the text, with fixed dialog and action types, so other
        // BoxBean fields are not used in this case.
        pendantView!!.buildTipsPaoMenu(boxBean.txt, PendantView.dialogType_1, PendantView.actionType_set_wallpaper)
    }

    private fun showSingleBtnDialog(boxBean: BoxBean) {
        if (pendantView == null || boxBean == null ) {
            Alog.w(TAG, "单按钮提示框气泡 pendantView == null return")
            return
        }
        // Passing this as the listener is what later brings the close back to onCloseBox.
        pendantView!!.showPushPromptDialog(boxBean, this)
    }

    private fun showCoupleBtnDialog(boxBean: BoxBean) {
        if (pendantView == null) {
            Alog.w(TAG, "双按钮提示框气泡 pendantView == null return")
            return
        }
        pendantView!!.showPushPromptDialog(boxBean, this)
    }

    /**
     * @param boxType 要关闭的气泡类型，-1 关闭所有气泡
     */
    fun closeBox(boxType: Int) {
        // With no view there is nothing to close, so even a -1 request does nothing.
        if (pendantView == null) {
            return
        }
        // Types 2, 3 and 5 all live in the tips dialog, so closing any of them closes that one
        // dialog.
        when (boxType) {
            BOX_TXT_TYPE -> pendantView!!.qiPaoMenuClose()
            BOX_ONE_BTN_TYPE,
            BOX_TWO_BTN_TYPE -> pendantView!!.closeTipsDialog()
            BOX_PIC_TYPE -> pendantView!!.closePropView()
            BOX_DIALOG_TYPE -> pendantView!!.closeTipsDialog()
        }
        // No constant equals -1, so this branch runs alone and closes the bubble menu, the prop
        // view and the tips dialog together.
        if (boxType == -1) {
            Alog.i(TAG, "boxType -1 --------------close all box")
            pendantView!!.qiPaoMenuClose()
            pendantView!!.closePropView()
            pendantView!!.closeTipsDialog()
        }
    }

    /*****************************************************     气泡相关逻辑      */
    /**
     * 剧情气泡 + 正常气泡
     * @param pendantView
     * @param boxBean
     * @param type
     */
    fun showQiPaoMsg(pendantView: PendantView?, boxBean: BoxBean?, type: Int) {
        // The queue is created before the activation check, so an inactive pendant still ends up
        // with an empty msgList, and nothing is queued or shown.
        this.pendantView = pendantView
        try {
            initList()
            if (isNotActivate(!PendantSpUtil.getIsActivate())) return
            initHandler()

            if (pendantView != null && boxBean != null) {
                // One non-empty variant out of txt, txt2 and txt3 is picked; an empty result skips
                // queuing, but processMsg still runs and may show segments left from earlier
                // calls.
                val des = randomDes(boxBean)
                if (!TextUtils.isEmpty(des)) {
                    splitQiPaoMsg(boxBean, type, des)
                }
                // Only the first show is triggered here; the following segments are chained by
                // MSG_CLOSE in QpHandler.
                processMsg()
            }
        } catch (e: Exception) {
            error(e)
        }
    }

    private fun splitQiPaoMsg(boxBean: BoxBean, type: Int, des: String) {
        // For example, "Hi,2.5;Bye" becomes "Hi,2.5" and "Bye"; each part is queued as its own
        // bubble with the box's picture type, background, corner image, first button function and
        // showId.
        if (des.contains(";")) {
            val arr = des.split(";").toTypedArray()
            for (msg in arr) {
                splitMsg(boxBean.picType, msg, type, boxBean.boxBg, boxBean.cornerImg
                        , boxBean.btnFun1, boxBean.showId)
            }
        } else {
            splitMsg(boxBean.picType, des, type, boxBean.boxBg, boxBean.cornerImg
                    , boxBean.btnFun1, boxBean.showId)
        }
    }

    private fun error(e: Exception) {
        Alog.e(TAG, "showQiPaoMsg: ", e)
        val s = "PD:BoxAction showQiPaoMsg Exception :  " + e.message
        TrackHelper.getInstance().trackWithIpc(TrackParamUtil.trackErrorEvent("pendant_error", s))
    }

    /**
     * The queue is not drained here; one message is posted, and the handler pulls entries off
     * msgList as bubbles close.
     */
    private fun processMsg() {
        if (msgList!!.size > 0) {
            qpHandler!!.sendEmptyMessage(MSG_SHOW_MESSAGE)
        }
    }

    private fun initHandler() {
        if (qpHandler == null) {
            qpHandler = QpHandler()
        }
    }

    @SuppressLint("LongLogTag")
    private fun isNotActivate(b: Boolean): Boolean {
        if (b) {
            Alog.e(TAG, "PendantSpUtil.getIsActivate ------------- false cancel show showQiPaoMsg")
            return true
        }
        return false
    }

    private fun initList() {
        if (msgList == null) {
            msgList = ArrayList()
            Alog.e(TAG, "msgList = new ArrayList<>() ----------- 气泡队列 初始化")
        }
    }


    /**
     * @param qpId       通过气泡id指定动画
     * @param msg        文字消息
     * @param type       气泡类型
     * @param res        气泡背景
     * @param cornerImg
     * @param dpLink
     * @param showId
     */
    private fun splitMsg(qpId: Int, msg: String, type: Int, res: String
                         , cornerImg: String, dpLink: String, showId: Int) {
        try {
            // Empty parts, such as the one after a trailing ";", are skipped here.
            if (!TextUtils.isEmpty(msg)) {
                //先分割','号
                val msgS = msg.split(",")
                // Kotlin's split always returns at least one element, so every non-empty part is
                // passed to withComma with a default duration of 3000 ms.
                if (msgS.size > 0) {
                    //默认气泡显示3s
                    withComma(qpId, type, res, 3000L, msgS, cornerImg, dpLink, showId)
                } else {
                    noCommaCase(qpId, msg, type, res, 3000L, cornerImg, dpLink, showId)
                }
            }
        } catch (e: Exception) {
            Alog.e(TAG, "splitMsg: ", e)
            val s = "PD:BoxAction splitMsg Exception :  " + e.message
            TrackHelper.getInstance().trackWithIpc(TrackParamUtil.trackErrorEvent("pendant_error", s))
        }
    }

    /**
     * 无,号逻辑
     *
     * @param qpId
     * @param msg
     * @param type
     * @param res
     * @param timeLong
     * @param cornerImg
     * @param dpLink
     * @param showId
     */
    private fun noCommaCase(qpId: Int, msg: String, type: Int, res: String, timeLong: Long, cornerImg: String, dpLink: String, showId: Int) {
        //无,号直接添加
        val qiPaoMsgBean = QiPaoMsgBean(timeLong, msg, res, type, qpId, cornerImg, dpLink, showId)
        Alog.i(TAG, "aad qiPaoMsgBean msg : $msg, type : $type")
        msgList!!.add(qiPaoMsgBean)
    }

    /**
     * 带,号逻辑
     *
     * @param qpId
     * @param type
     * @param res
     * @param timeLong
     * @param msgS
     * @param cornerImg
     * @param dpLink
     * @param showId
     */
    private fun withComma(qpId: Int, type: Int, res: String
                          , timeLong: Long, msgS: List<String>
                          , cornerImg: String, dpLink: String
                          , showId: Int) {
        //带,号分割
        var msgStr = ""
        // For example, "Hi,2.5" gives text "Hi" and 2500 ms, while "Bye" keeps the 3000 ms
        // default. Text after a second comma is ignored.
        var longTime = timeLong
        try {
            msgStr = msgS[0]
            // A duration that does not parse as a float is caught below, so the bubble keeps the
            // default time as long as the text was read.
            if (msgS.size > 1) {
                //单位是s
                longTime = (msgS[1].toFloat() * 1000).toLong()
            }
        } catch (e: Exception) {
            Alog.e(TAG, "splitMsg: ", e)
        }
        //空文案直接忽略
        if (msgStr != "") {
            val qiPaoMsgBean = QiPaoMsgBean(longTime, msgStr, res, type, qpId, cornerImg, dpLink, showId)
            Alog.i(TAG, "aad qiPaoMsgBean msgStr : $msgStr, type : $type")
            msgList!!.add(qiPaoMsgBean)
        }
    }


    /**
     * Runs on the looper it was created on. MSG_SHOW_MESSAGE shows the next queued bubble;
     * MSG_CLOSE hides the current one and, if more remain, shows the next, which chains the queue.
     */
    inner class QpHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_SHOW_MESSAGE) {
                showQiPao()
            } else if (msg.what == MSG_CLOSE) {
                Alog.i(TAG, "QpHandler --------- 关闭气泡框 spineController != null : " + (pendantView != null))
                if (pendantView != null) {
                    pendantView!!.qiPaoMenuClose()
                }
                // The null check matters because clearMsgList may have set the queue to null while
                // a close was still pending.
                if (msgList != null && msgList!!.size > 0) {
                    Alog.i(TAG, "QpHandler --------- 关闭气泡框后继续检查气泡播放")
                    showQiPao()
                }
            }
        }
    }

    /**
     * 展示气泡文案
     */
    private fun showQiPao() {
        try {
            if (msgList != null) {
                if (msgList!!.size > 0) {
                    Alog.i(TAG, "showQiPao  msgList.size() : " + msgList!!.size)
                    // A storyline bubble (type 1) jumps ahead of older common bubbles; otherwise
                    // the queue is first-in, first-out.
                    var qiPaoMsgBean = getQiPaoMsgBean(null)
                    //优先取剧情气泡
                    if (qiPaoMsgBean == null) {
                        //不存在
                        qiPaoMsgBean = msgList!![0]
                        Alog.i(TAG, "showQiPao 不存在 剧情气泡 取 0 个气泡 : " + qiPaoMsgBean.showMsg + " ,getType : " + qiPaoMsgBean.type)
                    }
                    val r = MsgTypeReplace()
                    //替换文字
                    val newMsg = r.rePlaceMsg(qiPaoMsgBean.showMsg)
                    // Pending show and close messages are dropped first, so the delayed close that
                    // queryQiPao schedules belongs only to this bubble.
                    qpHandler!!.removeCallbacksAndMessages(null)
                    // The entry is removed after this call whether or not queryQiPao actually
                    // displayed it.
                    queryQiPao(qiPaoMsgBean, newMsg)

                    //已展示的气泡从队列移除
                    msgList!!.remove(qiPaoMsgBean)
                }
            }
        } catch (e: Exception) {
            // On any failure the whole queue is discarded; initList creates a fresh one on the
            // next showQiPaoMsg.
            if (msgList != null) {
                msgList!!.clear()
                msgList = null
            }
            Alog.e(TAG, "showQiPao msgList.clear() : ", e)
        }

    }

    private fun queryQiPao(qiPaoMsgBean: QiPaoMsgBean, newMsg: String) {
        // Text that is empty, or still contains "{ }" after replacement, is not shown, and no
        // close is scheduled for it.
        if (!TextUtils.isEmpty(newMsg) && !newMsg.contains(NULL_FLAG)) {
            qiPaoMsgBean.showMsg = newMsg
            if (TextUtils.isEmpty(qiPaoMsgBean.res)) {
                qiPaoMsgBean.res = "Box_Gj_Qph"
            }
            // Displays the bubble, with "Box_Gj_Qph" as the background when res is empty, and then
            // schedules MSG_CLOSE after showTime ms; that close message pulls the next segment.
            pendantView!!.qiPaoChangeAction(qiPaoMsgBean, this@BoxAction)
            //气泡出现时处理月卡状态
            initStateOnClose(qiPaoMsgBean.qpId)
            //气泡显示一段时间进行关闭
            qpHandler!!.sendEmptyMessageDelayed(MSG_CLOSE, qiPaoMsgBean.showTime)
            Alog.i(TAG, "showQiPao getType ： " + qiPaoMsgBean.type + " , 显示完将移除本次气泡 -------- msgList.remove(qiPaoMsgBean) : " + qiPaoMsgBean.showMsg)
        } else {
            Alog.e(TAG, "showQiPao : $newMsg contains(null_flag) cancel show")
        }
    }

    /**
     * 剧情气泡（type == 1）优先，队列中存在时优先取出
     *
     * @param qiPaoMsgBean
     * @return
     */
    private fun getQiPaoMsgBean(qiPaoMsgBean: QiPaoMsgBean?): QiPaoMsgBean? {
        // The result is the first type-1 entry in queue order; if there is none, the argument is
        // returned unchanged, and the only caller passes null.
        var qiPaoMsgBeanSelf = qiPaoMsgBean
        val mSize = msgList!!.size
        for (i in 0 until mSize) {
            //剧情气泡
            if (msgList!![i].type == 1) {
                qiPaoMsgBeanSelf = msgList!![i]
                Alog.i(TAG, "showQiPao 存在 剧情气泡 i : " + i + " , getShowMsg：" + qiPaoMsgBeanSelf.showMsg + " ,getType: " + qiPaoMsgBeanSelf.type)
                break
            }
        }
        return qiPaoMsgBeanSelf
    }

    /**
     * 从 txt、txt2、txt3 中随机选取一条文案
     */
    fun randomDes(boxBean: BoxBean?): String {
        // Null or empty variants are left out, so with txt "A", txt2 empty and txt3 "C" the pick
        // is between two entries.
        var result = ""
        if (boxBean == null) {
            return result
        }
        try {
            val des1 = boxBean.txt
            val des2 = boxBean.txt2
            val des3 = boxBean.txt3
            val descColumnAllList: MutableList<String> = ArrayList()
            if (!TextUtils.isEmpty(des1)) {
                descColumnAllList.add(des1)
            }
            if (!TextUtils.isEmpty(des2)) {
                descColumnAllList.add(des2!!)
            }
            if (!TextUtils.isEmpty(des3)) {
                descColumnAllList.add(des3!!)
            }
            //随机选 一种文案
            if (descColumnAllList.size > 0) {
                // If rand is null, this throws inside the try, and the method returns the empty
                // result.
                val index = rand!!.nextInt(descColumnAllList.size)
                result = descColumnAllList[index]
                Alog.i("QiPaoShowMgr", "randomDes $index | des : $result")
            }
        } catch (e: Exception) {
            Alog.e(TAG, "randomDes: ", e)
        }
        return result
    }

    /**
     * Cancels every pending show and close and drops both the handler and the queue; showQiPaoMsg
     * and checkBoxShow recreate them on demand.
     */
    fun clearMsgList() {
        Alog.e(TAG, "clearMsgList ------------------ ")
        if (qpHandler != null) {
            qpHandler!!.removeCallbacksAndMessages(null)
            qpHandler = null
        }
        if (msgList != null) {
            msgList = null
        }
    }

    /**
     * 气泡出现时（初始化）  调用状态
     */
    private fun initStateOnClose(id: Int) {
        // The state named "monthly_card_overdue_state" is removed as soon as a bubble with qpId 7
        // is displayed, not when it closes.
        if (id == 7) {
            Alog.i(TAG, "initStateOnClose 月卡即将过期状态移除")
            PendantStateMgr.getInstance().removeState("monthly_card_overdue_state")
        }
    }

    /**
     * 关闭提示框回调
     */
    override fun onCloseBox(showId: Int, showTime: Long) {
        // Boxes without a positive showId never recorded a show time, so their close does not
        // advance the playlist.
        if (showId <= 0) {
            Alog.i(TAG, "onCloseBox 不处理关闭提示框 showId : $showId")
            return
        }
        if (boxBeanList == null){
            Alog.i(TAG, "onCloseBox boxBeanList == null！")
            return
        }
        // 移除 Handler 中待处理的气泡消息
        qpHandler?.removeCallbacksAndMessages(null)
        //记录关闭的计划 id 与关闭时间
        PendantSpUtil.setStringObject("closePlanIdTime"
                , "${showId}_${System.currentTimeMillis()}")
        // Pending bubble messages were cancelled just above and the close was recorded as
        // "showId_time" under "closePlanIdTime", before the playlist is touched.
        Alog.i(TAG, "onCloseBox 处理关闭提示框 showId : $showId")
        // 移除已播放的气泡
        if (boxBeanList!!.size > 0) {
            Alog.i(TAG, "onCloseBox 删除已播放的 气泡： " + boxBeanList!![0])
            // This removes the box that was just closed, which keeps the rule that element 0 is
            // the current box.
            boxBeanList!!.remove(boxBeanList!![0])
        }
        //异常关闭时清空所有气泡列表
        if(isExceptionCloseCheck(showId,showTime)){
            // isExceptionCloseCheck has already activated the push id with flag "1" in this case,
            // so the rest of the playlist is dropped and nothing more is shown.
            boxBeanList!!.clear()
            Alog.w(TAG, "onCloseBox 异常关闭 清除所有气泡列表")
            return
        }
        if(boxBeanList!!.size > 0 ){
            Alog.i(TAG, "onCloseBox 处理关闭提示框 显示下一个气泡 : " + boxBeanList!![0])
            showBox(boxBeanList!![0])
            return
        }
        Alog.i(TAG, "onCloseBox 气泡列表已播放完" + " 判断为：查看但未响应推送 激活另一条数据 ：" + showId)
        //气泡列表已播放完 且 未异常关闭 则激活另一条数据
        ExecutorFactory.background().execute {
            // This runs only when the last box closed after its full time; the push id is then
            // activated with flag "2" on a background executor.
            PendantRepository.getPendantConfig().pushConfigCenter.activatePushId(showId,0,"2")
        }
    }

    /**
     * @param canShowTime 此气泡可以显示的时长
     * @return 是否异常关闭
     */
    private fun isExceptionCloseCheck(showId: Int , canShowTime:Long): Boolean {
        // This reads the value that showBox stored when the box appeared.
        var shownTimeLong = PendantSpUtil.getStringObject("showPlanIdTime_$showId")
        var isECLB :Boolean
        var nl : Long
        // A missing timestamp becomes 0, so the elapsed time is the full current epoch in ms,
        // which is far above any show time; the close then counts as normal.
        var time:Long = if(!TextUtils.isEmpty(shownTimeLong)){
             shownTimeLong.toLong()
        }else{
             0L
        }
        nl = System.currentTimeMillis()-time
        // This is a plain subtraction in ms, so canShowTime is compared as milliseconds. For
        // example, shown at 10 000, closed at 12 000, with canShowTime 5000: 2000 < 5000, so the
        // close counts as early.
        isECLB = nl < canShowTime
        Alog.i(
            TAG,
            "isExceptionCloseCheck 检查异常关闭气泡 可以显示时长 : $canShowTime ,当前气泡仅显示了 :$nl , 是否被异常关闭： $isECLB"
        )
        if (isECLB) {
            ExecutorFactory.background().execute {
                PendantRepository.getPendantConfig().pushConfigCenter
                    .activatePushId(showId, 0, "1")
            }
        }
        return isECLB

    }

    /**
     * The subscription result is not kept from the return value; onSubscribe stores the Disposable
     * instead, which is why the lint warning is suppressed.
     */
    @SuppressLint("CheckResult")
    fun checkBoxShow(context: Context, eventFlag: String) {
        Alog.i(TAG, "checkBoxShow start ------- eventFlag : $eventFlag")
        if (qpHandler == null) qpHandler = QpHandler()
        // The lookup starts 500 ms later on the handler's looper; the view is checked at that
        // moment, not at call time.
        qpHandler!!.postDelayed({
            if (pendantView == null) {
                Alog.e(TAG, "run: pendantView ==null")
                return@postDelayed
            }
            // getDialogueBean runs on the IO scheduler and the result is handled on the main
            // thread, so showBoxList and the view calls run on the UI thread.
            getDialogueBean(context, eventFlag).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<List<BoxBean>> {
                        override fun onSubscribe(d: Disposable) {
                            Alog.i(TAG, "checkBoxShow onSubscribe start")
                            disposable = d
                        }

                        override fun onSuccess(boxBeanList: List<BoxBean>) {
                            Alog.i(TAG, "checkBoxShow onSuccess : $eventFlag")
                            checkBoxSuccessAction(boxBeanList)
                        }

                        override fun onError(e: Throwable) {
                            Alog.e(TAG, "checkBoxShow onError : " + e.message)
                            checkBoxErrorAction(eventFlag)
                        }
                    })
        }, 500)
    }

    /**
     * 获取推送箱子，没有推送箱子时按当前动画获取对话气泡
     * @param eventId
     * @return
     */
    private fun getDialogueBean(context: Context, eventId: String): Single<List<BoxBean>> {
        // The work is deferred until subscribe, so it runs on whichever scheduler the caller
        // supplies.
        val single = Single.create { emitter: SingleEmitter<List<BoxBean>> ->
            Alog.i(TAG, "getDialogueBean")

            // Push boxes are looked up only when the push config center reports data for this
            // context; otherwise the list starts out null.
            val boxBeanList =
                if (PendantRepository.getPendantConfig().pushConfigCenter.hasConfigData(context)) {
                    PlanDataCheck.getPushBox(eventId, pendantView)
                } else null

            Alog.i(TAG, "getDialogueBean boxBeanList size : " + (boxBeanList?.size ?: 0))
            val boxBeanListTmp = boxBeanList ?: ArrayList()
            // When there are no push boxes, at most one dialogue box is taken, based on the
            // animation that is playing now.
            if (boxBeanListTmp.size == 0) {
                val animName = pendantView?.curAnimation
                Alog.i(TAG, "getDialogueBean animName : $animName")
                val boxBean = DialogueCheck.getDialogue(animName)
                if (boxBean != null) {
                    boxBeanListTmp.add(boxBean)
                }
            }
            // An empty result is signalled as an error so that the caller takes the prompt path in
            // checkBoxErrorAction instead of showing an empty list.
            if (boxBeanListTmp.size > 0) {
                emitter.onSuccess(boxBeanListTmp)
            } else {
                emitter.onError(IllegalStateException("boxBeanList = null"))
            }
        }

        return single
    }

    /**
     * With a non-null list, showBoxList replaces the playlist and shows its first box.
     */
    internal fun checkBoxSuccessAction(boxBeanList: List<BoxBean>?) {
        Alog.i(TAG, "checkBoxShow getDialogue 获取到状态气泡对象是否为空 : " + (boxBeanList == null))
        if (boxBeanList != null) {
            showBoxList(boxBeanList)
        }
    }

    /**
     * 没有状态气泡时，尝试展示操作提示气泡
     */
    internal fun checkBoxErrorAction(eventFlag: String?) {
        Alog.i(TAG, "checkBoxShow getDialogue 获取到状态气泡对象为空 处理 ")
        // An inactive pendant shows nothing and sends no event.
        if (PendantSpUtil.getIsActivate()) {
            PromptActionMgr.getInstance().actionPromptShow(pendantView)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SingleObserver<Pair<Boolean, Boolean>?> {
                        override fun onSubscribe(d: Disposable) {
                            Alog.i(TAG, "onSubscribe Disposable")
                        }

                        override fun onSuccess(pair: Pair<Boolean, Boolean>) {
                            Alog.i(TAG, "checkBoxShow 处理操作提示气泡 ：" + pair.first + " : pair.second : " + pair.second)
                            // pair.first allows a prompt and pair.second is passed to
                            // randomPrompt; a prompt that is shown ends the handling, so no phone
                            // event is sent.
                            if (pair.first) {
                                val prompt = PromptActionMgr.getInstance().randomPrompt(pair.second)
                                if (prompt != null) {
                                    PromptActionMgr.getInstance().doShowPrompt(prompt)
                                    return
                                }
                            }
                            // Only these three flags map to an interaction event; any other flag
                            // goes straight to the clock notification.
                            if (eventFlag == "USER_PRESENT" || eventFlag == "screen_on_event") {
                                SendEventUtil.sendEvent("ini_phone_event", InteractionEventType.UNLOCK) //代表解锁手机
                            } else if (eventFlag == "exit_app") {
                                SendEventUtil.sendEvent("ini_phone_event", InteractionEventType.BACKDESKTOP) //代表返回桌面
                            }

                            // The clocks are notified only after the screen clock handler list
                            // exists, and screen clocks come before absolute clocks.
                            if (EventTimer.screenClockHandlerList != null) {
                                EventTimer.notifyAllScreenClock()
                                EventTimer.notifyAllAbsClock()
                            }
                        }

                        override fun onError(e: Throwable) {
                            Alog.w(TAG, "onError Throwable", e)
                        }
                    })
        }
    }

    /*****************************************************     触发相关逻辑      */
    /**
     * 触发型气泡
     *
     * @param msgObject
     */
    fun doChuFaTypeEvent(msgObject: MsgObject?) {
        Alog.i(TAG, "doChuFaTypeEvent --------------msgObject == null " + (msgObject == null) + " pendantView == null ：" + (pendantView == null) + " 免打扰已开启 : " + !SpUtils.getPendantSwitchState() + " 挂件未激活 ：" + !PendantSpUtil.getIsActivate())

        // Nothing is shown unless a message exists, a view is attached, the pendant switch state
        // is on and the pendant is activated.
        if (msgObject == null || pendantView == null || !SpUtils.getPendantSwitchState() || !PendantSpUtil.getIsActivate()) {
            Alog.e(TAG, "doChuFaTypeEvent --------------处理逻辑层触发状态消息 条件不符合 退出")
            return
        }

        try {
            Alog.i(TAG, "doChuFaTypeEvent --------------msgObject.msgType: " + msgObject.msgType.name +
                    "  interactionEventName :  " + msgObject.interactionEventName)
            // TONORMAL, NORMAL and BORDER all take the same path; any other message type is
            // ignored.
            if (msgObject.msgType === IniMsgType.TONORMAL) { //普通-正常
                showChuFaTypeBox(msgObject)
            } else if (msgObject.msgType === IniMsgType.NORMAL) { //单击
                showChuFaTypeBox(msgObject)
            } else if (msgObject.msgType === IniMsgType.BORDER) { //到边
                showChuFaTypeBox(msgObject)
            }
        } catch (e: Exception) {
            Alog.e(TAG, "doChuFaTypeEvent: ", e)
        }
    }

    /**
     * 处理触发型箱子
     */
    @Synchronized
    private fun showChuFaTypeBox(msgObject: MsgObject?) {
        try {
            if (msgObject == null) {
                Alog.w(TAG, "showChuFaTypeBox msgObject == null return")
                return
            }
            // The box is built from the message text, and the message's own background replaces
            // boxBg.
            val bean = PendantRepository.getPendantConfig().buildBoxBean(msgObject.msg)
            val bgRes = msgObject.bgRes
            bean.boxBg = bgRes
            val des = bean.txt
            Alog.i(TAG, "showChuFaTypeBox --------------msg: $des")
            if (des != null && des != "") {
                    // A triggered box is always forced to be a text box (type 1) with txtType 0,
                    // the common kind, and showTime 3, so it goes through the bubble queue in
                    // showBox.
                    bean.boxType = 1
                    bean.showTime = 3
                    bean.txtType = 0
                    this.showBox(bean)
            }
        } catch (e: Exception) {
            Alog.e(TAG, "showChuFaTypeBox: ", e)
        }
    }

    private fun showTrack(boxBean: BoxBean) {
        // The tracked button text depends on the box type; for every other type it stays null.
        var buttonOneText: String?
        var buttonTwoText: String? = null
        when (boxBean.boxType) {
            BOX_ONE_BTN_TYPE -> {
                // A one-button box may keep its label in btnTxt2, which is used when btnTxt1 is
                // empty.
                buttonOneText = boxBean.btnTxt1
                if (TextUtils.isEmpty(buttonOneText)) {
                    buttonOneText = boxBean.btnTxt2
                }
            }
            BOX_TWO_BTN_TYPE -> {
                buttonOneText = boxBean.btnTxt1
                buttonTwoText = boxBean.btnTxt2
                // Both labels are joined with ":", for example "OK" and "Later" become "OK:Later";
                // a null label is written as "null" by string concatenation.
                buttonOneText += ":" + buttonTwoText
            }
            else -> buttonOneText = null
        }
        PendantUtil.popStylesTrack(boxBean, buttonOneText, "pendant_pop", "view", "empty")
    }

    /**
     * The box types 1 to 5 are the values that showBox and closeBox compare against boxType.
     */
    companion object {
        private const val TAG = "PD:BoxAction"

        const val BOX_TXT_TYPE = 1
        const val BOX_ONE_BTN_TYPE = 2 // 单按钮
        const val BOX_TWO_BTN_TYPE = 3
        const val BOX_PIC_TYPE = 4
        const val BOX_DIALOG_TYPE = 5
        /**
         * This has the same value as BOX_TXT_TYPE, but it is compared against a bubble's type,
         * where 1 gives priority in getQiPaoMsgBean.
         */
        const val BOX_TXT_JU_QING_TYPE = 1 // 剧情
        const val BOX_TXT_COMM_TYPE = 0 //通用
        /**
         * Text still containing this marker after placeholder replacement is not shown.
         */
        private const val NULL_FLAG = "{ }"

        /**
         * These are the what codes for QpHandler: 0 shows the next bubble and 1 closes the current
         * one.
         */
        private const val MSG_SHOW_MESSAGE = 0
        private const val MSG_CLOSE = 1
    }
}
