/*
 * Builds and keeps the contents of one scene-content row. Each of six comma-separated content
 * specs is checked against limits, an interval time and a scene check, and each spec that passes
 * is created through ResManager and stored under its id key. The triggers listed in triggerID
 * decide when that check runs; with no triggers it runs once, here at construction.
 * dispatchMessage hands each message to the triggers first and then to every stored content. When
 * a contentEnd event arrives, the ended content is dropped and a WALLPAPERCONTENT event is sent
 * back through dispatchMessage.
 */
package com.wx.desktop.renderdesignconfig.scene

import app.event.Event
import app.event.EventListener
import app.util.LogUtils
import com.misadex.androidutils.StringUtils
import com.oplus.renderdesign.element.BaseElement
import com.wx.desktop.renderdesignconfig.manager.SceneManager
import com.wx.desktop.renderdesignconfig.engine.element.XElement
import com.wx.desktop.renderdesignconfig.ini.bean.IniSceneContent
import com.wx.desktop.renderdesignconfig.scene.constant.SceneEvents
import com.wx.desktop.renderdesignconfig.scene.constant.TriggerType
import com.wx.desktop.renderdesignconfig.scene.content.BaseContent

class SceneContentController(private val sceneManager: SceneManager, private val iniSceneContent: IniSceneContent) {

    private val triggers = ArrayList<SceneTrigger>()
    /**
     * Content slot (1 to 6) mapped to the time that slot last reached the scene check; a slot
     * whose stored time is later than now is skipped.
     */
    private val lastTriggerTimes = LinkedHashMap<Int, Long>()
    /**
     * Keyed by SceneUtils.buildIdKey; insertion order is the order contents receive messages and
     * are destroyed.
     */
    private val contents =
        LinkedHashMap<String?, BaseContent<BaseElement, XElement<BaseElement>>>()
    private var sceneKey = ""
    private val contentListener = EventListener { onContentListener(this, it) }
    private var sceneOrder: Long = 0
    private var disposed = false

    init {
        // SceneTrigger stores its cooldown end under this same key, and it is read back here.
        sceneKey = SceneUtils.buildIdPairKey(iniSceneContent.sceneID, iniSceneContent.order)
        sceneOrder = SceneCdManager.getCdEndByName(sceneKey)
        if (!StringUtils.isEmpty(iniSceneContent.triggerID)) {
            // "3,7" gives two triggers; each entry must parse as an Int or toInt throws.
            val triggerIDs = iniSceneContent.triggerID!!.split(",").toTypedArray()
            for (triggerID in triggerIDs) {
                triggers.add(
                    SceneTrigger(sceneManager, triggerID.toInt(), sceneKey, object : Condition {
                        override fun test(value: Int): Boolean {
                            return checkAllContents()
                        }
                    }))
            }
        } else {
            checkAllContents()
        }
        sceneManager.resourceCache.addListener(SceneEvents.contentEnd, contentListener)
    }

    /**
     * resContent has the form "checkId,weatherLimit,limit", for example "5,0,2"; fewer than three
     * fields throws on args[2].
     */
    private fun checkContent(resContent: String, contentKey: Int): Boolean {
        if (StringUtils.isEmpty(resContent)) {
            return false
        }
        val args = resContent.split(",").toTypedArray()
        val weatherLimit = args[1].toInt()
        val limit = args[2].toInt()
        if (!LimitChecker.isContentAllowed(weatherLimit, limit)) {
            return false
        }
        val idKey =
            SceneUtils.buildIdKey(iniSceneContent.sceneID, iniSceneContent.order, contentKey)

        //提前检测间隔时间=========
        val currentTime = System.currentTimeMillis()
        if (getLastTriggerTime(contentKey) > currentTime) {
            return false
        }

        // A negative result rejects the slot without recording a time; 0 records the time but
        // creates nothing; 1 or more goes on to create content.
        val result = SceneChecker.getSceneCheckResult(args[0].toInt(), idKey)
        if (result < 0) {
            return false
        }
        recordTriggerTime(contentKey, currentTime)

        if (result < 1) {
            return false
        }
        // Ticked only when the check succeeds, before creation, so it also counts a success whose
        // content already exists.
        SceneCdManager.getFirstCounters(idKey).tickFirstThree()

        // A duplicate success keeps the existing content and still returns true.
        if (!contents.containsKey(idKey)) {
            val resContent1: BaseContent<BaseElement, XElement<BaseElement>>? =
                ResManager.createContent(sceneManager, weatherLimit, limit, idKey)
            if (resContent1 != null) {
                contents[idKey] = resContent1
            } else {
                LogUtils.error("SceneContent", "checkContent: WTF ERROR resContent of $idKey is null!!!!")
            }
        } else {
            LogUtils.infoDefault("场景内容选用判断成功，但内容已存在:$resContent====$contentKey")
        }
        return true
    }

    /**
     * Every controller gets every contentEnd event. remove does nothing for a key it does not
     * hold, but the WALLPAPERCONTENT event is still sent in each controller.
     */
    private fun onContentUnloaded(e: Event) {
        val content = e.payload as BaseContent<*, *>

        contents.remove(content.key)
        val event = TriggerEvent(TriggerType.WALLPAPERCONTENT)
        // SceneTrigger matches these two fields against its param1 and param2.
        event.offsetX = content.params.sceneId
        event.offsetY = content.params.contentKey
        dispatchMessage(event)
    }

    private fun recordTriggerTime(index: Int, time: Long) {
        lastTriggerTimes[index] = time
    }

    /**
     * Returns 0 for a slot never checked, so the first check always passes the interval test.
     */
    private fun getLastTriggerTime(index: Int): Long {
        if (lastTriggerTimes.containsKey(index)) {
            return lastTriggerTimes[index]!!
        }
        return 0
    }

    /**
     * Checks slots 1 to 6 in order, whatever each result is, and always returns true.
     */
    fun checkAllContents(): Boolean {
        checkContent(iniSceneContent.content1, 1)
        checkContent(iniSceneContent.content2, 2)
        checkContent(iniSceneContent.content3, 3)
        checkContent(iniSceneContent.content4, 4)
        checkContent(iniSceneContent.content5, 5)
        checkContent(iniSceneContent.content6, 6)
        return true
    }

    fun dispatchMessage(msg: TriggerEvent) {
        // Stops at the first trigger that accepts, so one message fires at most one trigger of
        // this row.
        for (trigger in triggers) {
            if (trigger.onMessage(msg)) {
                break
            }
        }

        // Every content gets the message whether or not a trigger fired.
        for (key in contents.keys) {
            val content = contents[key]
            content!!.onMessage(msg)
        }
    }

    fun destroy(immediate: Boolean = true) {
        // The disposed flag makes a second call do nothing.
        if (disposed) {
            return
        }
        disposed = true
        // The listener is removed before contents are destroyed, so a content that ends during
        // teardown is not handled here.
        sceneManager.resourceCache.removeListener(SceneEvents.contentEnd, contentListener)

        for (key in contents.keys) {
            val content = contents[key]
            content!!.destroy(true)
        }
        contents.clear()

        for (trigger in triggers) {
            trigger.cancelTimers()
        }
        triggers.clear()
    }

    companion object {
        /**
         * Forwards the shared listener to the instance that owns it.
         */
        private fun onContentListener(self: SceneContentController, e: Event) {
            self.onContentUnloaded(e)
        }
    }
}
