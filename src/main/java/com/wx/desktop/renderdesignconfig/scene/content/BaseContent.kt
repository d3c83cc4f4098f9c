/*
 * Drives one scene content item through a timed lifecycle built from string parameters. init()
 * lets a subclass fill params in setupParams(), builds the DeadCondition from deadParam, and then
 * calls onLoad() either at once or after a random delay on the scene timer. Subclasses call
 * start() when their resources are ready; it arms the TIME dead timer and applies the move, scale
 * and fade-in tweens. A finished move or an expired dead timer calls checkDisappear(), which may
 * run playDisappear() and then destroy() to hide and remove the element and post a
 * content-destroyed event.
 */
package com.wx.desktop.renderdesignconfig.scene.content

import com.oplus.renderdesign.animator.BaseAnimator
import com.oplus.renderdesign.element.BaseElement
import com.wx.desktop.renderdesignconfig.manager.SceneManager
import com.wx.desktop.renderdesignconfig.manager.animator.AnimatorTargetAdapter
import com.wx.desktop.renderdesignconfig.engine.element.XElement
import com.wx.desktop.renderdesignconfig.scene.SceneUtils
import com.wx.desktop.renderdesignconfig.scene.TriggerEvent
import com.wx.desktop.renderdesignconfig.scene.constant.DeadType
import com.wx.desktop.renderdesignconfig.scene.constant.MoveType
import com.wx.desktop.renderdesignconfig.scene.constant.SceneEvents
import app.event.Event
import com.misadex.androidutils.StringUtils

/**
 * 元素基类
 *
 */
open class BaseContent<A : BaseElement, T : XElement<A>> constructor(
    val sceneManager: SceneManager,
    val key: String
) {

    /**
     * 更新内容参数
     */
    class ContentParams {
        /**
         * 类型
         */
        var contentType = 0

        /**
         * 资源id
         */
        var contentId = 0

        /**
         * 缩放参数
         */
        var positionParam = ""

        /**
         * 移动参数
         */
        var moveParam = ""

        /**
         * 移动类型
         */
        var moveType = 0

        /**
         * 消亡参数
         */
        var disappearParam = ""

        /**
         * 死亡条件
         */
        var deadParam = ""

        /**
         * 加载时长 <= 0 立即加载
         */
        var delayTime = ""

        /**
         * 出场参数
         */
        var appearParam = ""
        var layer = 0
        var extraParam = ""
        var sceneId = 0
        var contentKey = 0

    }

    val params = ContentParams().apply {
        // The key is "sceneID&order&slot" (SceneUtils.buildIdKey): exit conditions and content
        // triggers name a content by its scene id and slot.
        val ids = key.split("&")
        // If the key does not split into exactly three parts, sceneId and contentKey stay 0; a
        // non-numeric part also falls back to 0.
        if (ids.size == 3) {
            sceneId = ids[0].toIntOrNull() ?: 0
            contentKey = ids[2].toIntOrNull() ?: 0
        }
    }

    /**
     * 移动时长
     */
    private var moveDuration = 0

    /**
     * 延迟timer id
     */
    var delayTimerId = 0L

    /**
     * 死亡时长timer id
     */
    private var deadTimerId = 0L
    /**
     * Subclasses set this when they build their render element; every tween and removal here is
     * skipped while it is null.
     */
    var element: T? = null
    private var destroyed = false
    var moveFinished = false
    var deadCondition: DeadCondition? = null
    var layer = 0

    /**
     * 死亡条件
     */
    class DeadCondition {

        /**
         * Reads "type,min,max". For PLAYNUM, playNum is drawn between min and max with
         * SceneUtils.randomBetween; for TIME, time is drawn the same way. An empty param returns
         * early and keeps type NONE, and other types read only the first part.
         */
        constructor(param: String) {
            if (StringUtils.isEmpty(param)) {
                return
            }
            val parts = param.split(",")
            this.type = DeadType.fromValue(parts[0].toInt())
            if (this.type === DeadType.PLAYNUM) {
                this.playNum = SceneUtils.randomBetween(parts[1].toInt(), parts[2].toInt())
            } else if (this.type === DeadType.TIME) {
                this.time = SceneUtils.randomBetween(parts[1].toInt(), parts[2].toInt())
            }
        }

        /**
         * 类型
         */
        var type = DeadType.NONE
            private set

        /**
         * 播放次数
         */
        var playNum = 0
            private set

        /**
         * 停留时长
         */
        var time = 0
            private set
    }


    /**
     * Clears deadTimerId before checking, because checkDisappear only lets a TIME condition
     * disappear once deadTimerId is 0.
     */
    private fun onDeadTimeout(self: BaseContent<A, T>) {
        self.deadTimerId = 0L
        self.checkDisappear()
    }

    private fun onLoadTimeout(self: BaseContent<A, T>) {
        self.onLoad()
    }

    /**
     * applyMove runs first because the tween in applyPosition reuses the moveDuration it sets;
     * with no LINE move, moveDuration keeps its previous value, initially 0.
     */
    private fun applyParams() {
        applyMove()
        applyPosition()
        applyScale()
    }

    /**
     * Fades the element in when the first field of appearParam is 2: "2,0.3,1.5" tweens alpha from
     * 0.3 to 1 over 1500 ms. Other modes or an empty param leave alpha unchanged.
     */
    private fun applyScale(): Boolean {
        if (StringUtils.isEmpty(params.appearParam)) {
            return false
        }
        val info = params.appearParam.split(",")
        if (info[0].toInt() != 2) {
            return false
        }
        this.element?.tweenAlpha(info[1].toFloat(), 1f, (1000 * info[2].toFloat()).toInt())
        return true
    }

    /**
     * A LINE move reads moveParam as "target;seconds": the target goes through
     * SceneUtils.parseVector2, and "2.5" becomes a 2500 ms tween. When the tween ends,
     * moveFinished is set and checkDisappear runs.
     */
    private fun applyMove() {
        val moveType = MoveType.fromValue(params.moveType)
        if (moveType === MoveType.LINE) {
            val param = params.moveParam.split(";")
            val position = SceneUtils.parseVector2(param[0])
            moveDuration = (1000 * param[1].toFloat()).toInt()
            this.element?.tweenPos(
                position.x,
                position.y,
                moveDuration,
                null,
                object : AnimatorTargetAdapter() {
                    override fun onAnimatorEnd(animator: BaseAnimator) {
                        moveFinished = true
                        checkDisappear()
                    }
                })
        }
    }

    /**
     * Sets the scale from positionParam. Mode 1 "1,0.8" fixes the scale at 0.8. Mode 2 "2,0.5,1"
     * starts at 0.5 and tweens to 1 over moveDuration. Other modes do nothing.
     */
    private fun applyPosition() {
        if (StringUtils.isEmpty(params.positionParam)) {
            return
        }
        val info = params.positionParam.split(",")
        when (info[0].toInt()) {
            1 -> {
                val scale = info[1].toFloat()
                this.element?.setScale(scale, scale)
            }

            2 -> {
                val scaleFrom = info[1].toFloat()
                val scaleTo = info[2].toFloat()
                this.element?.setScale(scaleFrom, scaleFrom)
                this.element?.tweenScale(scaleTo, scaleTo, moveDuration)
            }

            else -> {}
        }
    }

    /**
     * 初始化
     */
    open fun init() {
        setupParams()
        deadCondition = DeadCondition(params.deadParam)
        // A delay of 0 or less loads synchronously inside init. A scheduled load keeps its timer
        // id in delayTimerId so markDestroyed can cancel it.
        val loadDuration = SceneUtils.randomInRange(params.delayTime)
        if (loadDuration > 0) {
            delayTimerId =
                sceneManager.timer.schedule(loadDuration.toLong(), false) {
                    onLoadTimeout(this@BaseContent)
                }
        } else {
            this.onLoad()
        }
    }

    /**
     * 加载元素
     */
    open fun onLoad() {}

    /**
     * 设置参数
     */
    open fun setupParams() {}

    /**
     * 资源加载完成
     */
    open fun start() {
        // Only a TIME condition arms a timer here; its time is passed to the scene timer unscaled.
        if (this.deadCondition != null && this.deadCondition!!.type === DeadType.TIME) {
            deadTimerId = this.sceneManager.timer.schedule(
                this.deadCondition!!.time.toLong(),
                false
            ) {
                onDeadTimeout(this@BaseContent)
            }
        }
        applyParams()
    }

    /**
     * 销毁
     */
    open fun markDestroyed(immediately: Boolean) {
        // An id of 0 means no timer is pending, so only live timers are cancelled. The element is
        // only hidden here, and destroy() removes it afterwards.
        this.destroyed = true
        if (delayTimerId > 0) {
            this.sceneManager.timer.cancel(delayTimerId)
        }
        if (deadTimerId > 0) {
            this.sceneManager.timer.cancel(deadTimerId)
        }
        this.element?.visible = false
        this.sceneManager.resourceCache.post(Event(SceneEvents.contentDestroyed(), this))
    }

    /**
     * 播放消亡动画
     */
    open fun playDisappear() {
        // An empty disappearParam destroys at once. Mode 2 "2,x" fades from the current alpha to 0
        // over SceneUtils.parseScaled("x") and destroys when the fade ends; if there is no
        // element, it returns without destroying.
        if (StringUtils.isEmpty(params.disappearParam)) {
            this.destroy()
            return
        }

        val disappearParam = params.disappearParam.split(",")
        if (disappearParam[0].toInt() == 2) {
            val element = this.element ?: return
            val alpha = element.alpha
            element.tweenAlpha(alpha, 0f, SceneUtils.parseScaled(disappearParam[1]), null,
                object : AnimatorTargetAdapter() {
                    override fun onAnimatorEnd(animator: BaseAnimator) {
                        this@BaseContent.destroy()
                    }
                })
        } else {

            this.destroy()
        }
    }

    /**
     * 销毁item
     */
    open fun destroy(immediately: Boolean = false) {
        this.markDestroyed(immediately)
        this.element?.remove()
    }

    /**
     * 检测是否可以开始消亡
     */
    open fun checkDisappear() {
        // PLAYNUM, MOVEEND and an elapsed TIME start the disappear step here. Other types are left untouched.
        when (deadCondition?.type) {
            DeadType.PLAYNUM->{
                this.playDisappear()
            }
            DeadType.MOVEEND->{
                this.playDisappear()
            }
            DeadType.TIME->{
                // deadTimerId is 0 once onDeadTimeout has run, and also if start() never armed the
                // timer.
                if (deadTimerId == 0L) {
                    this.playDisappear()
                }
            }
            else->{

            }
        }
    }

    /**
     * 接收消息
     */
    open fun onMessage(msg: TriggerEvent) {}
}
