/*
 * Picks and loads the contents of one unit scene and keeps the loaded ones in a map by content
 * key. The constructor checks all six content slots at once when no trigger IDs are set. Otherwise
 * it builds one TriggerCheck per ID whose success callback runs that check later. It also
 * subscribes to CONTENT_DEAD events: a dead content is dropped from the map and a WALLPAPERCONTENT
 * message goes back through checkTrigger. destroy unsubscribes, destroys the loaded contents and
 * clears the triggers, and only its first call does anything.
 */
package com.wx.desktop.renderdesignconfig.scene

import com.misadex.androidutils.StringUtils
import com.misadex.modulecomponent.ModuleSharedComponents
import com.oplus.renderdesign.element.BaseElement
import com.wx.desktop.renderdesignconfig.engine.SceneManager
import com.wx.desktop.renderdesignconfig.engine.element.XElement
import com.wx.desktop.renderdesignconfig.event.EventArg
import com.wx.desktop.renderdesignconfig.event.IEventListener
import com.wx.desktop.renderdesignconfig.ini.bean.IniSceneContent
import com.wx.desktop.renderdesignconfig.scene.constant.EventID
import com.wx.desktop.renderdesignconfig.scene.constant.TriggerType
import com.wx.desktop.renderdesignconfig.scene.content.ContentBase

private const val TAG = "SceneContent"

class SceneContent(var sceneManager: SceneManager, iniSceneContent: IniSceneContent) {
    var ini: IniSceneContent? = iniSceneContent
    var triggerCheck: MutableList<TriggerCheck> = mutableListOf()
    /**
     * Keyed by content slot number 1 to 6, holds the timestamp stored by setCDContentEnd; a slot
     * with no entry reads as 0.
     */
    var cdContentEndTime: MutableMap<Int, Long> = mutableMapOf()

    //已加载的内容，按内容KEY存放
    var resContent: MutableMap<String, ContentBase<BaseElement, XElement<BaseElement>>> = mutableMapOf()

    //单元场景KEY
    var sKey: String = ""

    /**
     * Held in a field so that destroy can remove the same listener instance it registered.
     */
    var contentDeadListener: IEventListener = IEventListener {
        onContentDead(it)
    }

    //单元场景CD
    var cdEndTime: Long

    //初始化
    init {
        //场景顺序标识
        sKey = Utils.getSceneContentKey(ini!!.sceneID, ini!!.order)

        //场景CD，由于是单元场景，设置成参数(sKey)不同的话，在SceneData中提供CD的数据结构
        cdEndTime = SceneData.getCDSceneOrder(sKey)

        //创建单元条件判断
        if (StringUtils.isEmpty(ini?.triggerID)) {
            checkContent()
        } else {
            // triggerID is a comma-separated list of integers, so "3,7" creates two TriggerCheck
            // objects; a non-numeric entry throws NumberFormatException.
            val idList = ini?.triggerID!!.split(",")
            for (id in idList) {
                triggerCheck.add(TriggerCheck(sceneManager, Integer.parseInt(id), sKey
                    , object : ITriggerCallback {
                        override fun onSuccess(triggerID: Int): Boolean {
                            return checkContent()
                        }
                    })
                )
                //单元需要接受后面的派发激活意志
            }
        }

        //需要监听内容释放的消息
        sceneManager.event.addListener(EventID.CONTENT_DEAD, contentDeadListener)

    }

    //检测条件
    fun checkTrigger(msg: TriggerMsgObject) {
        // Stops at the first check that returns true, so the remaining trigger checks do not see
        // this message.
        for (check in triggerCheck) {
            if (check.check(msg)) {
                break
            }
        }

        //找到事件触发的内容，执行自身内容的更新
        for (key in resContent.keys) {
            val res = resContent.get(key)
            res!!.checkTrigger(msg)
        }
    }

    //根据内容条件检测内容的出现
    fun checkContent(): Boolean {
        //内容1的检测加载
        checkContent(ini!!.content1, 1)
        //内容2的检测加载
        checkContent(ini!!.content2, 2)
        //内容3的检测加载
        checkContent(ini!!.content3, 3)
        //内容4的检测加载
        checkContent(ini!!.content4, 4)
        //内容5的检测加载
        checkContent(ini!!.content5, 5)
        //内容6的检测加载
        checkContent(ini!!.content6, 6)
        // Returns true whatever the individual slots returned.
        return true
    }

    //加载检测内容
    private fun checkContent(content: String, contentOrder: Int): Boolean {
        if (StringUtils.isEmpty(content)) {
            return false
        }

        // An entry has three comma-separated fields: index 0 is passed to DataCheck, 1 is the
        // content type, 2 is the id; "5,2,10" gives type 2, id 10, and fewer than three fields
        // throws.
        var contents = content.split(",")
        var type = Integer.parseInt(contents[1])
        var id = Integer.parseInt(contents[2])
        //先判断内容数量达到上限
        if (!ContentLimit.checkContent(type, id)) {
            //内容已经达到上限了
            return false
        }

        //单元场景内容KEY
        var cKey = Utils.getContentKey(ini!!.sceneID, ini!!.order, contentOrder)

        //时间的CD，分别作用动态词条
        val cdContentEnd = System.currentTimeMillis()
        // A slot is skipped while its stored time is later than the current time.
        if (getCDContentEnd(contentOrder) > cdContentEnd) {
            return false
        }

        //资源具备使用条件了，则开始进行频次等判断
        var result = DataCheck.check(Integer.parseInt(contents[0]), cKey)
        // A negative result rejects the slot before any timestamp is stored; 0 stores the
        // timestamp but loads nothing; 1 or more counts a play and goes on to load.
        if (result < 0) {
            return false
        }
        //设定CD时间
        setCDContentEnd(contentOrder, cdContentEnd)

        if (result >= 1) {
            SceneData.getContentPlayNum(cKey).addSceneNum()
        } else {
            return false
        }


        // An existing key is not reloaded, but the play count above has already been incremented.
        if (resContent.containsKey(cKey)) {
            //内容已存在，不重复加载
            ModuleSharedComponents.logger.d(
                TAG,
                "场景内容选用判断成功，但内容已存在:$content====$contentOrder"
            )
            return true
        } else {
            //资源管理创建
            var res = ResManager.loadRes(sceneManager, type, id, cKey)
            if (res != null) {
                resContent[cKey] = res
            } else {
                // A failed load is only logged; the method still returns true.
                ModuleSharedComponents.logger.e(TAG, "checkContent: ERROR resContent of $cKey is null!!!!")
            }
        }
        return true
    }

    private fun onContentDead(param: EventArg) {
        // The event payload must be a ContentBase, otherwise the cast throws ClassCastException.
        var res = param.data as ContentBase<*, *>
        // Removal uses the content's own sKey, so it finds the entry only if that equals the cKey
        // it was stored under in checkContent.
        resContent.remove(res.sKey)

        //内容释放后，通知场景，发消息
        val msg = TriggerMsgObject(TriggerType.WALLPAPERCONTENT)
        msg.contentType = res.iniCommon.contentType
        msg.contentID = res.iniCommon.id
        // Trigger checks waiting on this content type and id can fire here, and their callback
        // runs checkContent again.
        checkTrigger(msg)
    }

    private fun getCDContentEnd( type: Int):Long {
        if (cdContentEndTime.containsKey((type))) {
            return cdContentEndTime.get(type)!!
        }
        return 0
    }

    private fun setCDContentEnd(type: Int,endTime :Long){
        cdContentEndTime.put(type,endTime)
    }

    var isDestroy: Boolean = false
    fun destroy(bForce: Boolean = true) {
        // Repeated calls do nothing; bForce is ignored and every content is destroyed with true.
        if (isDestroy) {
            return
        }
        isDestroy = true
        // Once the listener is removed, onContentDead cannot remove entries from resContent while
        // the loop below iterates it.
        sceneManager.event.removeListener(EventID.CONTENT_DEAD, contentDeadListener)

        for(entry in resContent){
            entry.value.destroy(true)
        }
        resContent.clear()

        for (check in triggerCheck) {
            check.clear()
        }
        triggerCheck.clear()
    }
}
