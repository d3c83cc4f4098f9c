/*
 * Runs the lifecycle of one scene content item. initDelay reads the ini settings and builds the
 * drawn element, either at once or after a timer delay. start arms a death timer and applies the
 * move, scale and fade-in tweens. The death path fades out or hides the element, cancels timers
 * and notifies the scene's event listeners. Subclasses fill iniCommon in setIniData and build
 * element in createElement, and each tween is skipped while element is still null.
 */
package com.wx.desktop.renderdesignconfig.scene.content

import com.misadex.androidutils.StringUtils
import com.oplus.renderdesign.animator.BaseAnimator
import com.oplus.renderdesign.element.BaseElement
import com.wx.desktop.renderdesignconfig.engine.SceneManager
import com.wx.desktop.renderdesignconfig.engine.aniamtor.XIAnimatorTarget
import com.wx.desktop.renderdesignconfig.engine.element.XElement
import com.wx.desktop.renderdesignconfig.event.EventArg
import com.wx.desktop.renderdesignconfig.scene.TriggerMsgObject
import com.wx.desktop.renderdesignconfig.scene.Utils
import com.wx.desktop.renderdesignconfig.scene.constant.DeadType
import com.wx.desktop.renderdesignconfig.scene.constant.EventID
import com.wx.desktop.renderdesignconfig.scene.constant.MoveType

/**
 * 场景内容基类
 */
open class ContentBase<A : BaseElement, T : XElement<A>>(
  sceneManager: SceneManager, key: String
) {
  var iniCommon: IniParam    //ini数据，是Content绘制元素之前有用的数据，创建元素后只作为数据体
  var element: T? = null    //绘制元素
  var playNum = 0
  var sceneManager: SceneManager = sceneManager
  var sKey: String = key
  var isMoveEnd = false
  var isAtlas = false
  /**
   * Zero means no timer is pending, and dead only removes a timer whose id is positive.
   */
  var timerCreateID: Long = 0
  private var timerDeadID: Long = 0
  var deadParam: DeadParam? = null
  private var moveTime = 0
  private var bDead: Boolean = false

  //初始化ini数据
  init {
    iniCommon = IniParam()
  }

  //延时创建
  open fun initDelay() {
    // setIniData runs before DeadParam is built, so the subclass must fill iniCommon.deadParam
    // there. If it stays empty, the type is NONE.
    setIniData()
    deadParam = DeadParam(iniCommon.deadParam)  //销毁参数
    //延时创建
    val delayTime = Utils.getValueRand(iniCommon.delayTime)
    // With a result of zero or less, the element is built synchronously inside initDelay instead
    // of from the timer callback.
    if (delayTime > 0) {
      timerCreateID = sceneManager.gameTimer.add(delayTime, false) {
        createElement()
      }
    } else {
      createElement()
    }
  }

  //子类 创建绘制元素
  open fun createElement() {

  }

  /**
   * 启动定时销毁 和 出现 移动 透明 缩放动画 计算
   */
  open fun start() {
    //配置表中读取的存活时间之毫秒
    if (deadParam?.type == DeadType.TIME) {
      // Only the TIME type arms this timer. Its id is kept so dead can cancel it before it fires.
      timerDeadID = sceneManager.gameTimer.add(deadParam!!.delayTime, false) {
        deadAnimation()
      }
    }
    animationInit()
  }


  private fun animationInit() {
    // The order matters because moveInit sets moveTime, which the type 2 scale tween reuses.
    // Without a LINE move, moveTime stays 0.
    moveInit()  //移动
    scaleInit() //缩放
    appearInit()   //透明
  }

  //移动动画
  private fun moveInit() {
    if (MoveType.parse(iniCommon.moveType) == MoveType.LINE) {
      //匀速移动，参数格式：目标位置;移动时间(秒)
      val param = iniCommon.moveParam.split(";")
      val pos = Utils.getPosRand(param[0])   //目标点
      // For example, a moveParam second field of "1.5" becomes 1500 ms.
      moveTime = (param[1].toFloat() * 1000).toInt() //移动时间 毫秒
      element?.tweenPos(pos.x, pos.y, moveTime, null, object : XIAnimatorTarget() {
        override fun onAnimatorEnd(animator: BaseAnimator) {
          isMoveEnd = true
          // The end of the move is what triggers PLAYNUM or MOVEEND death through deadCheck.
          deadCheck()
        }
      })
    }
  }

  //缩放动画
  private fun scaleInit() {
    if (StringUtils.isEmpty(iniCommon.scaleParam)) {
      return
    }
    val param = iniCommon.scaleParam.split(",")
    val type = param[0].toInt()
    // Types other than 1 and 2 are ignored. For example, "2,0.5,1.0" starts at half size and
    // tweens to full size over moveTime.
    when (type) {
      1 -> {//正常
        val scaleSize = param[1].toFloat()
        element?.setScale(scaleSize, scaleSize)
      }

      2 -> {//缩放
        val scaleSize1 = param[1].toFloat()
        val scaleSize2 = param[2].toFloat()
        element?.setScale(scaleSize1, scaleSize1)
        element?.tweenScale(scaleSize2, scaleSize2, moveTime)// 缩放动画的时间使用移动动画的时间
      }
    }
  }

  private fun appearInit(): Boolean {
    if (StringUtils.isEmpty(iniCommon.appearParam)) {
      return false
    }
    val strParam = iniCommon.appearParam.split(",") //单位为秒
    val type = strParam[0].toInt()
    // Only type 2 fades in. For example, "2,0,0.5" tweens alpha from 0 to 1 over 500 ms. The
    // method returns true only when that tween starts.
    if (type != 2) { //透明
      return false
    }
    element?.tweenAlpha(strParam[1].toFloat(), 1.0f, (strParam[2].toFloat() * 1000).toInt())
    return true
  }

  /*检查销毁*/
  open fun deadCheck() {
    // A null deadParam, which is the case before initDelay runs, falls into else and does nothing.
    when (deadParam?.type) {
      DeadType.PLAYNUM, DeadType.MOVEEND -> deadAnimation()
      DeadType.NONE -> {}      //非特效类
      DeadType.TIME -> {}     //定时器
      else -> {

      }
    }
  }

  open fun deadAnimation() {  //ini配置销毁
    if (StringUtils.isEmpty(iniCommon.deadDisappearParam)) {
      destroy()
      return
    }
    val param = iniCommon.deadDisappearParam.split(",") //单位为秒
    // Type 2 fades from the current alpha to 0 over the time Utils.getMillisecond derives from the
    // second field, then destroys the item. Any other type destroys it at once.
    when (param[0].toInt()) {
      2 -> {//透明
        element?.tweenAlpha(
          element!!.fAlpha, 0.0f, Utils.getMillisecond(param[1]), null, object : XIAnimatorTarget() {
          override fun onAnimatorEnd(animator: BaseAnimator) {
            destroy()
          }
        })
      }

      else -> {
        destroy()
      }
    }
  }

  open fun checkTrigger(msg: TriggerMsgObject) {

  }

  /**
   * 元素死亡：移除定时器，隐藏元素并上报事件
   */
  open fun dead(bForce: Boolean = false) {
    bDead = true

    if (timerCreateID > 0) {
      sceneManager.gameTimer.remove(timerCreateID)
    }
    if (timerDeadID > 0) {
      sceneManager.gameTimer.remove(timerDeadID)
    }
    // The element is only hidden here. destroy frees it afterwards.
    element?.setVisible(false)
    //上报事件管理器
    sceneManager.event.notifyListeners(EventArg(EventID.CONTENT_DEAD, this))
  }

  /*销毁绘制元素*/
  open fun destroy(bForce: Boolean = false) {
    // dead runs first, so listeners receive CONTENT_DEAD while the element still exists.
    dead(bForce)
    element?.destroy()
  }

  //配置数据
  open fun setIniData() {
  }

  //销毁参数类
  class DeadParam(deadParam: String) {
    var type: DeadType = DeadType.NONE
    var playNum: Int = 0
    var delayTime: Int = 0   //存活时间
      ;

    //数据格式：类型,最小值,最大值
    init {
      if (!StringUtils.isEmpty(deadParam)) {
        val param = deadParam.split(",")
        // The format is type,min,max. Only PLAYNUM and TIME read min and max, which are passed to
        // Utils.randInt. start then uses the TIME result as the timer delay.
        type = DeadType.parse(param[0].toInt())
        if (type == DeadType.PLAYNUM) {
          playNum = Utils.randInt(param[1].toInt(), param[2].toInt())
        } else if (type == DeadType.TIME) {
          delayTime = Utils.randInt(param[1].toInt(), param[2].toInt())
        }
      }
    }
  }

  //Content配置
  class IniParam {
    var id = 0    //业务工程ID
    var contentType = 0    //类型
    var deadDisappearParam = ""    //消失方式参数
    var deadParam = ""   //销毁参数
    var pos = ""  //出场位置
    var moveParam = ""    //移动后最终位置,移动时间
    var moveType = 0    //移动类型
    var scaleParam = ""    //缩放
    var delayTime = ""   //延时创建
    var appearParam = ""    //出现参数
    var layer = 0
  }
}
